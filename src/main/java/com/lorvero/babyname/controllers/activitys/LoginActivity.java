/*
 * Login screen that signs a user in with account and password, through a third-party provider
 * (Wechat, SinaWeibo, QQ), or as a guest via autoLogin. The password and provider paths first log
 * off any current user and then call the user manager's login. On success, goHome clears WebView
 * cookies, fires the updateMasterDianjin event and, if the opening intent carried an event name
 * under KEY_ACTION_RESULT, fires that too. The provider path runs in this order: it authorizes
 * with SNAuth, asks the server to verify the uid, may ask the user to confirm a warning, and only
 * then logs in with the provider profile.
 */
package com.lorvero.babyname.controllers.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.mob.auth.SNAuth;
import com.lorvero.babyname.sdk.mob.interfaces.SNAuthListener;
import com.lorvero.babyname.sdk.mob.models.SNAuthResult;
import com.sn.annotation.SNInjectElement;
import com.sn.core.SNUtility;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNTaskListener;
import com.sn.main.SNElement;

public class LoginActivity extends BaseActivity {
    /**
     * Intent extra key whose value is an app event name; goHome fires that name after a successful
     * password or provider login.
     */
    public static String KEY_ACTION_RESULT = "KEY_ACTION_RESULT";
    /**
     * Read from the intent in onCreate; null or empty when the opener passed nothing, and goHome
     * then fires no extra event.
     */
    String action;
    IUserManager userManager;
    IAppManager appManager;
    /**
     * Created in onCreate; the WeChat install check and authMain both dereference it.
     */
    SNAuth auth;
    @SNInjectElement(id = R.id.etUserName)
    SNElement etUserName;
    @SNInjectElement(id = R.id.etPassword)
    SNElement etPassword;
    @SNInjectElement(id = R.id.btnLogin)
    SNElement btnLogin;
    @SNInjectElement(id = R.id.btnRegist)
    SNElement btnRegist;
    @SNInjectElement(id = R.id.btnForgatPwd)
    SNElement btnForgatPwd;
    @SNInjectElement(id = R.id.btnWechat)
    SNElement btnWechat;
    @SNInjectElement(id = R.id.btnWeibochat)
    SNElement btnWeibochat;
    @SNInjectElement(id = R.id.btnQqchat)
    SNElement btnQqchat;
    @SNInjectElement(id = R.id.btnYouke)
    SNElement btnYouke;
    @SNInjectElement(id = R.id.tvCall)
    SNElement tvCall;

    public LoginActivity() {
        //  是否动画跳转,返回动画
        setAnimateType(5);
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        userManager = ManagerFactory.instance($).createUserManager();
        appManager = ManagerFactory.instance($).createAppManager();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        auth=SNAuth.instance(this);
        // getStringExtra returns null when the extra is absent, which goHome's null-or-empty check
        // covers.
        action = $.intent().getStringExtra(KEY_ACTION_RESULT);
        // Reports event code "502" through the manager from createTongjiManager each time this
        // screen is created.
        ManagerFactory.instance($).createTongjiManager().event("502");

        //  登陆按钮
        btnLogin.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                // The indicator opened here spans the optional logoff in commonLogin and is closed
                // in commonLoginMain's result callback.
                $.openLoading();
                commonLogin();
            }
        });

        //	填入登陆信息
        $.setAppEventListener("LOGIN_FILL_USER_ACCOUNT", new SNAppEventListener() {
            @Override
            public void onEvent(Intent event) {
                String un = event.getStringExtra("un");
                String pwd = event.getStringExtra("pwd");
                etUserName.text(un);
                etPassword.text(pwd);
            }
        });

        tvCall.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_PHONE_STATE};
                // The dialer is opened only when READ_PHONE_STATE is granted; on refusal the tap
                // has no visible effect.
                appManager.requestPermission(PERMISSIONS_STORAGE, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult asyncManagerResult) {
                        if(asyncManagerResult.isSuccess()){
                            appManager.openPhone("4000000000");
                        }
                    }
                });
            }
        });

        //	忘记密码按钮
        btnForgatPwd.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                startActivityAnimate(ForgetPasswordActivity.class);
            }
        });

        //	注册按钮
        btnRegist.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                startActivityAnimate(RegisterActivity.class);
            }
        });

        //授权相关
        //微信登陆
        btnWechat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                // The closable indicator covers the install check; on success it stays open into
                // auth, and it is closed here only when WeChat is missing.
                openLoadingEnableClose();
                // isWXAppInstalled runs in onTask, and its Boolean result is branched on in
                // onFinish.
                $.util.taskRun(new SNTaskListener() {
                    @Override
                    public Object onTask(SNUtility.SNTask task, Object data) {
                        return auth.isWXAppInstalled();
                    }

                    @Override
                    public void onFinish(SNUtility.SNTask task, Object data) {
                        Boolean isInstall = (Boolean) data;
                        if (isInstall) {
                            auth("Wechat");
                        } else {
                            closeLoading();
                            $.alert($.stringResId(R.string.not_install_weichat));
                        }
                    }
                }).execute();
            }
        });
        //新浪登陆
        btnWeibochat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                auth("SinaWeibo");
            }
        });
        //QQ登陆
        btnQqchat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                auth("QQ");
            }
        });

        btnYouke.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                $.openLoading();
                // Guest login sends no credentials; on success it only finishes the screen, so
                // unlike goHome no cookies are cleared and no events fire, and on failure the
                // server message is shown.
                userManager.autoLogin(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult asyncManagerResult) {
                        $.closeLoading();
                        if(asyncManagerResult.isSuccess()){
                            finish();
                        }else{
                            toast(asyncManagerResult.getMessage());
                        }
                    }
                });
            }
        });
    }


    void goHome() {
        // CookieSyncManager is created before CookieManager is used, as older Android versions
        // require; then every WebView cookie from before this login is removed.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        $.finishActivity(0);
        //更新首页电金
        $.fireAppEventListener("updateMasterDianjin");
        if ($.util.strIsNotNullOrEmpty(action) == true) {
            $.fireAppEventListener(action);
        }
    }

    /**
     * Logs off any current user first so the new login does not start over an existing session;
     * commonLoginMain then runs whatever the logoff result is, or at once when nobody is logged
     * in.
     */
    void commonLogin() {
        if (UserModel.isLogin() == true) {
            UserModel.logoff(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {
                    commonLoginMain();
                }
            });
        } else {
            commonLoginMain();
        }
    }

    void commonLoginMain() {
        // Sends the raw field texts with the device code, version name and source from the app
        // manager; any failure shows the fixed username-or-password message, not the server's.
        userManager.login(etUserName.text(), etPassword.text(), appManager.getMachineCode(), appManager.getVersionName(), appManager.readSource(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                closeLoading();
                if (asyncManagerResult.isSuccess()) {
                    goHome();
                } else {
                    toast($.stringResId(R.string.username_or_password_error));
                }
            }
        });
    }

    /**
     * authType 2 (QQ, see authMain) gets its avatar URL rewritten before login; the other types
     * send the icon unchanged.
     */
    void thirdLogin(SNAuthResult authResult, int authType) {
        if (authType == 2) {
            String icon = authResult.getIcon();
            if ($.util.strIsNotNullOrEmpty(icon)) {
                String[] sp = authResult.getIcon().split("/");
                String[] newIcon = new String[sp.length - 1];
                int i = 0;
                for (String s : sp) {
                    newIcon[i] = s;
                    i++;
                    if (i == newIcon.length) {
                        break;
                    }
                }
                icon = $.util.strJoin(newIcon, "/") + "/240";
                $.util.logDebug(LoginActivity.class, icon);
                authResult.setIcon(icon);
            }
        }
        // Logs in with the provider's unionid, uid, name and icon; unlike commonLoginMain, a
        // failure shows the server message.
        userManager.login(authResult.getUnionid(), authResult.getUid(), authResult.getName(), appManager.getMachineCode(), authType, authResult.getIcon(), appManager.getVersionName(), appManager.readSource(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                closeLoading();
                if (asyncManagerResult.isSuccess()) {
                    goHome();
                } else {
                    toast(asyncManagerResult.getMessage());
                }
            }
        });
    }


    /**
     * Maps the provider name to the type passed to verifyLogin and thirdLogin: QQ 2, Wechat 1,
     * SinaWeibo 0; an unrecognised name also stays 0.
     */
    void authMain(String uidName) {
        int tempAuthType = 0;
        if (uidName.equals("QQ")) {
            tempAuthType = 2;
        }
        if (uidName.equals("Wechat")) {
            tempAuthType = 1;
        }
        if (uidName.equals("SinaWeibo")) {
            tempAuthType = 0;
        }
        // Copied into a final local so the anonymous callbacks below can capture it.
        final int authType = tempAuthType;
        // Weibo and QQ taps reach here without a prior indicator, so it is opened here; each
        // failure branch below closes it.
        openLoadingEnableClose();
        auth.auth(uidName, new SNAuthListener() {
            @Override
            public void onAuthResult(int authResult, SNAuthResult snAuthResult) {
                // On 1 the uid is first checked by the server for this type and machine code:
                // success logs in directly, a warning asks the user to confirm (cancel just closes
                // loading), and anything else shows the server message.
                if (authResult == 1) {
                    userManager.verifyLogin(snAuthResult.getUid(), authType, appManager.getMachineCode(), new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult asyncManagerResult) {
                            if (asyncManagerResult.isSuccess()) {
                                thirdLogin(snAuthResult, authType);
                            } else if (asyncManagerResult.isWarning()) {
                                confirm(asyncManagerResult.getMessage(), new SNOnClickListener() {
                                    @Override
                                    public void onClick(SNElement sele) {
                                        thirdLogin(snAuthResult, authType);
                                    }
                                }, new SNOnClickListener() {
                                    @Override
                                    public void onClick(SNElement sele) {
                                        closeLoading();
                                    }
                                });
                            } else {
                                closeLoading();
                                toast(asyncManagerResult.getMessage());
                            }
                        }
                    });

                } else if (authResult == 0) {//取消授权
                    closeLoading();
                    toast($.stringResId(R.string.user_cancel_auth));
                } else {//授权失败
                    closeLoading();
                    toast($.stringResId(R.string.net_work_error));
                }
            }
        });


    }


    /**
     * 登陆授权
     */
    void auth(final String uidName) {
        // Same logoff-then-continue order as commonLogin: authMain runs after logoff reports,
        // whatever its result, or at once when nobody is logged in.
        if (UserModel.isLogin() == true) {
            UserModel.logoff(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {
                    authMain(uidName);
                }
            });
        } else {
            authMain(uidName);
        }

    }

}
