/*
 * Declares account and profile calls: login and registration, login verification, password
 * recovery, tasks and invites, gold balance, collections, a user's topics and replies, account
 * binding and profile update. Each reports through a ServiceResultListener rather than returning a
 * value.
 */
package com.lorvero.babyname.libraries.services.interfaces;

import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

public interface IUserService {

    void checkOut(int uid, ServiceResultListener listener);

    void login(final String account, final String password, final String deviceId, final String deviceInfo, final String token, final ServiceResultListener listener);

    /**
     * This overload takes a verification code and a password together with an int type, plus
     * device details and a registration ID. The interface does not fix which credential each type
     * uses.
     */
    void login(String phone, String code, String password, String nickname, int type, String device_id, String device_info, String registrationID, ServiceResultListener l);

    void getUserById(String uid, String userId, String userToken, String token, ServiceResultListener l);

    void regist(String phone, String code, String password, String nickname, ServiceResultListener l);

    void verifyLogin(String userId, String token, ServiceResultListener l);

    /**
     * This overload verifies by phone, type and user token, in contrast to the userId and token
     * form above.
     */
    void verifyLogin(String phone, int type, String userToken, ServiceResultListener l);

    void ForgetPassword(String phone, ServiceResultListener l);

    void getTasksStatus(ServiceResultListener l);

    void doTask(int id, ServiceResultListener l);

    void inviteWithCode(String code, ServiceResultListener l);

    void isInviteWithCode(ServiceResultListener l);

    void getMyCollection(int uid, int page, int limit, ServiceResultListener l);

    void getGoldNum(String token, ServiceResultListener l);

    void getOthersReply(int uid, int limit, ServiceResultListener l);

    void bindAccount(String type, String code, String state, String userId, ServiceResultListener listener);

    void getMyCompaignCode(ServiceResultListener l);

    void getMyTopics(int uid, int type, int page, ServiceResultListener l);

    void getMyReply(int uid, int type, int page, ServiceResultListener l);

    void updateUserInfo(ServiceResultListener l);
}
