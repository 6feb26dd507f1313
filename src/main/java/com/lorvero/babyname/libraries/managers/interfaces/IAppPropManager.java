/*
 * Declares get, set and remove operations for values the app keeps between uses: the device GUID,
 * the first-open flag, the current user, the name option, saved names, the open date, and flags
 * for reminders, region loading and app-store rating. Each of these values has its own triple, so
 * a caller reads with get, writes with set and clears with remove. Activity completion is the
 * exception: it has only a check and a setter, and no remove.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.User;

import java.util.ArrayList;

/**
 * 手机属性数据操作接口
 */
public interface IAppPropManager
{
    String getAppDeviceGuid();
    void setAppDeviceGuid(String deviceGuid);
    void removeAppDeviceGuid();

    boolean getAlreadyOpenApp();
    void setAlreadyOpenApp(boolean alreadyOpenApp);
    void removeAlreadyOpenApp();

    User getCurrentUser();
    void setCurrentUser(User currentUser);
    void removeCurrentUser();

    NameOption getNameOption();
    void setNameOption(NameOption nameOption);
    void removeNameOption();

    ArrayList<Name> getMyNames();
    void setMyNames(ArrayList<Name> myNames);
    void removeMyNames();

    public String getOpenAppDate();
    public void setOpenAppDate(String openAppDate);
    public void removeOpenAppDate();

    public boolean getNeedCommunityRemind();
    public void setNeedCommunityRemind(boolean needCommunityRemind);
    public void removeNeedCommunityRemind();

    /**
     * The name-reminder flag is kept for each nameMode value, so get, set and remove must be
     * passed the same int.
     */
    public boolean getNeedNameRemind(int nameMode);
    public void setNeedNameRemind(int nameMode, boolean needNameRemind);
    public void removeNeedNameRemind(int nameMode);

    public boolean getAlreadyLoadRegionData();
    public void setAlreadyLoadRegionData(boolean alreadyLoadRegionData);
    public void removeAlreadyLoadRegionData();

    public boolean getAlreadyGoAppStoreRating();
    public void setAlreadyGoAppStoreRating(boolean alreadyGoAppStoreRating);
    public void removeAlreadyGoAppStoreRating();

    /**
     * Unlike the fixed properties above, completion is looked up by an arbitrary activity key
     * string.
     */
    public boolean isActivityComplete(String activityKey);
    public void setIsActivityComplete(String activityKey, boolean isActivityComplete);
}
