/*
 * Implements the account side of the app: password, third-party and visitor login, registration,
 * profile refresh, account and phone binding, password change and reset, SMS codes, tasks,
 * checkout, discounts and invite codes. Most public methods check inputs locally, build a URL from
 * an APIConfig template with $.util.strFormat and pass it to $.get. The listener's onSuccess
 * parses the body, mostly through ResponseApiModel, and answers the caller's AsyncManagerListener
 * through callBackSuccess, callBackSuccessResult or callBackError. The shared state is the current
 * user in UserModel.getCurrentUser/setCurrentUser: logins store it through onLoginSuccess, and
 * getUserById, updateUserInfo and updateSNSAuth replace it. Methods that read that user need a
 * login to have happened first.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.DiscountModel;
import com.lorvero.babyname.models.ResponseApiModel;
import com.lorvero.babyname.models.TaskModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.push.JMPush;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager extends BaseManager implements IUserManager {
    /**
     * Hands $ to BaseManager; Java runs the field initializers below only after this super call
     * returns, so they see whatever the superclass constructor set up.
     */
    public UserManager(SNManager $) {
        super($);
    }

    /**
     * Collaborators are obtained once per instance from ManagerFactory.instance($) and reused by
     * every request callback in this class.
     */
    IAppManager appManager =
            ManagerFactory.instance($).createAppManager();
    ITongjiManager tongjiManager =
            ManagerFactory.instance($).createTongjiManager();
    INameManager nameManager = ManagerFactory.instance($).createNameManager();

    IAppPropManager appPropManager =
            ManagerFactory.instance($).
                    createAppPropManager();

    /**
     * Refreshes the stored user from the server while keeping the local login credentials; with no
     * current user it reports an error and sends no request.
     */
    @Override
    public void updateUserInfo(AsyncManagerListener resultListener) {

        // Snapshot taken before the request, so both the success and the failure branch can rely
        // on the pre-request values even though getUserById also writes the current user.
        final UserModel oldUser = UserModel.getCurrentUser();

        if (oldUser == null) {
            callBackError(resultListener);
            return;
        }
        // The refresh goes through getUserById with the old user's id and avatar plus the app's
        // version name and source.
        getUserById(oldUser.getId(), appManager.getVersionName(), oldUser.getAvatar(),
                appManager.readSource(),
                new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            UserModel newUser =
                                    result.getResult(UserModel.class);

                            // Auth type and token come from the snapshot, so a third-party token
                            // stored at login survives the refresh.
                            newUser.setAuthType(oldUser.getAuthType());
                            newUser.setToken(oldUser.getToken());
                            newUser.set$($);

                            UserModel.setCurrentUser(newUser);

                            // Must follow setCurrentUser because updateSNSAuth reads the current
                            // user to build its request.
                            updateSNSAuth();

                            callBackSuccessResult(resultListener, newUser);
                        } else {
                            // On failure the snapshot is stored again, so the current user ends up
                            // as it was when this call began.
                            oldUser.set$($);

                            UserModel.setCurrentUser(oldUser);
                            callBackError(resultListener, result.getMessage());
                        }
                    }
                });


    }

    /**
     * Links another account type to the current user, then refreshes the profile.
     */
    @Override
    public void bindAccount(String f_type, String f_token, String nicheng, String avatar, final AsyncManagerListener onResult) {
        final UserModel user = UserModel.getCurrentUser();
        // For any type other than "user", an empty nickname or avatar is replaced by the literal
        // "11" so the URL template still receives a value; for "user" they pass through unchanged.
        if (!"user".equals(f_type)) {
            if ($.util.strIsNullOrEmpty(nicheng))
                nicheng = "11";
            if ($.util.strIsNullOrEmpty(avatar))
                avatar = "11";
        }


        // Headers are built from the current user; when this returns null the method stops here
        // and sends no request.
        HashMap<String, String> requestProps = getMainAuthorizationHeader(user, onResult);

        if (requestProps != null) {
            String url = $.util.strFormat(APIConfig.JIAMING_API_BIND_ACCOUNT,
                    user.getId(),
                    f_type,
                    f_token,
                    nicheng,
                    avatar
            );

            $.get(url, requestProps, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        // The bind success message is sent once the refresh finishes, whatever the
                        // refresh result was.
                        updateUserInfo(new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                callBackSuccess(onResult, "绑定成功！");
                            }
                        });


                    } else {
                        callBackError(onResult, apiModel.getMessage());
                    }
                }

                @Override
                public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                    callBackError(onResult);
                }
            });
        }


    }

    /**
     * Reports success at once; neither argument is read and no request is made.
     */
    @Override
    public void verifyLogin(String currentActiveCode, String inviteCode,
                            AsyncManagerListener listener) {

        callBackSuccess(listener);
    }

    /**
     * Same as the other overload: immediate success without a request or any use of the arguments.
     */
    @Override
    public void verifyLogin(String code, int userId, String uuid, AsyncManagerListener listener) {

        callBackSuccess(listener);
    }


    //  传统登录
    @Override
    public void login(String accountName, String pwd,
                      String versionName, String source,
                      String verify,
                      final AsyncManagerListener onResult) {
        // Account, password, version, source and verify code are all placed into the URL in this
        // order.
        String url = $.util.strFormat(APIConfig.JIAMING_API_LOGIN,
                accountName,
                pwd,
                versionName, source, verify);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {

                // Parse errors and anything thrown inside onLoginSuccess end in callBackError with
                // the exception's message.
                try {

                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        // jsonToUser2 returns null when the data has no id or no readable
                        // permissions array, which is reported as a plain error.
                        UserModel userModel = jsonToUser2(apiModel.getData());

                        if (userModel != null) {

                            // Password logins store auth type -1, whereas the third-party login
                            // stores the caller's f_type.
                            userModel.setAuthType(-1);

                            // Runs before the callback so the listener already finds the new user
                            // stored as current.
                            onLoginSuccess(userModel);

                            callBackSuccessResult(onResult, userModel);
                        } else {
                            callBackError(onResult);
                        }
                    } else {
                        // A server-side failure is reported with the local login error string, not
                        // the server's message.
                        callBackError(onResult, $.stringResId(R.string.user_login_error));
                    }

                } catch (Exception ex) {
                    callBackError(onResult, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(onResult);
            }
        });
    }


    //  第三方登录
    @Override
    public void login(String f_token, String f_uuid,
                      String f_nicheng, String f_deviceGuid,
                      int f_type, String f_avatar,
                      String versionName, String source,
                      final AsyncManagerListener onResult) {
        // The template receives the arguments in a different order from the parameters: uuid,
        // nickname, device GUID, type, version, avatar, source and finally the token.
        String url = $.util.strFormat(APIConfig.JIAMING_API_LOGIN_FOR_THIRD,
                f_uuid,
                f_nicheng, f_deviceGuid, f_type,
                versionName, f_avatar, source, f_token);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {

                try {

                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        UserModel userModel = jsonToUser2(apiModel.getData());

                        if (userModel != null) {

                            // Type and token are kept on the user so later refreshes in
                            // updateUserInfo and getUserById can copy them forward.
                            userModel.setAuthType(f_type);
                            userModel.setToken(f_token);

                            onLoginSuccess(userModel);

                            callBackSuccessResult(onResult, userModel);
                        } else {
                            callBackError(onResult);
                        }
                    } else {
                        callBackError(onResult, $.stringResId(R.string.user_login_error));
                    }

                } catch (Exception ex) {
                    callBackError(onResult, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(onResult);
            }
        });
    }

    //  游客登录
    @Override
    public void autoLogin(final AsyncManagerListener onResult) {

        // Visitor login: the device GUID is fetched asynchronously and becomes both the account
        // uuid and the device id.
        appManager.getAppDeviceGuid(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    // A failed lookup gives the permission message below; a success with an empty
                    // value gives the device-id message.
                    String uuid = result.getResult(String.class);

                    if ($.util.strIsNotNullOrEmpty(uuid)) {
                        // The nickname is this fixed prefix plus at most the first five characters
                        // of the GUID; "abc" appends "abc" and "abcdef12" appends "abcde".
                        String f_nicheng = "示例游客_";
                        if (uuid.length() <= 5)
                            f_nicheng = f_nicheng + uuid;
                        else
                            f_nicheng = f_nicheng + uuid.substring(0, 5);

                        String versionName = appManager.getVersionName();
                        String source = appManager.readSource();

                        //  游客登录，第三方令牌为空
                        login(
                                "",
                                uuid, f_nicheng, uuid,
                                4, "http://image.app.example/app/def_avatar.jpg",
                                versionName, source, onResult
                        );
                    } else
                        callBackError(onResult, "设备标识读取失败，不能使用游客登录，请更换其他登录方式");
                } else
                    callBackError(onResult, "没有开启相应权限，不能使用游客登录，请更换其他登录方式");
            }
        });
    }

    /**
     * Fetches a user record and makes it the current user, carrying over the stored token and auth
     * type.
     */
    @Override
    public void getUserById(String userid,
                            String versionNumber,
                            String avatarurl,
                            String wpwdsource,
                            final AsyncManagerListener onResult) {

        String url = $.util.strFormat(APIConfig.JIAMING_API_GET_USERBYID,
                userid,
                versionNumber,
                avatarurl,
                wpwdsource);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {

                try {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        UserModel userModel = jsonToUser2(apiModel.getData());

                        if (userModel != null) {

                            // Token and final auth type are taken from the user held by
                            // appPropManager; if that is null the resulting exception is caught
                            // below and reported with its message.
                            UserModel current = appPropManager.getCurrentUser();

                            userModel.setAuthType(-1);
                            userModel.setToken(current.getToken());
                            userModel.setAuthType(current.getAuthType());

                            // Stored before the callback, so updateUserInfo's own store of the
                            // result runs afterwards and wins.
                            UserModel.setCurrentUser(userModel);

                            callBackSuccessResult(onResult, userModel);
                        } else {
                            callBackError(onResult);
                        }
                    } else {
                        callBackError(onResult, $.stringResId(R.string.user_login_error));
                    }

                } catch (Exception ex) {
                    callBackError(onResult, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(onResult);
            }
        });
    }


    /**
     * Validation runs in this order and stops at the first failure: empty nickname, the email
     * argument failing checkPhone, password under six characters, mismatched repeat, empty tjm.
     */
    @Override
    public void regist(String email, String passWord, String repw,
                       String nickName, String tjm,
                       final AsyncManagerListener onResult) {
        if (nickName.equals("")) {
            callBackError(onResult, $.stringResId(R.string.register_error_nicheng));
            return;
        }

        // The value named email must pass checkPhone, meaning exactly eleven digits.
        if (!checkPhone(email)) {
            callBackError(onResult, $.stringResId(R.string.register_error_phone));
            return;
        }


        if (passWord.length() < 6) {
            callBackError(onResult, $.stringResId(R.string.register_error_password));
            return;
        }

        if (!repw.equals(passWord)) {
            callBackError(onResult, $.stringResId(R.string.register_error_repassword));
            return;
        }

        if ($.util.strIsNullOrEmpty(tjm)) {
            callBackError(onResult, $.stringResId(R.string.register_vcode));
            return;
        }

        // Only email, nickname, password and tjm are sent; the repeated password is checked
        // locally and dropped.
        String url = $.util.strFormat(APIConfig.JIAMING_API_REGISTER, email, nickName, passWord, tjm);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        callBackSuccess(onResult);
                    } else
                        callBackError(onResult, apiModel.getMessage());

                } catch (Exception ex) {
                    callBackError(onResult, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(onResult);
            }
        });
    }

    /**
     * Reads the gold count; the data string is set on a fresh UserModel whose other fields are
     * left unset, and that object is returned rather than the current user.
     */
    @Override
    public void getGoldNum(String userId, final AsyncManagerListener resultListener) {
        String url = $.util.strFormat(APIConfig.JIAMING_API_GET_GOLDNUM, userId);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                ResponseApiModel apiModel = new ResponseApiModel($);

                // Unlike most handlers here there is no try block, so whatever fromJson or
                // setGoldNum throws escapes onSuccess.
                apiModel.fromJson(body);
                if (apiModel.isSuccess()) {
                    UserModel userModel = new UserModel($);
                    userModel.setGoldNum(apiModel.getData());
                    callBackSuccessResult(resultListener, userModel);
                } else
                    callBackError(resultListener);
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(resultListener);
            }
        });


    }

    /**
     * Runs a task of the given type for the current user; on success or failure the server's
     * message is passed through to the listener.
     */
    @Override
    public void doTask(int taskType, final AsyncManagerListener resultListener) {

        final UserModel user = UserModel.getCurrentUser();

        HashMap<String, String> headers = getMainAuthorizationHeader(user, resultListener);

        if (headers != null) {
            String url = $.util.strFormat(APIConfig.JIAMING_API_DOTASK, user.getId(), taskType);
            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess())
                        callBackSuccess(resultListener, apiModel.getMessage());
                    else
                        callBackError(resultListener, apiModel.getMessage());
                }

                @Override
                public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                    callBackError(resultListener);
                }
            });
        }

    }


    /**
     * Checks out the given type for the current user and on success reports the local service_user
     * string.
     */
    @Override
    public void checkOut(int BabyNameTypeId, final AsyncManagerListener resultListener) {

        final UserModel user = UserModel.getCurrentUser();

        HashMap<String, String> headers = getMainAuthorizationHeader(user, resultListener);

        if (headers != null) {
            String url = $.util.strFormat(APIConfig.JIAMING_API_CHECKOUT, user.getId(), BabyNameTypeId);

            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {

                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);
                    if (apiModel.isSuccess()) {

                        // Only type ids 15 through 19 emit a tongjiManager event, each id with its
                        // own fixed event code; any other id succeeds without one.
                        if (BabyNameTypeId == 18)
                            tongjiManager.event("242");
                        else if (BabyNameTypeId == 16)
                            tongjiManager.event("243");
                        else if (BabyNameTypeId == 15)
                            tongjiManager.event("244");
                        else if (BabyNameTypeId == 17)
                            tongjiManager.event("247");
                        else if (BabyNameTypeId == 19)
                            tongjiManager.event("504");

                        callBackSuccess(resultListener, $.stringResId(R.string.service_user));
                    } else
                        callBackError(resultListener, apiModel.getMessage());
                }

                @Override
                public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                    callBackError(resultListener);
                }
            });
        }


    }


    /**
     * Builds one TaskModel from the list of task entries returned in the data field.
     */
    @Override
    public void getTasksStatus(final AsyncManagerListener resultListener) {
        final UserModel user = UserModel.getCurrentUser();

        HashMap<String, String> requestProps = getMainAuthorizationHeader(user, resultListener);
        if (requestProps != null) {
            String url = $.util.strFormat(APIConfig.JIAMING_API_GET_TASKSTATUS, user.getId());

            $.get(url, requestProps, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {

                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);
                    if (apiModel.isSuccess()) {

                        try {
                            // A null array, for example when the data cannot be parsed as a JSON
                            // array, is reported as an error with no message.
                            JSONArray taskArray = $.util.jsonParseArray(apiModel.getData());
                            if (taskArray == null) {
                                callBackError(resultListener);
                                return;
                            }

                            TaskModel taskModel = new TaskModel($);

                            // Entries are read in order, so a task id that appears twice keeps the
                            // values of its last entry; unknown ids are skipped.
                            for (int m = 0; m < taskArray.length(); m++) {

                                JSONObject js = taskArray.getJSONObject(m);
                                int taskID = js.getInt("taskId");
                                // Ids 1, 3 and 4 carry numeric statuses compared with thresholds:
                                // id 1 counts as done at 10 or more, ids 3 and 4 at 20 or more.
                                if (taskID == 1) {
                                    taskModel.setFatieStatus(js.getInt("status") >= 10);
                                }
                                if (taskID == 3) {
                                    taskModel.setHuitieStatus(js.getInt("status") >= 20);
                                }
                                if (taskID == 4) {
                                    int status = js.getInt("status");
                                    taskModel.setYaoqingStatus(status >= 20);
                                    // Id 4 also keeps the raw status as the invite count, so
                                    // status 15 gives a false flag and a count of 15.
                                    taskModel.setYaoqingCount(status);
                                }
                                // Ids 0, 2, 5 and 6 read status as a boolean; a non-boolean value
                                // throws JSONException and the whole call reports an error.
                                if (taskID == 0)
                                    taskModel.setQiandaoStatus(js.getBoolean("status"));
                                if (taskID == 2)
                                    taskModel.setShareStatus(js.getBoolean("status"));
                                if (taskID == 5)
                                    taskModel.setGuanzhuStatus(js.getBoolean("status"));
                                if (taskID == 6)
                                    taskModel.setPingfenStatus(js.getBoolean("status"));

                            }
                            callBackSuccessResult(resultListener, taskModel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callBackError(resultListener);
                        }

                    } else
                        callBackError(resultListener);
                }

                @Override
                public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * Asks whether the current user has already used an invite code; the body is parsed directly
     * instead of through ResponseApiModel.
     */
    @Override
    public void isInviteWithCode(final AsyncManagerListener resultListener) {
        final UserModel user = UserModel.getCurrentUser();
        String url =
                $.util.strFormat(APIConfig.WEBAPI_MYCENTER_GET_ISINVITEWITHCODE,
                        user.getId());

        HashMap<String, String> requestProps = getMainAuthorizationHeader(UserModel.getCurrentUser(), resultListener);
        if (requestProps != null) {
            $.get(url, requestProps, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                    try {

                        JSONObject result = $.util.jsonParse(body);
                        // Status 1 means success; every other status is an error, and both carry
                        // the server's "Message" text.
                        if (result.getInt("status") != 1) {
                            callBackError(resultListener, result.getString("Message"));
                        } else {
                            callBackSuccess(resultListener, result.getString("Message"));
                        }

                    } catch (JSONException e) {
                        callBackError(resultListener, e.getMessage());
                    }


                }

                @Override
                public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * Submits an invite code for the current user captured at call time.
     */
    @Override
    public void inviteWithCode(String InviteCode, final AsyncManagerListener resultListener) {
        final UserModel user = UserModel.getCurrentUser();
        String url =
                $.util.strFormat(APIConfig.WEBAPI_MYCENTER_GET_INVITEWITHCODE,
                        user.getId(), InviteCode);

        HashMap<String, String> requestProps = getMainAuthorizationHeader(UserModel.getCurrentUser(), resultListener);
        if (requestProps != null) {
            $.get(url, requestProps, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                    JSONObject result = $.util.jsonParse(body);
                    // The response is loaded into the captured user object before Message is read;
                    // success depends only on Message being present, not on a status field.
                    user.fromJson(result);
                    try {
                        callBackSuccess(resultListener, result.getString("Message"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBackError(resultListener, e.getMessage());
                    }

                }

                @Override
                public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * 修改密码
     *
     * @param oldPassword        旧密码
     * @param password           新密码
     * @param repassword         密码重试
     * @param asyncManagerListener
     */
    @Override
    public void changePassword(String oldPassword, String password, String repassword,
                               final AsyncManagerListener asyncManagerListener) {
        if ($.util.strIsNullOrEmpty(oldPassword)) {
            callBackError(asyncManagerListener, "请输入原密码");
            return;
        }
        if ($.util.strIsNullOrEmpty(password)) {
            callBackError(asyncManagerListener, "请输入新密码");
            return;
        }
        if (!password.equals(repassword)) {
            callBackError(asyncManagerListener, "两次输入的新密码不一致");
            return;
        }

        UserModel user = UserModel.getCurrentUser();

        // The request identifies the account by user name, not id, and carries no authorization
        // headers.
        String url = $.util.strFormat(APIConfig.JIAMING_API_CHANGE_PASSWORD,
                user.getUserName(), oldPassword, password);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess())
                        callBackSuccess(asyncManagerListener);
                    else
                        callBackError(asyncManagerListener, apiModel.getMessage());

                } catch (Exception ex) {
                    ex.printStackTrace();
                    callBackError(asyncManagerListener);
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(asyncManagerListener);
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param account        账号
     * @param resultListener
     */
    @Override
    public void ForgetPassword(String account, final AsyncManagerListener resultListener) {

        // The account is sent without local checks; the server's message is returned on failure.
        String url = $.util.strFormat(APIConfig.JIAMING_API_FORGET_PASSWORD, account);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                ResponseApiModel apiModel = new ResponseApiModel($);

                apiModel.fromJson(body);
                if (apiModel.isSuccess()) {
                    callBackSuccess(resultListener);
                } else
                    callBackError(resultListener, apiModel.getMessage());
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Returns the current user's discounts as a list built by DiscountModel.fromJsonList from the
     * data field.
     */
    @Override
    public void getDiscounts(final AsyncManagerListener resultListener) {
        UserModel user = UserModel.getCurrentUser();

        String url = $.util.strFormat(APIConfig.JIAMING_API_MY_DISCOUNTS, user.getId());

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        DiscountModel seedModel = new DiscountModel($);
                        List list = seedModel.fromJsonList(apiModel.getData());
                        callBackSuccessResult(resultListener, list);
                    } else
                        callBackError(resultListener);

                } catch (Exception ex) {
                    callBackError(resultListener);
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Sends a registration SMS code once the number is non-empty and passes checkPhone; the next
     * two SMS methods follow the same shape with other templates.
     */
    @Override
    public void sendSMSRegistCode(String cellphone, final AsyncManagerListener resultListener) {

        if ($.util.strIsNullOrEmpty(cellphone)) {
            callBackError(resultListener, "请输入手机号码");
            return;
        }

        if (!checkPhone(cellphone)) {
            callBackError(resultListener, "手机号码格式不正确");
            return;
        }


        String url = $.util.strFormat(APIConfig.JIAMING_API_SENDSMS_REGISTCODE, cellphone);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        callBackSuccess(resultListener);
                    } else
                        callBackError(resultListener, apiModel.getMessage());
                } catch (Exception ex) {
                    callBackError(resultListener);
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Binds a phone number to the current user and then refreshes the profile.
     */
    @Override
    public void bindPhone(String password, String RePassword,
                          String smscode,
                          final AsyncManagerListener resultListener) {
        // The first parameter is the value checked as the phone number and sent first in the URL,
        // followed by RePassword, the SMS code and a fixed label string.
        if ($.util.strIsNullOrEmpty(password)) {
            callBackError(resultListener, "请输入手机号码");
            return;
        }

        if (!checkPhone(password)) {
            callBackError(resultListener, "手机号码格式不正确");
            return;
        }

        if ($.util.strIsNullOrEmpty(smscode)) {
            callBackError(resultListener, "请输入手机验证码");
            return;
        }

        UserModel user = UserModel.getCurrentUser();

        String url = $.util.strFormat(APIConfig.JIAMING_API_BIND_PHONE,
                user.getId(),
                password, RePassword, smscode,
                "示例android绑定手机");

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    // Declared final so the refresh callback below can read the server message
                    // after updateUserInfo finishes.
                    final ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        // The server's bind message is sent after the refresh whether or not the
                        // refresh succeeded.
                        updateUserInfo(new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                callBackSuccess(resultListener, apiModel.getMessage());
                            }
                        });
                    } else
                        callBackError(resultListener, apiModel.getMessage());
                } catch (Exception ex) {
                    callBackError(resultListener);
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(resultListener);
            }
        });

    }

    /**
     * Sends a bind SMS code after the same empty and eleven-digit checks.
     */
    @Override
    public void sendSMSBindCode(String cellphone, final AsyncManagerListener resultListener) {
        if ($.util.strIsNullOrEmpty(cellphone)) {
            callBackError(resultListener, "请输入手机号码");
            return;
        }

        if (!checkPhone(cellphone)) {
            callBackError(resultListener, "手机号码格式不正确");
            return;
        }

        String url = $.util.strFormat(APIConfig.JIAMING_API_SENDSMS_BINDCODE, cellphone);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        callBackSuccess(resultListener);
                    } else
                        callBackError(resultListener, apiModel.getMessage());
                } catch (Exception ex) {
                    callBackError(resultListener);
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Sends a reset-password SMS code after the same empty and eleven-digit checks.
     */
    @Override
    public void sendSMSResetPasswordCode(String cellphone, final AsyncManagerListener resultListener) {
        if ($.util.strIsNullOrEmpty(cellphone)) {
            callBackError(resultListener, "请输入手机号码");
            return;
        }

        if (!checkPhone(cellphone)) {
            callBackError(resultListener, "手机号码格式不正确");
            return;
        }

        String url = $.util.strFormat(APIConfig.JIAMING_API_SENDSMS_RESETPASSWORDCODE, cellphone);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    ResponseApiModel apiModel = new ResponseApiModel($);

                    apiModel.fromJson(body);

                    if (apiModel.isSuccess()) {
                        callBackSuccess(resultListener);
                    } else
                        callBackError(resultListener, apiModel.getMessage());
                } catch (Exception ex) {
                    callBackError(resultListener);
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(resultListener);
            }
        });
    }

    /**
     * Resets a password with an SMS code, without needing a logged-in user.
     */
    @Override
    public void resetPassword(String phoneNumber, String password, String repassword,
                              String smsCode,
                              final AsyncManagerListener resultListener) {

        // Checks in order: phone format, password non-empty and at least six characters, matching
        // repeat, SMS code of exactly six characters, so "12345" is rejected locally.
        if (!checkPhone(phoneNumber)) {
            callBackError(resultListener, $.stringResId(R.string.register_error_phone));
            return;
        }
        if ($.util.strIsNullOrEmpty(password) || password.length() < 6) {
            callBackError(resultListener, $.stringResId(R.string.register_error_password));
            return;
        }
        if (!repassword.equals(password)) {
            callBackError(resultListener, $.stringResId(R.string.register_error_repassword));
            return;
        }
        if ($.util.strIsNullOrEmpty(smsCode) || smsCode.length() != 6) {
            callBackError(resultListener, $.stringResId(R.string.register_error_vcode));
            return;
        }

        String url = $.util.strFormat(APIConfig.JIAMING_API_RESETPASSWORD, phoneNumber, password,
                smsCode);

        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    // ResponseApiModel.create builds and fills the model in one step instead of
                    // new plus fromJson.
                    ResponseApiModel apiModel =
                            ResponseApiModel.create($, body);

                    if (apiModel.isSuccess()) {
                        callBackSuccess(resultListener, $.stringResId(R.string.reset_password_success));
                    } else
                        callBackError(resultListener, apiModel.getMessage());
                } catch (Exception ex) {
                    callBackError(resultListener);
                }
            }

            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {
                callBackError(resultListener);
            }
        });

    }


    /**
     * Tests an email address against the pattern; a null argument or any other exception yields
     * false.
     */
    boolean checkEmail(String mail) {
        boolean flag = false;
        try {
            String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(mail);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    /**
     * True only for exactly eleven ASCII digits: "12345678901" passes, a ten-digit string or one
     * with a space fails, and a null argument is caught and gives false.
     */
    boolean checkPhone(String phoneNum) {
        try {
            if (phoneNum.length() == 11 && phoneNum.matches("[0-9]+")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Side effects of every successful login, in order: store the user, refresh SNS data, load
     * names, register the push alias and record a statistics event.
     */
    void onLoginSuccess(UserModel userModel) {

        // Must come first, because updateSNSAuth and later readers take the user from
        // UserModel.getCurrentUser.
        UserModel.setCurrentUser(userModel);

        updateSNSAuth();

        // Called with a null listener, so its result is not waited for or reported here.
        nameManager.getMyNames(null);

        // The push alias is the user's id; both outcomes are only logged and never affect the
        // login result.
        JMPush.instance($).alias(userModel.getId(), new JMPush.OnAliasListener() {
            @Override
            public void onSuccess(Set<String> tags) {

                $.util.logDebug(UserManager.class, "JMPush alias onSuccess");
            }

            @Override
            public void onFail(Set<String> tags) {
                $.util.logDebug(UserManager.class, "JMPush alias onFail");
            }
        });


        tongjiManager.event("100");
    }


    /**
     * JSON keys; jsonToUser2 reads the permissions array and jsonToUserPermission reads
     * BabyNameTypeId from each of its elements.
     */
    final static String JSON_OBJACT_KEY_USER_DATA = "data";
    final static String JSON_OBJACT_KEY_USER_PERMISSIONS = "permissions";
    final static String JSON_OBJACT_KEY_USER_PERMISSION = "permission";
    final static String JSON_OBJACT_KEY_BABYNAME_TYPE = "BabyNameTypeId";


    /**
     * Turns the data string into a UserModel with its permission list, or returns null.
     */
    UserModel jsonToUser2(String str) {
        try {
            JSONObject obj = $.util.jsonParse(str);
            UserModel userModel = new UserModel($);

            userModel.fromJson(obj);

            // A user without an id gives null; a missing "permissions" key makes getJSONArray
            // throw, which is caught, so such a user also gives null.
            if ($.util.strIsNotNullOrEmpty(userModel.getId())) {
                UserModel permissionModel =
                        jsonToUserPermission(obj.getJSONArray
                                (JSON_OBJACT_KEY_USER_PERMISSIONS));

                // Null here means an element lacked a readable BabyNameTypeId; the user is still
                // returned, just without permissions set.
                if (permissionModel != null) {
                    userModel.setPermissions(permissionModel.getPermissions());
                }

                return userModel;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Collects BabyNameTypeId from each element: [{"BabyNameTypeId":15},{"BabyNameTypeId":18}]
     * gives [15, 18].
     */
    UserModel jsonToUserPermission(JSONArray array) {
        UserModel userModel = new UserModel($);

        try {

            ArrayList<Integer> permissions = new ArrayList<Integer>();

            // A null or empty array yields an empty list rather than null.
            if (array != null && array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    permissions.add(json.getInt(JSON_OBJACT_KEY_BABYNAME_TYPE));
                }
            }

            userModel.setPermissions(permissions);

        } catch (Exception ex) {
            // Any element that is not an object or lacks the key discards the whole list and
            // returns null.
            return null;
        }

        return userModel;

    }


    /**
     * Sends the current user's nickname, SNS open id, password and avatar, then stores the
     * returned userId on that user.
     */
    void updateSNSAuth() {
        // Captured once, so the id is written to this object even if the current user changed
        // while the request ran.
        final UserModel u = UserModel.getCurrentUser();

        String url = $.util.strFormat(APIConfig.WEBAPI_SNS_AUTH,
                u.getNicheng(), u.getSNSOpenId(), u.getPassword(), u.getAvatar());
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, ArrayList<SNHeader> headerList, String body) {
                try {
                    JSONObject obj = $.util.jsonParse(body);

                    u.setSnsUserId(String.valueOf(obj.getInt("userId")));

                    // Re-stored so whatever setCurrentUser does with the user also applies to the
                    // new SNS id.
                    UserModel.setCurrentUser(u);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Failures and parse errors are ignored; no listener is informed either way.
            @Override
            public void onFailure(int i, ArrayList<SNHeader> headerList, String s) {

            }
        });


    }

    /**
     * Maps a response holding "state" and "count" onto the listener; a missing key or bad JSON
     * reports the exception message.
     */
    void verifyLogin(String response, AsyncManagerListener listener) {

        try {
            JSONObject obj = $.util.jsonParse(response);

            int resultCode = obj.getInt("state");
            int count = obj.getInt("count");

            switch (resultCode) {
                case -1:
                    callBackError(listener, $.stringResId(R.string.machine_code_more_msg));
                    break;
                case 0:
                    callBackSuccess(listener);
                    break;
                // State 1 is a warning with 3 minus count filled into the message: count 1 gives
                // 2, count 3 gives 0.
                case 1:
                    callBackWarning(listener,
                            $.util.strFormat($.stringResId(R.string.bind_machine_code_msg), 3 - count));
                    break;
                default:
                    callBackError(listener);
                    break;
            }
        } catch (Exception ex) {
            callBackError(listener, ex.getMessage());
        }
    }
}
