/*
 * Manages the logged-in user through a static cache backed by appPropManager. It sends once-a-day
 * open-app statistic events and handles logoff. Logoff cancels auth, clears the cache and the
 * stored user, and removes the push alias. The high-score sorting permission depends on the user's
 * review flag and on TaskManager's rating flag.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.app.sdk.push.JMPush;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITaskManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;
import com.sn.sdk.auth.SNAuth;

public class UserManager extends BaseManager implements IUserManager {
    /**
     * Shared by all instances and loaded lazily in getCurrentUser; null means nobody is logged in.
     */
    static User currentUser;
    static final String OPENAPPDATE_FORMAT = "yyyy-MM-dd";
    @SNIOC
    ITongjiManager tongjiManager;
    @SNIOC
    ITaskManager taskManager;
    @SNIOC
    IAppPropManager appPropManager;
    
    SNAuth auth;
    
    public UserManager(SNManager $) {
        super($);
        auth = SNAuth.instance($.getActivity());
    }
    
    String getOpenAppTongjiDate(){
        return $.util.dateToString($.util.dateNow(), OPENAPPDATE_FORMAT);
    }
    
    @Override
    public void openAppTongji(){
        String date = appPropManager.getOpenAppDate();
        if($.util.strIsNotNullOrEmpty(date)){
        	if(!date.equals(getOpenAppTongjiDate())){
        		tongjiManager.event("101");
        		tongjiManager.event("103");
        		$.util.logInfo(UserManager.class, "老用户打开app并进入到首页！");
        		appPropManager.setOpenAppDate(getOpenAppTongjiDate());
        	}
        }else{
            $.util.logInfo(UserManager.class, "新用户打开app并进入到首页！");
            tongjiManager.event("101");
            tongjiManager.event("102");
            appPropManager.setOpenAppDate(getOpenAppTongjiDate());
        }
    }
    
    @Override
    public User getCurrentUser() {
        if(currentUser == null){
            currentUser = appPropManager.getCurrentUser();
        }
        return currentUser;
    }
    
    @Override
    public void setCurrentUser(User user) {
        currentUser = user;
        appPropManager.setCurrentUser(user);
    }
    
    @Override
    public boolean isLogin() {
        if(getCurrentUser() != null)
            return true;
        else
            return false;
    }
    
    @Override
    public void logoff() {
        auth.cancelAuth();
        // The cache and the stored user are both cleared, so a later getCurrentUser finds nothing
        // and isLogin returns false.
        currentUser = null;
        appPropManager.removeCurrentUser();
        JMPush.instance($).removeAlias(null);
    }
    
    @Override
    public boolean hasGaofenPaixuPermission() {
        User u = getCurrentUser();
        if(u.getIsAndroidForceReview()){
            return taskManager.isGoAppStoreRating();
        }else{
            return true;
        }
    }
}
