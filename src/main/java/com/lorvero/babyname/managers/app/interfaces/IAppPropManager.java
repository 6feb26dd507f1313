/*
 * Declares typed accessors for app-wide properties. Most properties come as a get, set and remove
 * triple, and a few of them are keyed by a string or an int so that each key has its own value.
 * The values range from flags and strings to lists of names and messages, the current user and the
 * name options. The interface does not show where the values are stored.
 */
package com.lorvero.babyname.managers.app.interfaces;

import com.lorvero.babyname.models.JmMessageModel;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.UserModel;

import java.util.ArrayList;

public interface IAppPropManager {

    boolean getAlreadyLoadRegionData();
    void setAlreadyLoadRegionData(boolean alreadyLoadRegionData);
    void removeAlreadyLoadRegionData();

    boolean getAlreadyOpenApp();
    void setAlreadyOpenApp(boolean alreadyOpenApp);
    void removeAlreadyOpenApp();

    boolean getAlreadyGoAppStoreRating();
    void setAlreadyGoAppStoreRating(boolean alreadyGoAppStoreRating);
    void removeAlreadyGoAppStoreRating();

    String getAppDeviceGuid();
    void setAppDeviceGuid(String deviceId);
    void removeAppDeviceGuid();

    String getOpenAppDate();
    void setOpenAppDate(String date);
    void removeOpenAppDate();

    /**
     * The key chooses the reminder, so showing one remind view does not mark any other key as
     * shown.
     */
    boolean getHasShowRemindView(String key);
    void setHasShowRemindView(boolean hasShowRemindView,String key);
    void removeHasShowRemindView(String key);

    ArrayList<NameModel> getMyNames();
    void setMyNames(ArrayList<NameModel> names);
    void removeMyNames();

    ArrayList<JmMessageModel> getMessage();
    void setMessages(ArrayList<JmMessageModel>  sensitive_words);
    void removeMessage();

    UserModel getCurrentUser();
    void setCurrentUser(UserModel currentUser);
    void removeCurrentUser();

    /**
     * The int func selects the reminder flag, which gives each function value its own stored
     * answer.
     */
    boolean getNeedNameRemind(int func);
    void setNeedNameRemind(int func,boolean needNameRemind);
    void removeNeedNameRemind(int func);

    boolean getNeedCommunityRemind();
    void setNeedCommunityRemind(boolean needCommunityRemind);
    void removeNeedCommunityRemind();

    NameOptionModel getNameOption();
    void setNameOption(NameOptionModel nameOption);
    void removeNameOption();

    /**
     * Unlike its neighbours, this property keyed by id has no remove method; a caller can only set
     * it to true or false.
     */
    boolean isActivityComplete(String id);
    void setIsActivityComplete(String id,boolean isComplete);

    /**
     * Keyed by type, so each guide type keeps its own open flag.
     */
    boolean isOpenShareLessonGuide(String type);
    void setOpenShareLessonGuide(String type,boolean isOpen);
    void removeOpenShareLessonGuide(String type);
}
