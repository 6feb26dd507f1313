/*
 * Runs the login screen: a password login and three third-party logins (WeChat, Sina Weibo, QQ)
 * all go through the same two steps, a verifyLogin check tied to the device machine code followed
 * by the actual login call. A success result logs in at once, a warning shows its message in a
 * confirm dialog whose confirm continues the login and whose cancel closes the loading view, and
 * any other result closes loading and shows a toast. The loading view opened at the first tap
 * stays up across these asynchronous callbacks and is closed on each ending branch. The auth field
 * must be set in onInjectFinish before any third-party button is used.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.Manifest;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.controllers.activities.ForgetPasswordActivity;
import com.lorvero.babyname.app.controllers.activities.HomeActivity;
import com.lorvero.babyname.app.controllers.activities.RegisterActivity;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.sdk.auth.SNAuth;
import com.sn.sdk.interfaces.SNAuthListener;
import com.sn.sdk.models.SNAuthResult;

public class LoginActivityInject extends BaseActivityInject {

    @SNIOC
    IAppManager appManager;

    @SNIOC
    IUserService userService;

    @SNIOC
    IIntentManager intentManager;

    SNElement etUserName;
    SNElement etPassword;
    SNElement btnForgatPwd;
    SNElement btnRegist;
    SNElement btnWechat;
    SNElement btnWeibochat;
    SNElement btnQqchat;
    SNElement btnLogin;

    /**
     * Created in onInjectFinish from the base activity; the social login buttons depend on it.
     */
    SNAuth auth;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        auth = SNAuth.instance(getBaseActivity());
        // The permission result goes to PermissionResultListener, whose onResult takes no action.
        appManager.requestPermission(Manifest.permission.READ_PHONE_STATE, new PermissionResultListener(this));
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        btnLogin.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                // Loading stays open until commonLogin's result arrives, the warning dialog is
                // cancelled, or an error toast is shown.
                $.openLoading();
                // Checks only the user name with the machine code; the password is sent later by
                // commonLogin.
                userService.verifyLogin(etUserName.text(), appManager.getMachineCode(), new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        if (result.isSuccess()) {
                            commonLogin();
                        } else if (result.isWarning()) {
                            getBaseActivity().confirm(result.getMessage(), new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement e) {
                                    commonLogin();
                                }
                            }, new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement e) {
                                    $.closeLoading();
                                }
                            });
                        } else {
                            $.closeLoading();
                            getBaseActivity().toast(result.getMessage());
                        }
                    }
                });
                //传统登录

            }
        });

        btnForgatPwd.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                getBaseActivity().startActivityAnimate(ForgetPasswordActivity.class);
            }
        });


        btnRegist.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                getBaseActivity().startActivityAnimate(RegisterActivity.class);
            }
        });

        btnWechat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {

                // WeChat login starts only when its app is installed; otherwise an alert is shown
                // and no loading view is opened.
                if (auth.isWXAppInstalled())
                    auth("Wechat");
                else
                    $.alert($.stringResId(R.string.not_install_weichat));
            }
        });

        btnWeibochat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                auth("SinaWeibo");
            }
        });

        btnQqchat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                auth("QQ");
            }
        });
    }

    void goHome(){
        // The animation type is set before the start call so that this transition uses it.
        BaseActivity.setAnimateType(5);
        getBaseActivity().startActivityAnimate(HomeActivity.class);
        $.finishActivity(0);
    }

    void commonLogin() {
        // Sends user name, password, machine code, version name and source; on any failure the
        // toast shows a fixed user-name-or-password message instead of the server message.
        userService.login(etUserName.text(), etPassword.text(), appManager.getMachineCode(), appManager.getVersionName(), appManager.readSource(), new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                $.closeLoading();
                if (result.isSuccess()) {
                    goHome();
                } else {
                    getBaseActivity().toast($.stringResId(R.string.username_or_password_error));
                }
            }
        });
    }

    void thirdLogin(SNAuthResult snAuthResult, int type) {
        // QQ头像地址替换为大尺寸
        if (type == 2) {
            // For QQ (type 2) the last two characters of the icon URL are replaced with 240; for a
            // 50-character URL the first 48 are kept and 240 is appended.
            String url = snAuthResult.getIcon().substring(0, snAuthResult.getIcon().length() - 2) + "240";
            snAuthResult.setIcon(url);
        }
        // The result goes to ThirdLoginResultListener, which closes loading and goes home on
        // success.
        userService.login(snAuthResult.getToken(), snAuthResult.getUid(), snAuthResult.getName(), appManager.getMachineCode(), type, snAuthResult.getIcon(), appManager.getVersionName(), appManager.readSource(), new ThirdLoginResultListener(this));
    }

    /**
     * 第三方登录验证
     */
    void auth(final String type) {
        // Maps the provider name to the numeric type sent to the server: QQ 2, Wechat 1, SinaWeibo
        // 0; any other name also gets 0.
        int type1 = 0;
        if (type.equals("QQ")) type1 = 2;
        if (type.equals("Wechat")) type1 = 1;
        if (type.equals("SinaWeibo")) type1 = 0;
        // Copied to a final local so the anonymous callbacks can read it.
        final int final_type = type1;
        $.openLoading();
        auth.auth(type, new SNAuthListener() {
            @Override
            public void onAuthResult(int resultCode, final SNAuthResult snAuthResult) {
                // Result code 1 continues to verifyLogin with the provider uid; code 0 shows the
                // cancelled-authorization toast and any other code the network-error toast, both
                // after closing loading.
                if (resultCode == 1) {
                    userService.verifyLogin(snAuthResult.getUid(), final_type, appManager.getMachineCode(), new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult result) {
                            if (result.isSuccess()) {
                                thirdLogin(snAuthResult, final_type);
                            } else if (result.isWarning()) {
                                getBaseActivity().confirm(result.getMessage(), new SNOnClickListener() {
                                    @Override
                                    public void onClick(SNElement e) {
                                        thirdLogin(snAuthResult, final_type);
                                    }
                                }, new SNOnClickListener() {
                                    @Override
                                    public void onClick(SNElement e) {
                                        $.closeLoading();
                                    }
                                });
                            } else {
                                $.closeLoading();
                                getBaseActivity().toast(result.getMessage());
                            }
                        }
                    });
                } else {
                    if (resultCode == 0) {
                        $.closeLoading();
                        getBaseActivity().toast($.stringResId(R.string.user_cancel_auth));
                    } else {

                        $.closeLoading();

                        getBaseActivity().toast($.stringResId(R.string.net_work_error));
                    }
                }
            }
        });
    }

}
