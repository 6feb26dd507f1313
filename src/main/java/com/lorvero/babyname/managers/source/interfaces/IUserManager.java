/*
 * Declares the account operations that a user manager must provide: registration, SMS codes,
 * password reset and change, several login forms, account and phone binding, profile lookup,
 * check-in, gold balance, invite codes, tasks and discounts. Every method returns void and takes
 * an AsyncManagerListener as its last parameter, so any result or failure can reach the caller
 * only through that listener. The interface fixes only signatures and sets no order of calls.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface IUserManager {

    //注册
    public void regist(String phone,
                       String password,
                       String clientId,
                       String inviteCode,
                       String nickname,
                       AsyncManagerListener listener);

    /**
     * There are three separate SMS requests, for registration, binding and password reset. Each
     * takes only the phone number, so the caller picks the purpose by choosing the method, not by
     * passing an argument.
     */
    public void sendSMSRegistCode(String phone, AsyncManagerListener listener);

    public void sendSMSBindCode(String phone, AsyncManagerListener listener);

    public void sendSMSResetPasswordCode(String phone, AsyncManagerListener listener);

    public void resetPassword(String phone, String password, String clientId, String code, AsyncManagerListener listener);

    public void ForgetPassword(String phone, AsyncManagerListener listener);

    //验证手机号与验证码
    public void verifyLogin(String phone, String code, AsyncManagerListener listener);

    /**
     * This overload looks the user up by userId and an int loginType instead of a phone number.
     * Both overloads share one name, so the argument types decide which one runs.
     */
    public void verifyLogin(String userId, int loginType, String code, AsyncManagerListener listener);

    //登录
    public void login(String userName,
                      String password,
                      String deviceId,
                      String deviceType,
                      String clientId,
                      AsyncManagerListener listener);

    /**
     * This is the wider login overload. Unlike the first one, it takes deviceType as an int, and
     * it also carries a captcha, a device name and an ip.
     */
    public void login(String userName, String password, String captcha, String deviceId, int deviceType,
                      String deviceName, String ip, String clientId, AsyncManagerListener listener);

    public void bindAccount(String type, String openId, String apptoken, String usertoken, AsyncManagerListener listener);

    public void bindPhone(String phone, String code, String deviceId, AsyncManagerListener listener);

    //登录
    public void autoLogin(AsyncManagerListener listener);

    /**
     * Besides userId, the caller also passes gender, head image url and nickname.
     */
    public void getUserById(String userId, String gender, String headImgUrl, String nickname, AsyncManagerListener listener);

    public void updateUserInfo(AsyncManagerListener listener);

    /**
     * The new password is passed twice, as newPwd and confirPwd. This signature does not say
     * whether the two must match.
     */
    public void changePassword(String oldPwd, String newPwd, String confirPwd, AsyncManagerListener listener);

    //打卡
    public void checkOut(int growType, AsyncManagerListener listener);

    public void getGoldNum(String userId, AsyncManagerListener listener);

    public void isInviteWithCode(AsyncManagerListener listener);

    //输入邀请码
    public void inviteWithCode(String code, AsyncManagerListener listener);

    public void getTasksStatus(AsyncManagerListener listener);

    public void doTask(int taskId, AsyncManagerListener listener);

    public void getDiscounts(AsyncManagerListener listener);
}
