/*
 * Models the signed-in account and the static session helpers around it. Instance fields, mostly
 * tagged through @ApiMapping, carry ids, third-party open ids, the password, feature flags and a
 * list of permission codes, from which hasPermission and the has...Permission methods derive
 * module access. The static currentUser field caches the user that getCurrentUser loads from
 * IAppPropManager, and setCurrentUser writes the cache and the store together. logoff and
 * removeAccount clear the cache, the store, third-party auth and WebView cookies, while checkLogin
 * and checkLoginAction send a user without a session to LoginActivity.
 */
package com.lorvero.babyname.models;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorvero.babyname.MainApplication;
import com.lorvero.babyname.annotation.ApiMapping;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.LoginActivity;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ITaskManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.sdk.mob.auth.SNAuth;
import com.lorvero.babyname.sdk.push.JMPush;
import com.sn.application.SNApplication;
import com.sn.core.SNUtility;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.Set;

public class UserModel extends BaseModel {

    public UserModel(SNManager $) {
        super($);
    }

    /**
     * Filled from the response key "type", not from a key named after the field.
     */
    @ApiMapping("type")
    int authType;

    String snsUserId;

    public String getSnsUserId() {
        return snsUserId;
    }

    public void setSnsUserId(String snsUserId) {
        this.snsUserId = snsUserId;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * True only when all four bindings hold; the phone binding is judged from the password and the
     * user name, not from the phone field.
     */
    public boolean isFinishBindAccount(){
        return isBindPhone() && isBindSina() && isBindQQ() && isBindWechat();
    }

    /**
     * Any non-empty open id counts as bound; its content is not checked.
     */
    public boolean isBindQQ(){
        return SNUtility.instance().strIsNotNullOrEmpty(getQqOpenId());
    }

    public boolean isBindSina(){
        return SNUtility.instance().strIsNotNullOrEmpty(getSinaOpenId());
    }

    public boolean isBindWechat(){
        return SNUtility.instance().strIsNotNullOrEmpty(getWechatOpenId());
    }


    /**
     * Only the length is checked: "12345678901" (11 chars) passes, while "123" fails. A null phone
     * throws inside the try, is caught, and yields false.
     */
    boolean checkPhone(String phone){
        try {
            if( phone.length() == 11){
                return true;
            }
        }
        catch (Exception ex){

        }

        return false;
    }

    public boolean isSetPassword(){
        return SNUtility.instance().strIsNotNullOrEmpty(getPassword());
    }

    /**
     * Needs a non-empty password and an 11-character user name; the phone field is not consulted.
     */
    public boolean isBindPhone(){
        return SNUtility.instance().strIsNotNullOrEmpty(getPassword()) && checkPhone(getUserName());
    }

    @ApiMapping("qq_openId")
    String qqOpenId;
    public String getQqOpenId() {
        return qqOpenId;
    }

    public void setQqOpenId(String qqOpenId) {
        this.qqOpenId = qqOpenId;
    }

    @ApiMapping("wechat_openId")
    String wechatOpenId;
    public String getWechatOpenId() {
        return wechatOpenId;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }

    @ApiMapping("sina_openId")
    String sinaOpenId;
    public String getSinaOpenId() {
        return sinaOpenId;
    }

    public void setSinaOpenId(String sinaOpenId) {
        this.sinaOpenId = sinaOpenId;
    }

    @ApiMapping("password")
    String password;
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @ApiMapping("isUseMeiQiaCustomerService")
    boolean isUseMeiQiaCustomerService;
    public boolean isUseMeiQiaCustomerService() {
        return isUseMeiQiaCustomerService;
    }

    public void setUseMeiQiaCustomerService(boolean useMeiQiaCustomerService) {
        isUseMeiQiaCustomerService = useMeiQiaCustomerService;
    }


    @ApiMapping("isSupportDashi")
    boolean isSupportDashi;

    public boolean isSupportDashi() {
        return isSupportDashi;
    }

    public void setIsSupportDashi(boolean isSupportDashi) {
        this.isSupportDashi = isSupportDashi;
    }

    /**
     * Despite the is- prefix this is an int, not a boolean.
     */
    @ApiMapping("isSupportEventGetCode")
    int isSupportEventGetCode;

    public int getIsSupportEventGetCode() {
        return isSupportEventGetCode;
    }

    public void setIsSupportEventGetCode(int isSupportEventGetCode) {
        this.isSupportEventGetCode = isSupportEventGetCode;
    }

    /**
     * Has a getter but no setter.
     */
    @ApiMapping("isAndroidReview")
    boolean isAndroidReview;

    public boolean isAndroidReview() {
        return isAndroidReview;
    }

    ArrayList<Integer> permissions;
    public ArrayList<Integer> getPermissions() {
        return permissions;
    }

    public void setPermissions(ArrayList<Integer> permissions) {
        this.permissions = permissions;
    }

    @ApiMapping("token")
    String token;
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @ApiMapping("active")
    boolean active;
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @ApiMapping("Id")
    String id;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @ApiMapping("hasObtainCode")
    boolean hasObtainCode;
    public boolean getHasObtainCode() {
        return hasObtainCode;
    }

    public void setHasObtainCode(boolean hasObtainCode) {
        this.hasObtainCode = hasObtainCode;
    }

    @ApiMapping("ip")
    String ip;
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @ApiMapping("email")
    String email;
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @ApiMapping("phone")
    String phone;
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @ApiMapping("nicheng")
    String nicheng;

    public String getNicheng() {
        return nicheng;
    }

    public void setNicheng(String nicheng) {
        this.nicheng = nicheng;
    }



    @ApiMapping("noticeBody")
    String noticeBody;
    public String getNoticeBody() {

        return noticeBody;
    }

    public void setNoticeBody(String noticeBody) {

        this.noticeBody = noticeBody;
    }

    @ApiMapping("noticeDate")
    String noticeDate;
    public String getNoticeDate() {

        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {

        this.noticeDate = noticeDate;
    }

    @ApiMapping("avatar")
    String avatar;
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }



    /**
     * The getter boxes the primitive field; the setter unboxes its argument, so callers must pass
     * a non-null Boolean.
     */
    @ApiMapping("isForceReview")
    boolean isForceReview;

    public Boolean getIsForceReview() {
        return isForceReview;
    }

    public void setIsForceReview(Boolean forceReview) {
        isForceReview = forceReview;
    }



    @ApiMapping("isAndroidForceReview")
    boolean isAndroidForceReview;

    public Boolean getIsAndroidForceReview() {
        return isAndroidForceReview;
    }

    /**
     * Same as setIsForceReview: the argument is unboxed, so it must not be null.
     */
    public void setIsAndroidForceReview(Boolean androidForceReview) {
        isAndroidForceReview = androidForceReview;
    }



    @ApiMapping("isSupportQianggou")
    boolean isSupportQianggou;

    public boolean getIsSupportQianggou() {
        return isSupportQianggou;
    }

    public void setIsSupportQianggou(boolean supportQianggou) {
        isSupportQianggou = supportQianggou;
    }



    @ApiMapping("isSupportAd")
    boolean isSupportAd;

    public boolean getIsSupportAd() {
        return isSupportAd;
    }

    public void setIsSupportAd(boolean supportAd) {
        isSupportAd = supportAd;
    }


    @ApiMapping("isSupportApplePay")
    boolean isSupportApplePay;

    public boolean getIsSupportApplePay() {
        return isSupportApplePay;
    }

    public void setIsSupportApplePay(boolean supportApplePay) {
        isSupportApplePay = supportApplePay;
    }


    @ApiMapping("isPurchase60")
    boolean isPurchase60;
    public boolean getIsPurchase60() {
        return isPurchase60;
    }

    public void setIsPurchase60(boolean purchase60) {
        isPurchase60 = purchase60;
    }

    @ApiMapping("username")
    String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    @ApiMapping("goldNum")
    String goldNum;

    public String getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }



    // 200 grants every module; 21 and the single permissions 7 and 9 imply each other
    public boolean hasPermission(int pCode){

        // Scans in list order and returns on the first match. For example, [21] with pCode 9
        // matches the 21 branch and returns true, while [7] with pCode 9 returns false because 7
        // implies only 21. Each element is unboxed for the comparison, so a null entry would
        // throw.
        if(permissions != null && permissions.size() > 0){

            for(Integer code : permissions){
                if(code == pCode || code == 200){
                    return true;
                }

                else{
                    if(code == 21 && (pCode == 7 || pCode == 9)){
                        return true;
                    }
                    else if(code == 7 && pCode == 21){
                        return true;
                    }
                    else if(code == 9 && pCode == 21){
                        return true;
                    }
                }
            }

            return false;
        }

        return false;
    }

    public boolean hasZhonghePermission(){
        return hasPermission(18)
            || hasPermission(6)
            || hasPermission(200);
    }

    /**
     * Checks the static hasGaofenPaixuPermission first, which reads the current session user
     * rather than this instance; only when it is false do the codes 200 or 999 decide.
     */
    public boolean hasShiciLunyuPermission(){
        if (hasGaofenPaixuPermission())
            return true;
        return hasPermission(200)
                || hasPermission(999)
                || hasPermission(999);
    }

    public boolean hasAllPermission(){
        return hasPermission(200);
    }

    /**
     * Through the 21 rule in hasPermission, a list holding only 7 also passes: hasPermission(9) is
     * false, but hasPermission(21) is true via code 7.
     */
    public boolean hasChuciPermission(){
        return hasPermission(9)
            || hasPermission(21)
            || hasPermission(200);
    }

    /**
     * Mirrors hasChuciPermission, so a list holding only 9 passes through hasPermission(21).
     */
    public boolean hasShijingPermission(){
        return hasPermission(7)
                || hasPermission(21)
                || hasPermission(200);
    }

    public boolean hasGuangGaoPermission(){
        return hasPermission(10)
                || hasPermission(200);
    }

    public boolean hasGaoFenPaiXuPermission(){
        return hasPermission(15)
                || hasPermission(200);
    }

    public boolean hasXingMingDaFenPermission(){
        return hasPermission(16)
                || hasPermission(200);
    }

    public boolean hasChongmingPermission(){
        return hasPermission(19)
                || hasPermission(200);
    }

    static final String GUANZU_CODE = "[关注]";
    /**
     * Appends the raw id to the GUANZU_CODE prefix; a null id gives the text "null" after the
     * prefix.
     */
    public String getWechatUnionCode(){
        return GUANZU_CODE + getId();
    }

    static final String PINGLUN_CODE = "[评论]";
    /**
     * If the id does not parse, userId stays 0 and the code is PINGLUN_CODE + 30000. An id of "5"
     * gives (5 + 10000) * 3 = 30015. The arithmetic is int, so very large ids wrap.
     */
    public String getAppStoreRewardCode(){
        int userId = 0;
        try {
            userId = Integer.parseInt(getId());
        }
        catch(Exception ex){
            ex.printStackTrace();
        }

        userId = userId + 10000;
        return PINGLUN_CODE + (userId * 3);
    }

    public String getSNSOpenId(){
        // Upper-cases the MD5 of the id; getSNSToken and copyUserInfoToClipboard both build on
        // this value.
        return SNUtility.instance().md5(getId()).toUpperCase();
    }

    /**
     * Joins the open id and the password with "_" and DES-encrypts the result with a fixed key.
     * Any exception along the way, including in logging, makes it return "".
     */
    public String getSNSToken(){
        try {
            SNUtility.instance().logDebug(UserModel.class, "openid=" + getSNSOpenId());
            String token = getSNSOpenId() + "_" + getPassword();
            token = SNUtility.instance().desEncrypt(token, "DES_KEY_PLACEHOLDER");
            return token;
        }
        catch (Exception ex){

        }

        return "";
    }



    private static final long serialVersionUID = 8024301034287385461L;
    /**
     * Shared by every static helper; null means no user is cached, and isLogin treats that as
     * logged out.
     */
    static UserModel currentUser;
    /**
     * Reads the store only while the cache is null. Once set, the cached object is returned
     * without rereading, and a null from the store makes the next call try again.
     */
    public static UserModel getCurrentUser(){
        IAppPropManager appPropManager = ManagerFactory.instance(MainApplication.$).createAppPropManager();

        if(currentUser == null){
            currentUser = appPropManager.getCurrentUser();
        }

        return currentUser;
    }


    /**
     * Cache and store are updated together; passing null clears the cache and hands null to the
     * store.
     */
    public static void setCurrentUser(UserModel _currentUser){
        IAppPropManager appPropManager = ManagerFactory.instance(MainApplication.$).createAppPropManager();

        currentUser = _currentUser;
        appPropManager.setCurrentUser(currentUser);
    }

    public static boolean isLogin(){
        return getCurrentUser() != null;
    }


    /**
     * Third-party auth is cancelled before the local user is dropped.
     * CookieSyncManager.createInstance must run before CookieSyncManager.getInstance().sync(),
     * which throws otherwise. The app event fires last, once the session is gone.
     */
    static void removeAccount(){
        // 清除第三方登录缓存
        SNManager $ = SNApplication.$;
        SNAuth auth = SNAuth.instance($.getContext());
        if (auth != null){
            auth.cancelAuth();
        }

        currentUser = null;
        IAppPropManager appPropManager = ManagerFactory.instance(SNApplication.$).createAppPropManager();
        appPropManager.removeCurrentUser();

        CookieSyncManager.createInstance($.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        $.fireAppEventListener("updateMasterDianjin");
    }

    /**
     * The push alias is removed using the current user's id, so this must happen before
     * removeAccount clears that user. The removal is not awaited and its callbacks do nothing, so
     * the listener always gets a success result with an empty string.
     */
    public static void logoff(final AsyncManagerListener listener){
        //消除jpush的alias
        SNManager $ = SNApplication.$;
        if (UserModel.getCurrentUser() != null) {
            JMPush jmPush = JMPush.instance($);
            jmPush.removeAlias(UserModel.getCurrentUser().getId(), new JMPush.OnAliasListener() {
                @Override
                public void onSuccess(Set<String> tags) {

                }

                @Override
                public void onFail(Set<String> tags) {

                }
            });
        }
        removeAccount();
        if(listener != null){
            listener.onResult(AsyncManagerResult.createSuccess(""));
        }
    }

    static final String OPENAPPDATE_FORMAT = "yyyy-MM-dd";
    /**
     * Dereferences getCurrentUser() without a null check, so it requires a logged-in user. If the
     * force-review flag is off, it returns true; if the flag is on, it returns true only when the
     * task manager reports isGoAppStoreRating.
     */
    public static boolean hasGaofenPaixuPermission(){
        ITaskManager taskManager = ManagerFactory.instance(MainApplication.$).createTaskManager();
        if(UserModel.getCurrentUser().getIsAndroidForceReview()) {
            if(taskManager.isGoAppStoreRating()) {
                return true;
            } else {
                return false;
            }
        }else{
            return true;
        }
    }

    /**
     * Formats today as yyyy-MM-dd, so values compare equal for the whole calendar day.
     */
    static String getOpenAppTongjiDate(){
        return MainApplication.$.util.dateToString(MainApplication.$.util.dateNow(), "yyyy-MM-dd");
    }



    /**
     * With no stored date, events 101 and 102 fire. With a stored date other than today, 101 and
     * 103 fire. Each of these branches then stores today's date, so on the same day later calls
     * fire nothing; this gives at most one report per day.
     */
    public static void openAppTongji(){
        IAppPropManager appPropManager = ManagerFactory.instance(MainApplication.$).createAppPropManager();
        ITongjiManager tongji = ManagerFactory.instance(MainApplication.$).createTongjiManager();

        String date = appPropManager.getOpenAppDate();
        if(MainApplication.$.util.strIsNotNullOrEmpty(date)){
            if(!date.equals(getOpenAppTongjiDate())){
                tongji.event("101");
                tongji.event("103");
                MainApplication.$.util.logInfo(UserModel.class, "老用户打开app并进入到首页！");
                appPropManager.setOpenAppDate(getOpenAppTongjiDate());
            }
        }
        else{
            MainApplication.$.util.logInfo(UserModel.class, "新用户打开app并进入到首页！");
            tongji.event("101");
            tongji.event("102");
            appPropManager.setOpenAppDate(getOpenAppTongjiDate());
        }

    }

    public String getBeileId(){
        // Uses the same hash as getJiamingTuanToken, the lowercase MD5 of the id plus a fixed
        // suffix; only the prefix differs, and this one has an underscore.
        return "BEILEYEAH_" + $.util.md5(getId() + "WESTORE_KEY_PLACEHOLDER").toLowerCase();
    }

    public String getJiamingTuanToken(){
        return "JIAMINGTUAN" + $.util.md5(getId() + "WESTORE_KEY_PLACEHOLDER").toLowerCase();
    }

    public void copyUserInfoToClipboard(){
        // The else pairs with the inner if: a null activity shows the failure toast, while a null
        // $ does nothing at all.
        if($!=null)
            if($.getActivity()!=null){
                ClipboardManager clipboardManager = (ClipboardManager) $.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Builds four labelled lines, each ending in \r\n, from the id, nickname,
                // community user id and getSNSOpenId.
                String userIdString = "用户编码：" + getId() + "\r\n";
                String useNicknameString = "用户昵称：" + getNicheng() + "\r\n";
                String userSnsUserIdString = "用户社区编码：" + getSnsUserId() + "\r\n";
                String useSnsOpenIdString = "用户社区关联编码：" + getSNSOpenId() + "\r\n";
                ClipData clipData = ClipData.newPlainText("用户信息",userIdString + useNicknameString + userSnsUserIdString + useSnsOpenIdString);
                clipboardManager.setPrimaryClip(clipData);
                $.toast("用户信息复制成功！",3000);
            }else{
                $.toast("用户信息复制失败！",3000);
            }
    }

    /**
     * Returns false after starting LoginActivity, so callers should stop their action on false.
     */
    public static boolean checkLogin(BaseActivity currentActivity) {
        if (!UserModel.isLogin()) {
            goLogin(currentActivity);
            return false;
        }
        return true;
    }

    /**
     * Same as checkLogin, but passes actionResult to LoginActivity under KEY_ACTION_RESULT.
     */
    public static boolean checkLoginAction(BaseActivity currentActivity, String actionResult) {
        if (!UserModel.isLogin()) {
            goLoginAction(currentActivity, actionResult);
            return false;
        }
        return true;
    }

    public static void goLogin(BaseActivity currentActivity) {
        currentActivity.toast("本模块需要登录才可以访问");
        currentActivity.startActivityAnimate(LoginActivity.class);
    }

    public static void goLoginAction(BaseActivity currentActivity, String actionResult) {
        currentActivity.toast("本模块需要登录才可以访问");
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        intent.putExtra(LoginActivity.KEY_ACTION_RESULT, actionResult);
        currentActivity.startActivityAnimate(intent);
    }

}
