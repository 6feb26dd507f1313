/*
 * Persists app settings as named props on $, mostly exposed as remove, set and get trios. getKey
 * builds each prop name. With the per-user flag on, it appends "_" and the current user's id, so
 * those settings are kept apart between accounts; settings passed false are shared by all
 * accounts. Boolean and string getters call propExist first and return a fixed default when it
 * reports false, while the object getters return whatever prop yields. The current user is stored
 * under a shared key, which getKey reads to choose the suffix.
 */
package com.lorvero.babyname.managers.app.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.models.JmMessageModel;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.main.SNManager;

import java.util.ArrayList;

public class AppPropManager extends BaseManager implements IAppPropManager{

    // region Constants

    final String APP_PROP_APP_DEVICE_GUID = "APP_PROP_APP_DEVICE_GUID";
    /**
     * Per-user key; getNeedCommunityRemind returns true until a value is stored.
     */
    final String APP_PROP_COMMUNITY_REMIND = "APP_PROP_COMMUNITY_REMIND";
    final String APP_PROP_NAME_OPEN_APP_DATE = "APP_PROP_NAME_OPEN_APP_DATE";
    /**
     * Prefix completed by the gender number, e.g. gender 1 gives "APP_PROP_NAME_REMIND_1", which
     * getKey then suffixes with the user id.
     */
    final String APP_PROP_NAME_REMIND = "APP_PROP_NAME_REMIND_";
    final String APP_PROP_CURRENT_USER = "APP_PROP_CURRENT_USER";
    final String APP_PROP_ALREADY_LOAD_REGION_DATA = "APP_PROP_ALREADY_LOAD_REGION_DATA";
    final String APP_PROP_ALREADY_OPEN_APP = "APP_PROP_ALREADY_OPEN_APP";
    /**
     * Also the stem of the per-activity completion keys built in setIsActivityComplete and
     * isActivityComplete.
     */
    final String APP_PROP_ALREADY_GOAPPSTORERATING = "APP_PROP_ALREADY_GOAPPSTORERATING";
    final String APP_PROP_NAME_OPTION = "APP_PROP_NAME_OPTION";
    final String APP_PROP_NAME_COLLECT = "APP_PROP_NAME_COLLECT";
    final String APP_PROP_MESSAGE = "APP_PROP_MESSAGE";
    /**
     * Prefixes that get lesson or name text appended; only the lesson keys also get the user
     * suffix.
     */
    final String APP_PROP_OPEN_SHARE_LESSON_GUIDE = "APP_PROP_OPEN_SHARE_LESSON_GUIDE_";
    final String APP_PROP_SHOW_REMIND_VIEW = "APP_PROP_SHOW_REMIND_VIEW_";

    // endregion

    // region Constructors

    public AppPropManager(SNManager snManager) {
        super(snManager);
    }

    // endregion

    // region Public Methods

    @Override
    public void removeAppDeviceGuid() {
        // Shared key, not per user, so the same guid is seen whichever account is current.
        String prop = this.getKey(APP_PROP_APP_DEVICE_GUID,false);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setAppDeviceGuid(String appDeviceGuid) {
        String prop = this.getKey(APP_PROP_APP_DEVICE_GUID,false);

        this.$.prop(prop,appDeviceGuid);
    }

    @Override
    public String getAppDeviceGuid() {
        String prop = this.getKey(APP_PROP_APP_DEVICE_GUID,false);

        // An absent prop yields "" rather than null.
        if (this.$.propExist(prop))
            return this.$.prop(String.class,prop);
        else
            return "";
    }

    @Override
    public void removeNeedCommunityRemind() {
        String prop = this.getKey(APP_PROP_COMMUNITY_REMIND);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setNeedCommunityRemind(boolean needCommunityRemind) {
        String prop = this.getKey(APP_PROP_COMMUNITY_REMIND);

        this.$.prop(prop,needCommunityRemind);
    }

    @Override
    public boolean getNeedCommunityRemind() {
        String prop = this.getKey(APP_PROP_COMMUNITY_REMIND);

        // Defaults to true when nothing is stored, unlike the false defaults of the other boolean
        // getters.
        if (this.$.propExist(prop))
            return this.$.prop(boolean.class,prop);
        else
            return true;
    }

    @Override
    public void removeOpenAppDate() {
        String prop = this.getKey(APP_PROP_NAME_OPEN_APP_DATE);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setOpenAppDate(String openAppDate) {
        String prop = this.getKey(APP_PROP_NAME_OPEN_APP_DATE);

        this.$.prop(prop,openAppDate);
    }

    @Override
    public String getOpenAppDate() {
        String prop = this.getKey(APP_PROP_NAME_OPEN_APP_DATE);

        if (this.$.propExist(prop))
            return this.$.prop(String.class,prop);
        else
            return "";
    }

    @Override
    public void removeNeedNameRemind(int gender) {
        String prop = this.getKey(APP_PROP_NAME_REMIND + gender);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setNeedNameRemind(int gender,boolean needNameRemind) {
        String prop = this.getKey(APP_PROP_NAME_REMIND + gender);

        this.$.prop(prop,needNameRemind);
    }

    @Override
    public boolean getNeedNameRemind(int gender) {
        String prop = this.getKey(APP_PROP_NAME_REMIND + gender);

        if (this.$.propExist(prop))
            return this.$.prop(boolean.class,prop);
        else
            return true;
    }

    @Override
    public void removeCurrentUser() {
        String prop = this.getKey(APP_PROP_CURRENT_USER,false);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setCurrentUser(UserModel userModel) {
        // Stored under a shared key because getKey reads this value to pick the per-user suffix.
        String prop = this.getKey(APP_PROP_CURRENT_USER,false);

        this.$.prop(prop,userModel);
    }

    @Override
    public UserModel getCurrentUser() {
        String prop = this.getKey(APP_PROP_CURRENT_USER,false);

        return this.$.prop(UserModel.class,prop);
    }

    @Override
    public void removeAlreadyLoadRegionData() {
        String prop = this.getKey(APP_PROP_ALREADY_LOAD_REGION_DATA,false);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setAlreadyLoadRegionData(boolean alreadyLoadRegionData) {
        String prop = this.getKey(APP_PROP_ALREADY_LOAD_REGION_DATA,false);

        this.$.prop(prop,alreadyLoadRegionData);
    }

    @Override
    public boolean getAlreadyLoadRegionData() {
        String prop = this.getKey(APP_PROP_ALREADY_LOAD_REGION_DATA,false);

        if (this.$.propExist(prop))
            return this.$.prop(boolean.class,prop);
        else
            return false;
    }

    @Override
    public void removeAlreadyOpenApp() {
        String prop = this.getKey(APP_PROP_ALREADY_OPEN_APP,false);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setAlreadyOpenApp(boolean alreadyOpenApp) {
        String prop = this.getKey(APP_PROP_ALREADY_OPEN_APP,false);

        this.$.prop(prop,alreadyOpenApp);
    }

    @Override
    public boolean getAlreadyOpenApp() {
        String prop = this.getKey(APP_PROP_ALREADY_OPEN_APP,false);

        if (this.$.propExist(prop))
            return this.$.prop(boolean.class,prop);
        else
            return false;
    }

    @Override
    public void removeNameOption() {
        String prop = this.getKey(APP_PROP_NAME_OPTION);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setNameOption(NameOptionModel nameOptionModel) {
        // Per-user: an option set while no user is current goes under "APP_PROP_NAME_OPTION" and
        // is not read back once a user with id 42 is current, because the key is then
        // "APP_PROP_NAME_OPTION_42".
        String prop = this.getKey(APP_PROP_NAME_OPTION);

        this.$.prop(prop,nameOptionModel);
    }

    @Override
    public NameOptionModel getNameOption() {
        String prop = this.getKey(APP_PROP_NAME_OPTION);

        return this.$.prop(NameOptionModel.class,prop);
    }

    // isDijia为true时，key后追加当前用户id
    private String getKey(String key,boolean isDijia) {
        // With isDijia true and a current user with id 42, "APP_PROP_MESSAGE" becomes
        // "APP_PROP_MESSAGE_42"; with no current user the key is unchanged. getCurrentUser passes
        // false, so this lookup does not recurse.
        if (isDijia) {
            UserModel currentUser = this.getCurrentUser();
            if (currentUser == null) {
                return key;
            }
            return key + "_" + currentUser.getId();
        }
        return key;
    }

    private String getKey(String key) {
        return this.getKey(key, true);
    }

    @Override
    public void removeAlreadyGoAppStoreRating() {
        String prop = this.getKey(APP_PROP_ALREADY_GOAPPSTORERATING,false);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setAlreadyGoAppStoreRating(boolean goAppStoreRating) {
        String prop = this.getKey(APP_PROP_ALREADY_GOAPPSTORERATING,false);

        this.$.prop(prop,goAppStoreRating);
    }

    @Override
    public boolean getAlreadyGoAppStoreRating() {
        String prop = this.getKey(APP_PROP_ALREADY_GOAPPSTORERATING,false);

        if (this.$.propExist(prop))
            return this.$.prop(boolean.class,prop);
        else
            return false;
    }

    @Override
    public void setIsActivityComplete(String activity, boolean isComplete) {
        // Per-user rating key plus "_" and the activity, e.g. user 42 and "Main" give
        // "APP_PROP_ALREADY_GOAPPSTORERATING_42_Main". The extra suffix means it can never equal
        // the shared rating flag's key.
        String prop = this.getKey(APP_PROP_ALREADY_GOAPPSTORERATING) + "_" + activity;

        this.$.prop(prop,isComplete);
    }

    @Override
    public boolean isActivityComplete(String activity) {
        String prop = this.getKey(APP_PROP_ALREADY_GOAPPSTORERATING) + "_" + activity;

        if (this.$.propExist(prop))
            return this.$.prop(boolean.class,prop);
        else
            return false;
    }

    @Override
    public void removeMyNames() {
        String prop = this.getKey(APP_PROP_NAME_COLLECT);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setMyNames(ArrayList<NameModel> models) {
        String prop = this.getKey(APP_PROP_NAME_COLLECT);

        this.$.prop(prop,models);
    }

    @Override
    public ArrayList<NameModel> getMyNames() {
        String prop = this.getKey(APP_PROP_NAME_COLLECT);

        // Erasure makes the Class argument plain ArrayList, so the NameModel element type is not
        // passed to prop; getMessage does the same for JmMessageModel.
        return this.$.prop(new ArrayList<NameModel>().getClass(),prop);
    }

    @Override
    public void removeMessage() {
        String prop = this.getKey(APP_PROP_MESSAGE);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setMessages(ArrayList<JmMessageModel> models) {
        String prop = this.getKey(APP_PROP_MESSAGE);

        this.$.prop(prop,models);
    }

    @Override
    public ArrayList<JmMessageModel> getMessage() {
        String prop = this.getKey(APP_PROP_MESSAGE);

        return this.$.prop(new ArrayList<JmMessageModel>().getClass(),prop);
    }

    @Override
    public void removeOpenShareLessonGuide(String lesson) {
        // The lesson text is part of the key, so each lesson keeps its own flag per user, and
        // lessons never set read false.
        String prop = this.getKey(APP_PROP_OPEN_SHARE_LESSON_GUIDE + lesson);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setOpenShareLessonGuide(String lesson, boolean complete) {
        String prop = this.getKey(APP_PROP_OPEN_SHARE_LESSON_GUIDE + lesson);

        this.$.prop(prop,complete);
    }

    @Override
    public boolean isOpenShareLessonGuide(String lesson) {
        String prop = this.getKey(APP_PROP_OPEN_SHARE_LESSON_GUIDE + lesson);

        if (this.$.propExist(prop))
            return this.$.prop(boolean.class,prop);
        else
            return false;
    }

    @Override
    public void removeHasShowRemindView(String name) {

        // Shared across users and keyed only by the given name.
        String prop = this.getKey(APP_PROP_SHOW_REMIND_VIEW + name,false);

        if (this.$.propExist(prop))
            this.$.removeProp(prop);
    }

    @Override
    public void setHasShowRemindView(boolean hasShow,String name) {
        String prop = this.getKey(APP_PROP_SHOW_REMIND_VIEW + name,false);

        this.$.prop(prop,hasShow);
    }

    @Override
    public boolean getHasShowRemindView(String name) {
        String prop = this.getKey(APP_PROP_SHOW_REMIND_VIEW + name,false);

        if (this.$.propExist(prop))
            return this.$.prop(boolean.class,this.getKey(APP_PROP_SHOW_REMIND_VIEW + name,false));
        else
            return false;
    }

    // endregion
}
