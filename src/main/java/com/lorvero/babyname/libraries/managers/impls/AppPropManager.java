/*
 * Keeps app settings as string-keyed props, each with a remove, set and get method. getKey appends
 * "_" and the current user's id when bindUser is true, so reminders, name options, saved names and
 * rating flags are stored separately for each user. The device guid, current user, region-data and
 * already-open flags use fixed keys. Remove methods check propExist first, and most getters return
 * a default when the key is absent. The user-bound keys depend on whatever setCurrentUser stored
 * last, so writes made before and after a user change go to different keys.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.sn.main.SNManager;

import java.util.ArrayList;

public class AppPropManager extends BaseManager implements IAppPropManager {

    public AppPropManager(SNManager $) {
        super($);
    }

    @Override
    public void removeAppDeviceGuid() {
        // Unbound key, so the guid stays the same when the current user changes.
        String key = getKey("APP_PROP_APP_DEVICE_GUID", false);
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setAppDeviceGuid(String val) {
        $.prop(getKey("APP_PROP_APP_DEVICE_GUID", false), val);
    }

    @Override
    public String getAppDeviceGuid() {
        String key = getKey("APP_PROP_APP_DEVICE_GUID", false);
        // A missing guid reads as "" rather than null.
        if ($.propExist(key))
            return $.prop(String.class, key);
        else
            return "";
    }

    @Override
    public void removeNeedCommunityRemind() {
        // User-bound: with current user id 7 the key becomes "APP_PROP_COMMUNITY_REMIND_7"; with
        // no current user it stays "APP_PROP_COMMUNITY_REMIND".
        String key = getKey("APP_PROP_COMMUNITY_REMIND");
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setNeedCommunityRemind(boolean val) {
        $.prop(getKey("APP_PROP_COMMUNITY_REMIND"), val);
    }

    @Override
    public boolean getNeedCommunityRemind() {
        String key = getKey("APP_PROP_COMMUNITY_REMIND");
        // Defaults to true, so the reminder counts as needed until it is explicitly set to false.
        if ($.propExist(key))
            return $.prop(boolean.class, key);
        else
            return true;
    }

    @Override
    public void removeOpenAppDate() {
        String key = getKey("APP_PROP_NAME_OPEN_APP_DATE");
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setOpenAppDate(String val) {
        $.prop(getKey("APP_PROP_NAME_OPEN_APP_DATE"), val);
    }

    @Override
    public String getOpenAppDate() {
        String key = getKey("APP_PROP_NAME_OPEN_APP_DATE");
        if ($.propExist(key))
            return $.prop(String.class, key);
        else
            return "";
    }

    @Override
    public void removeNeedNameRemind(int type) {
        // The type goes before the user suffix: type 2 with user id 7 gives
        // "APP_PROP_NAME_REMIND_2_7", so each type has its own flag.
        String key = getKey("APP_PROP_NAME_REMIND_" + type);
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setNeedNameRemind(int type, boolean val) {
        $.prop(getKey("APP_PROP_NAME_REMIND_" + type), val);
    }

    @Override
    public boolean getNeedNameRemind(int type) {
        String key = getKey("APP_PROP_NAME_REMIND_" + type);
        if ($.propExist(key))
            return $.prop(boolean.class, key);
        else
            return true;
    }


    @Override
    public void removeCurrentUser() {
        String key = getKey("APP_PROP_CURRENT_USER", false);
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setCurrentUser(User val) {
        $.prop(getKey("APP_PROP_CURRENT_USER", false), val);
    }

    @Override
    public User getCurrentUser() {
        // Must stay unbound: getKey(key, true) calls this method, so binding this key would
        // recurse without end. There is no propExist check, so a missing user is returned as
        // whatever $.prop gives.
        return $.prop(User.class, getKey("APP_PROP_CURRENT_USER", false));
    }


    @Override
    public void removeAlreadyLoadRegionData() {
        String key = getKey("APP_PROP_ALREADY_LOAD_REGION_DATA", false);
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setAlreadyLoadRegionData(boolean val) {
        String key = getKey("APP_PROP_ALREADY_LOAD_REGION_DATA", false);
        $.prop(key, val);
    }

    @Override
    public boolean getAlreadyLoadRegionData() {
        String key = getKey("APP_PROP_ALREADY_LOAD_REGION_DATA", false);
        // Absent means the region data has not been loaded, so the default is false.
        if ($.propExist(key))
            return $.prop(boolean.class, key);
        else
            return false;
    }

    @Override
    public void removeAlreadyOpenApp() {
        String key = getKey("APP_PROP_ALREADY_OPEN_APP", false);
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setAlreadyOpenApp(boolean val) {
        String key = getKey("APP_PROP_ALREADY_OPEN_APP", false);
        $.prop(key, val);
    }

    @Override
    public boolean getAlreadyOpenApp() {
        String key = getKey("APP_PROP_ALREADY_OPEN_APP", false);
        if ($.propExist(key))
            return $.prop(boolean.class, key);
        else
            return false;
    }

    @Override
    public void removeNameOption() {
        String key = getKey("APP_PROP_NAME_OPTION");
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setNameOption(NameOption val) {
        $.prop(getKey("APP_PROP_NAME_OPTION"), val);
    }

    @Override
    public NameOption getNameOption() {
        // Like getCurrentUser, this has no default and hands back $.prop's result for a missing
        // key.
        return $.prop(NameOption.class, getKey("APP_PROP_NAME_OPTION"));
    }

    /**
     * With bindUser true and user id 42, "APP_PROP_NAME_OPTION" becomes "APP_PROP_NAME_OPTION_42".
     * A null user leaves the key bare, so values saved before sign-in are not read back after
     * sign-in.
     */
    private String getKey(String key, boolean bindUser) {
        if (bindUser) {
            User user = getCurrentUser();
            if (user != null)
                key = key + "_" + user.getId();
        }
        return key;
    }

    private String getKey(String key) {
        return getKey(key, true);
    }

    @Override
    public void removeMyNames() {
        String key = getKey("APP_PROP_NAME_COLLECT");
        if ($.propExist(key))
            $.removeProp(key);
    }

    @Override
    public void setMyNames(ArrayList<Name> val) {
        $.prop(getKey("APP_PROP_NAME_COLLECT"), val);
    }

    @Override
    public ArrayList<Name> getMyNames() {
        // Only the raw ArrayList class is passed, so the Name element type is not checked by this
        // call.
        return $.prop(new ArrayList<Name>().getClass(), getKey("APP_PROP_NAME_COLLECT"));
    }

    @Override
    public void removeAlreadyGoAppStoreRating() {

        String key = getKey("APP_PROP_ALREADY_GOAPPSTORERATING");
        if ($.propExist(key))
            $.removeProp(key);

    }

    @Override
    public void setAlreadyGoAppStoreRating(boolean val) {
        String key = getKey("APP_PROP_ALREADY_GOAPPSTORERATING");
        $.prop(key, val);
    }

    @Override
    public boolean getAlreadyGoAppStoreRating() {
        String key = getKey("APP_PROP_ALREADY_GOAPPSTORERATING");
        if ($.propExist(key))
            return $.prop(boolean.class, key);
        else
            return false;
    }

    @Override
    public void setIsActivityComplete(String aid, boolean i) {
        // Builds on the rating key and adds "_" + aid, e.g. user 7 and aid "a1" give
        // "APP_PROP_ALREADY_GOAPPSTORERATING_7_a1", one flag per activity id.
        String key = getKey("APP_PROP_ALREADY_GOAPPSTORERATING") + "_" + aid;
        $.prop(key, i);

    }

    @Override
    public boolean isActivityComplete(String aid) {
        String key = getKey("APP_PROP_ALREADY_GOAPPSTORERATING") + "_" + aid;
        // An activity with no stored flag counts as not complete.
        if ($.propExist(key))
            return $.prop(boolean.class, key);
        else
            return false;
    }


}
