/*
 * Implements the user account service on top of HTTP GET calls to the app's web API. Each public
 * method fills an AppConfig URL template with its arguments, sends it through the SNManager held
 * in $, and turns the JSON reply into a ServiceResult for the caller's listener. Calls made for
 * the signed-in account first ask getMainAuthorizationHeader for headers built from userManager's
 * current user, and send no request when that returns null. Login replies go through jsonToUser,
 * which joins the user data with a permission list, and then through onLoginSuccess, which stores
 * the user and starts follow-up work. updateUserInfo reuses getUserById to refresh the stored user
 * while keeping its token and auth type.
 */
package com.lorvero.babyname.libraries.services.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.sdk.push.JMPush;
import com.lorvero.babyname.libraries.cores.configs.AppConfig;
import com.lorvero.babyname.libraries.domains.CommunityPost;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.domains.CompginCodeResult;
import com.lorvero.babyname.libraries.domains.Task;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.BaseService;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserService extends BaseService implements IUserService {
    public UserService(SNManager _$) {
        super(_$);
    }

    /**
     * Used only by onLoginSuccess, to load the names of the user who just logged in.
     */
    @SNIOC
    INameService nameService;

    /**
     * Supplies the version name and source that updateUserInfo passes to getUserById.
     */
    @SNIOC
    IAppManager appManager;

    /**
     * Holds the current user. Most calls read the user id and auth headers from it, and the login
     * methods, getUserById and updateUserInfo write to it.
     */
    @SNIOC
    IUserManager userManager;

    /**
     * Read only in getUserById, to carry the previous token and auth type over to the freshly
     * fetched user.
     */
    @SNIOC
    IAppPropManager appPropManager;

    /**
     * Receives statistics event codes after a login and after checkOut.
     */
    @SNIOC
    ITongjiManager tongjiManager;

    @Override
    public void bindAccount(String type, String openId, String userName, String password, final ServiceResultListener onResult) {
        final User user = userManager.getCurrentUser();

        // Any type outside the four handled values keeps this QQ label, which appears only in the
        // failure message.
        String type_str = "QQ";
        if ("qq".equals(type))
            type_str = "QQ";
        else if ("wechat".equals(type))
            type_str = "微信";
        else if ("sina".equals(type))
            type_str = "新浪微博";
        else if ("user".equals(type))
            type_str = "邮箱";

        // A final copy, so the anonymous listener below can read the chosen label.
        final String type_str_final = type_str;
        // Only third-party types get the "11" filler for empty values. An email bind sends
        // userName and password exactly as given.
        if (!"user".equals(type)) {
            // 避免提交的参数是空导致的错误
            if ($.util.strIsNullOrEmpty(userName))
                userName = "11";
            if ($.util.strIsNullOrEmpty(password))
                password = "11";
        }

        // When this returns null, no request is sent and nothing below calls onResult.
        HashMap<String, String> headers = getMainAuthorizationHeader(user, onResult);
        if (headers != null) {

            // The template is filled in this order: user id, type, openId, userName, password.
            String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_BIND_ACCOUNT, user.getId(), type, openId, userName, password);
            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    JSONObject object = $.util.jsonParse(s);
                    try {
                        // getInt means a missing or non-numeric Message falls into the catch and
                        // is reported with the exception text. A value of 1 means bound, and any
                        // other number means the identity is already bound to another account.
                        if (object.getInt("Message") == 1) {
                            // The success text is sent from inside updateUserInfo's callback, so
                            // the stored user is refreshed first. The text is sent whatever that
                            // refresh result was.
                            updateUserInfo(new ServiceResultListener() {
                                @Override
                                public void onResult(ServiceResult result) {
                                    callBackSuccess(onResult, "恭喜您，绑定成功，50金币奉上！");
                                }
                            });
                        } else {
                            callBackError(onResult, "绑定失败，您的" + type_str_final + "已经被其它账号绑定！");
                        }
                    } catch (Exception ex) {
                        callBackError(onResult, ex.getMessage());
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBackError(onResult);
                }
            });
        }
    }

    /**
     * Shared reply parser for both public verifyLogin overloads. Both state and count must be
     * present, or the JSONException is reported as an error with its message.
     */
    void verifyLogin(String s, final ServiceResultListener onResult) {
        try {
            JSONObject jsonObject = $.util.jsonParse(s);
            int resultstate = jsonObject.getInt("state");
            int count = jsonObject.getInt("count");
            switch (resultstate) {
                // A state of -1 means the account is over its machine limit. It uses the
                // machine_code_more_msg text.
                case -1:
                    callBackError(onResult, $.stringResId(R.string.machine_code_more_msg));
                    break;
                // A state of 0 is a plain success with no payload, so the caller may go on to log
                // in.
                case 0:
                    callBackSuccess(onResult);
                    break;
                // A state of 1 is a warning that shows the remaining allowance as 3 - count. For
                // example, count 1 gives 2 in the formatted bind_machine_code_msg text.
                case 1:
                    callBackWarning(onResult, $.util.strFormat($.stringResId(R.string.bind_machine_code_msg), (3 - count)));
                    break;
                // Any other state is a generic error.
                default:
                    callBackError(onResult);
                    break;
            }
        } catch (Exception ex) {
            callBackError(onResult, ex.getMessage());
        }
    }

    @Override
    public void verifyLogin(String username, String mid, final ServiceResultListener onResult) {
        if ($.util.strIsNullOrEmpty(username)) {
            callBack(onResult, ServiceResult.createError($.stringResId(R.string.not_username)));
            return;
        }

        if ($.util.strIsNullOrEmpty(mid)) {
            callBack(onResult, ServiceResult.createError($.stringResId(R.string.not_machine_code)));
            return;
        }

        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_VERIFYLOGIN, username, mid);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, String s) {
               verifyLogin(s, onResult);
            }

            @Override
            public void onFailure(int i, String s) {
                callBack(onResult, ServiceResult.createError());
            }
        });
    }

    @Override
    public void verifyLogin(String uid, int type, String mid, final ServiceResultListener onResult) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_VERIFYAUTH, uid, type, mid);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, String s) {
                verifyLogin(s, onResult);
            }

            @Override
            public void onFailure(int i, String s) {
                callBack(onResult, ServiceResult.createError());
            }
        });
    }

    @Override
    public void login(String un, String pwd, String mid, String version, String source, final ServiceResultListener onResult) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_LOGIN, un, pwd, mid, version, source);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, String s) {
                User user = jsonToUser(s);
                if (user != null) {
                    user.setAuthType(-1);
                    onLoginSuccess(user);
                    callBack(onResult, ServiceResult.createSuccessResult(user));
                } else
                    callBack(onResult, ServiceResult.createError());
            }

            @Override
            public void onFailure(int i, String s) {
                callBack(onResult, ServiceResult.createError());
            }
        });
    }

    @Override
    public void login(final String token, String openId, String nicheng, String mId, int type, String avatar, String version, String source, final ServiceResultListener onResult) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_AUTH, openId, nicheng, mId, type, version, avatar, source);
        final int f_type = type;
        final String f_token = token;
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, String s) {
                JSONObject jsonObject = $.util.jsonParse(s);
                try {
                    // Only a reply that has a state field equal to 0 is rejected with
                    // user_login_error. A reply without state, or with any other state, is parsed
                    // as a user payload.
                    if ($.util.jsonNotIsNullOrNoHas(jsonObject, "state")
                            && jsonObject.getInt("state") == 0) {
                        callBackError(onResult, $.stringResId(R.string.user_login_error));
                    } else {
                        User user = jsonToUser(s);
                        if (user != null) {
                            user.setAuthType(f_type);
                            user.setToken(f_token);
                            onLoginSuccess(user);
                            callBackSuccessResult(onResult, user);
                        } else {
                            callBackError(onResult);
                        }

                    }
                } catch (Exception ex) {
                    callBackError(onResult, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                callBackError(onResult);
            }
        });
    }

    @Override
    public void getUserById(String uid, String version, String avatar, String source, final ServiceResultListener onResult) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_USERBYID, uid, version, avatar, source);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, String s) {
                User user = jsonToUser(s);
                if (user != null) {
                    // The reply does not carry the token or auth type, so both are taken from the
                    // user stored by appPropManager.
                    User oldUser = appPropManager.getCurrentUser();
                    user.setAuthType(-1);
                    user.setToken(oldUser.getToken());
                    user.setAuthType(oldUser.getAuthType());
                    userManager.setCurrentUser(user);

                    callBack(onResult, ServiceResult.createSuccessResult(user));
                } else
                    callBack(onResult, ServiceResult.createError());
            }

            @Override
            public void onFailure(int i, String s) {
                callBack(onResult, ServiceResult.createError());
            }
        });
    }

    @Override
    public void regist(String username, String password, String rePassword, String nicheng, final ServiceResultListener onResult) {
        if (nicheng.equals("")) {
            callBack(onResult, ServiceResult.createError($.stringResId(R.string.register_error_nicheng)));
            return;
        }
        if (!checkEmail(username)) {
            callBack(onResult, ServiceResult.createError($.stringResId(R.string.register_error_emil)));
            return;
        }
        if (password.length() < 6) {
            callBack(onResult, ServiceResult.createError($.stringResId(R.string.register_error_password)));
            return;
        }

        if (!rePassword.equals(password)) {
            callBack(onResult, ServiceResult.createError($.stringResId(R.string.register_error_repassword)));
            return;
        }

        // The template is filled with username, nickname and password, in that order.
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_REGISTER, username, nicheng, password);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = $.util.jsonParse(s);
                    int resultstate = jsonObject.getInt("state");
                    // State 1 with a data object returns the mapped User, and state 0 reports
                    // user_exist. A registered user is not stored as current and is not logged in
                    // here.
                    if (resultstate == 1 && $.util.jsonNotIsNullOrNoHas(jsonObject, JSON_OBJACT_KEY_USER_DATA)) {
                        JSONObject userJsonObject = jsonObject.getJSONObject(JSON_OBJACT_KEY_USER_DATA);
                        User user = $.util.jsonMapping(User.class, userJsonObject);
                        callBack(onResult, ServiceResult.createSuccessResult(user));
                    } else if (resultstate == 0) {
                        callBack(onResult, ServiceResult.createError($.stringResId(R.string.user_exist)));
                    }
                } catch (Exception ex) {
                    callBack(onResult, ServiceResult.createError(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(int i, String s) {
                callBack(onResult, ServiceResult.createError());
            }
        });
    }

    //获取金币余额
    @Override
    public void getGoldNum(String id, final ServiceResultListener onResult) {
        String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_GOLDNUM, id);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, String s) {
                User usergold = new User();
                usergold.setGoldNum(s);
                callBack(onResult, ServiceResult.createSuccessResult(usergold));
            }

            @Override
            public void onFailure(int i, String s) {
                callBack(onResult, ServiceResult.createError());
            }
        });
    }

    @Override
    public void getMyReply(int pageIndex, int pageSize, int customerId, final ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_REPLY, pageIndex, pageSize, customerId);
        getMyReply(1, url, resultListener);
    }

    @Override
    public void getOthersReply(int pageIndex, int pageSize, final ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_OTHERS_REPLY, pageIndex, pageSize, userManager.getCurrentUser().getId());
        getMyReply(2, url, resultListener);
    }

    /**
     * Shared fetch for both reply lists. It sends the authorised request, maps each Items element
     * to a CommunityPost, and sets isOk to a marker string chosen by flag so the caller can tell
     * which list an item came from. The list is created per call, so calls do not share results.
     */
    void getMyReply(final int flag, String url, final ServiceResultListener resultListener) {
        HashMap<String, String> communityHeaders = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        final ArrayList<CommunityPost> topicses = new ArrayList<>();

        if (communityHeaders != null) {
            $.get(url, communityHeaders, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject jsonObject = $.util.jsonParse(s);
                        // A reply without Items is an error, while an empty Items array is a
                        // success with an empty list. Any mapping or parse failure is reported as
                        // a plain error without the message.
                        if ($.util.jsonNotIsNullOrNoHas(jsonObject, "Items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Items");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                CommunityPost topic = $.util.jsonMapping(CommunityPost.class, jsonObject1.toString());
                                if (flag == 1) {
                                    topic.setIsOk("STRING_MY_REPLY");
                                } else if (flag == 2) {
                                    topic.setIsOk("STRING_OTHERS_REPLY");
                                }

                                topicses.add(topic);
                            }
                            callBackSuccessResult(resultListener, topicses);
                        } else {
                            callBackError(resultListener);
                        }
                    } catch (Exception ex) {
                        callBackError(resultListener);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }


    @Override
    public void getMyTopics(int pageIndex, int pageSize, int customerId, final ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_MYTOPICS, pageIndex, pageSize, customerId);
        getMyTopics(2, url, resultListener);
    }

    @Override
    public void getMyCollection(int pageIndex, int pageSize, int customerId, final ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_MYCOLLECTION, pageIndex, pageSize, customerId);
        getMyTopics(3, url, resultListener);
    }


    //判断是否填写过邀请码
    @Override
    public void isInviteWithCode(final ServiceResultListener resultListener) {

        User user = userManager.getCurrentUser();
        String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_ISINVITEWITHCODE, user.getId());
        HashMap<String, String> communityHeaders = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        if (communityHeaders != null) {
            $.get(url, communityHeaders, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject object = $.util.jsonParse(s);
                        // getInt throws when status is missing, and that JSONException becomes a
                        // plain error.
                        if(object.getInt("status")!=1){
                            callBack(resultListener,ServiceResult.createSuccess(object.getString("Message")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBackError(resultListener);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }

    //填写邀请码
    @Override
    public void inviteWithCode(String code, final ServiceResultListener resultListener) {

        User user = userManager.getCurrentUser();
        String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_INVITEWITHCODE, user.getId(), code);
        HashMap<String, String> communityHeaders = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        if (communityHeaders != null) {
            $.get(url, communityHeaders, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject object = $.util.jsonParse(s);
                        callBack(resultListener,ServiceResult.createSuccess(object.getString("Message")));
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBackError(resultListener);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }

    @Override
    public void updateUserInfo(final ServiceResultListener resultListener) {
        final User old_user = userManager.getCurrentUser();
        if (old_user != null) {
            getUserById(old_user.getId(), appManager.getVersionName(), old_user.getAvatar(), appManager.readSource(), new ServiceResultListener() {
                @Override
                public void onResult(ServiceResult result) {
                    if (result.isSuccess()) {
                        User user = result.getResult(User.class);
                        user.setAuthType(old_user.getAuthType());
                        user.setToken(old_user.getToken());
                        userManager.setCurrentUser(user);
                        callBackSuccessResult(resultListener, user);
                    } else {
                        callBackError(resultListener, result.getMessage());
                    }
                }
            });
        } else {
            callBackError(resultListener);
        }
    }

    //做任务
    @Override
    public void doTask(int taskType, final ServiceResultListener resultListener) {
        User user = userManager.getCurrentUser();
        HashMap<String, String> communityHeaders = getMainAuthorizationHeader(user, resultListener);

        if (communityHeaders != null) {
            String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_GOLDTASK, user.getId(), taskType);
            $.get(url, communityHeaders, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    JSONObject jsonObject = $.util.jsonParse(s);
                    try {
                        callBack(resultListener, ServiceResult.createSuccess(jsonObject.getString("Message")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack(resultListener, ServiceResult.createError(e.getMessage()));
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBack(resultListener, ServiceResult.createError());
                }
            });
        }
    }

    @Override
    public void checkOut(int babyNameTypeId, final ServiceResultListener resultListener) {
        User user = userManager.getCurrentUser();
        HashMap<String, String> communityHeaders = getMainAuthorizationHeader(user, resultListener);
        if (communityHeaders != null) {
            String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_CHECKOUT, user.getId(), babyNameTypeId);
            $.get(url, communityHeaders, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONArray jsonArray = $.util.jsonParseArray(s);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.has("Message")) {
                                callBackError(resultListener, jsonObject.getString("Message"));
                            } else {

                                // Type ids 15 to 18 each send their own statistics event. Other
                                // ids send none but still succeed.
                                if (babyNameTypeId == 18) {
                                    tongjiManager.event("242");
                                } else if (babyNameTypeId == 16)
                                    tongjiManager.event("243");
                                else if (babyNameTypeId == 15)
                                    tongjiManager.event("244");
                                else if (babyNameTypeId == 17)
                                    tongjiManager.event("247");
                                callBackSuccess(resultListener, $.stringResId(R.string.service_user));
                            }
                        } else {
                            callBackError(resultListener);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBackError(resultListener);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }

    @Override
    public void getTasksStatus(final ServiceResultListener resultListener) {
        User user = userManager.getCurrentUser();
        final ArrayList<Task> taskArrayList = new ArrayList<>();

        HashMap<String, String> communityHeaders = getMainAuthorizationHeader(user, resultListener);
        if (communityHeaders != null) {
            String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_GETTASKSSTATUS, user.getId());
            $.get(url, communityHeaders, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONArray jsonArray = $.util.jsonParseArray(s);
                        if (jsonArray == null) {
                            callBackError(resultListener);
                            return;
                        }

                        // One Task is shared by all elements, so any flag whose task is absent
                        // from the reply keeps the default of a new Task.
                        Task task = new Task();
                        for (int j = 0; j < jsonArray.length(); j++) {

                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            int taskId = jsonObject.getInt("taskId");
                            // Tasks 1, 3 and 4 report a numeric progress that counts as done once
                            // it reaches a threshold: 10 for task 1, 20 for tasks 3 and 4. For
                            // example, task 4 with status 12 is not done and stores a count of 12.
                            if (taskId == 1) {
                                int status = jsonObject.getInt("status");
                                task.setFatieStatus(status >= 10 ? true : false);
                            }
                            if (taskId == 3) {
                                int status = jsonObject.getInt("status");
                                task.setHuitieStatus(status >= 20 ? true : false);
                            }
                            if (taskId == 4) {
                                int status = jsonObject.getInt("status");
                                task.setYaoqingStatus(status >= 20 ? true : false);
                                task.setYaoqingCount(status);
                            }
                            // Tasks 0, 2, 5 and 6 report status as a boolean. A numeric or missing
                            // status throws and ends in the error branch.
                            if (taskId == 0) { //签到
                                boolean status = jsonObject.getBoolean("status");
                                task.setQiandaoStatus(status);
                            }
                            if (taskId == 2) { //分享
                                boolean status = jsonObject.getBoolean("status");
                                task.setShareStatus(status);
                            }
                            if (taskId == 5) { //关注
                                boolean status = jsonObject.getBoolean("status");
                                task.setGuanzhuStatus(status);
                            }
                            if (taskId == 6) { //评分
                                boolean status = jsonObject.getBoolean("status");
                                task.setPingfenStatus(status);
                            }
                        }


                        callBackSuccessResult(resultListener, task);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBackError(resultListener);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }

    /**
     * Shared fetch for the topic lists. Each Items element is mapped to CommunityTopics and tagged
     * through isOk with a marker chosen by flag. An empty Items array succeeds with an empty list,
     * and a missing one is an error.
     */
    void getMyTopics(final int flag, String url, final ServiceResultListener resultListener) {
        HashMap<String, String> communityHeaders = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);
        final ArrayList<CommunityTopics> topicses = new ArrayList<>();

        if (communityHeaders != null) {
            $.get(url, communityHeaders, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        JSONObject jsonObject = $.util.jsonParse(s);
                        if ($.util.jsonNotIsNullOrNoHas(jsonObject, "Items")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Items");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                CommunityTopics topic = $.util.jsonMapping(CommunityTopics.class, jsonObject1.toString());
                                if (flag == 2) { // 发布的帖子
                                    topic.setIsOk("STRING_MY_TOPICS");
                                } else if (flag == 3) { //收藏的帖子
                                    // Collections also copy their picture URLs. pictures400 is
                                    // read by the same index as pictures, so it must exist and be
                                    // at least as long. Otherwise the JSONException ends in the
                                    // catch and the request fails with its message.
                                    if ($.util.jsonNotIsNullOrNoHas(jsonObject1, "pictures")) {
                                        JSONArray jsonArray1 = jsonObject1.getJSONArray("pictures");
                                        JSONArray jsonArray400 = jsonObject1.getJSONArray("pictures400");
                                        ArrayList<String> p = new ArrayList<String>();
                                        ArrayList<String> p400 = new ArrayList<String>();
                                        for (int pi = 0; pi < jsonArray1.length(); pi++) {
                                            p.add(jsonArray1.getString(pi));
                                            p400.add(jsonArray400.getString(pi));
                                        }
                                        topic.setPicturesUrls(p);
                                        topic.setPicturesUrls400(p400);
                                    }
                                    topic.setIsOk("STRING_MY_COLLECTIONS");
                                }

                                topicses.add(topic);
                            }
                            callBackSuccessResult(resultListener, topicses);
                        } else {
                            callBack(resultListener, ServiceResult.createError());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        callBack(resultListener, ServiceResult.createError(ex.getMessage()));
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBack(resultListener, ServiceResult.createError());
                }
            });
        }
    }

    @Override
    public void getMyCompaignCode(final ServiceResultListener resultListener) {
        HashMap<String, String> communityHeaders = getMainAuthorizationHeader(userManager.getCurrentUser(), resultListener);

        if (communityHeaders != null) {

            final ArrayList<CompginCodeResult> compginCodeResults = new ArrayList<>();
            String url = $.util.strFormat(AppConfig.WEBAPI_MYCENTER_GET_GETMYCOMPAIGNCODE, userManager.getCurrentUser().getId());
            $.get(url, communityHeaders, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int i, String s) {
                    try {
                        // If the reply cannot be read as an array, the exception raised here or in
                        // the loop is reported as an error with its message.
                        JSONArray jsonArray = $.util.jsonParseArray(s);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            CompginCodeResult compginCodeResult = $.util.jsonMapping(CompginCodeResult.class, jsonObject);
                            compginCodeResults.add(compginCodeResult);
                        }
                        callBackSuccessResult(resultListener, compginCodeResults);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callBackError(resultListener, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    callBackError(resultListener);
                }
            });
        }
    }

    @Override
    public void ForgetPassword(String userName, final ServiceResultListener resultListener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_FORGET_PASSWORD, userName);
        $.get(url, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int i, String s) {
                JSONObject object = $.util.jsonParse(s);
                try {
                    // state is compared as text. "1" gives a success whose message is "1". Any
                    // other value gives an error whose message is "0". A missing state goes to the
                    // catch.
                    if (object.getString("state").equals("1")) {
                        callBackSuccess(resultListener, "1");
                    } else {
                        callBackError(resultListener, "0");
                    }
                } catch (Exception e) {
                    callBackError(resultListener, e.getMessage());
                }
            }

            @Override
            public void onFailure(int i, String s) {
                callBackError(resultListener);
            }
        });
    }


    boolean checkEmail(String email) {
        boolean flag = false;
        try {
            String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * Follow-up work for both login paths. The user is stored first so the later calls work
     * against it.
     */
    void onLoginSuccess(User user) {
        // 保存当前的用户信息
        userManager.setCurrentUser(user);
        // 加载我的名字
        nameService.getMyNames(null);
        // Jpush 设置用户ID
        JMPush.instance($).alias(user.getId(), null);
        // Fixed statistics event sent on every successful login.
        tongjiManager.event("100");
    }

    /**
     * Key of the user object in login, registration and user-by-id replies.
     */
    final static String JSON_OBJACT_KEY_USER_DATA = "data";
    /**
     * Key of the permission array that jsonToUser requires beside the user data.
     */
    final static String JSON_OBJACT_KEY_USER_PERMISSION = "permission";
    /**
     * Key of the category id read from each permission element.
     */
    final static String JSON_OBJACT_KEY_BABYNAME_TYPE = "BabyNameTypeId";

    /**
     * Maps the data object to a User and attaches its permissions. Both data and permission must
     * be present. If either is missing, or any mapping step throws, the result is null, and
     * callers report that as an error.
     */
    User jsonToUser(String json) {

        User user = null;
        try {
            JSONObject jsonObject = $.util.jsonParse(json);
            user = $.util.jsonMapping(User.class, jsonObject.getJSONObject(JSON_OBJACT_KEY_USER_DATA));
            // If the permission list cannot be parsed, the user is still returned, but without
            // permissions being set.
            User userPermission = jsonToUserPermission(jsonObject.getJSONArray(JSON_OBJACT_KEY_USER_PERMISSION));
            if (userPermission != null) {
                user.setPermissions(userPermission.getPermissions());
            }
        } catch (Exception ex) {
            user = null;

        }
        return user;
    }

    /**
     * Collects the BabyNameTypeId of each permission element into the permissions of a temporary
     * User, for example [{"BabyNameTypeId":15},{"BabyNameTypeId":17}] gives [15, 17]. A null or
     * empty array gives an empty list. Any element without the id makes the whole result null.
     */
    User jsonToUserPermission(JSONArray jsonArray) {
        User user = new User();
        try {
            ArrayList<Integer> ps = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ps.add(jsonArray.getJSONObject(i).getInt(JSON_OBJACT_KEY_BABYNAME_TYPE));
                }
            }
            user.setPermissions(ps);
        } catch (Exception ex) {
            user = null;
        }
        return user;
    }

}
