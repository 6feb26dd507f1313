/*
 * Shows which account bindings the current user has and starts binding for the missing ones.
 * onActivityResume calls update, which re-reads the current user from userManager and writes each
 * row's description. The click handlers read the user field that update fills, and each one
 * refuses a platform that is already bound. bind opens a loading dialog and runs SNAuth for the
 * platform. When auth succeeds, it sends the returned uid to userService.bindAccount and then
 * refreshes the rows.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.BindEmailActivity;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.controlers.action.SNActionString;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.sdk.auth.SNAuth;
import com.sn.sdk.interfaces.SNAuthListener;
import com.sn.sdk.models.SNAuthResult;

public class MyAccountActivityInject extends BaseActivityInject {

    SNElement bindEmail;
    SNElement bindWeichat;
    SNElement bindQQ;
    SNElement bindSina;

    @SNIOC
    IUserManager userManager;

    @SNIOC
    IUserService userService;

    SNAuth auth;
    /**
     * Cached copy of the current user, refreshed by update on every resume; it is null until
     * update first runs.
     */
    User user;
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        // Created once here and used both for the WeChat install check and for every auth call.
        auth = SNAuth.instance(getBaseActivity());

        bindEmail.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                // An already-bound email shows a toast and returns before BindEmailActivity is
                // started.
                if(user.isBindEmail()){
                    getBaseActivity().toast("您已经绑定过邮箱，不需要重复绑定。");
                    return;
                }

                getBaseActivity().startActivityAnimate(BindEmailActivity.class);
            }
        });
        bindWeichat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                if(user.isBindWechat()){
                    getBaseActivity().toast("您已经绑定过微信，不需要重复绑定。");
                    return;
                }

                // The WeChat path also needs the app installed; otherwise it only shows a toast
                // and no loading dialog is opened.
                if(auth.isWXAppInstalled()){
                    bind("Wechat");
                }else{
                    getBaseActivity().toast($.stringResId(R.string.not_install_weichat));
                    return;
                }
            }
        });
        bindQQ.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                if(user.isBindQQ()){
                    getBaseActivity().toast("您已经绑定过QQ，不需要重复绑定。");
                    return;
                }

                bind("QQ");
            }
        });
        bindSina.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                if(user.isBindSina()){
                    getBaseActivity().toast("您已经绑定过新浪微博，不需要重复绑定。");
                    return;
                }
                bind("SinaWeibo");
            }
        });
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        update();
    }

    void update(){
        user = userManager.getCurrentUser();
        // The email row shows the user name when bound, while the other rows show a fixed bound or
        // unbound label.
        bindEmail.toView(SNActionString.class).setDescription(user.isBindEmail()?user.getUserName():"未绑定");
        bindWeichat.toView(SNActionString.class).setDescription(user.isBindWechat()?"已绑定":"未绑定");
        bindQQ.toView(SNActionString.class).setDescription(user.isBindQQ()?"已绑定":"未绑定");
        bindSina.toView(SNActionString.class).setDescription(user.isBindSina()?"已绑定":"未绑定");
    }

    void bind(String platform){
        $.openLoading();
        // The auth platform name is mapped to the bind type sent to the service: "QQ" becomes
        // "qq", "SinaWeibo" becomes "sina", "user" is kept, and anything else, including "Wechat",
        // keeps the default "wechat".
        String bindType = "wechat";
        if(platform == "QQ"){
            bindType = "qq";
        }else if(platform == "SinaWeibo"){
            bindType = "sina";
        }else if(platform == "user"){
            bindType = platform;
        }
        // A final copy so the anonymous auth listener can read it.
        final String bindTypeFinal = bindType;
        auth.auth(platform, new SNAuthListener() {
            @Override
            public void onAuthResult(int result, SNAuthResult obj) {
                // Result 1 means auth succeeded, 0 means the user cancelled, and anything else is
                // shown as a network error. Each branch closes the loading dialog opened at the
                // start; the success branch does so only after bindAccount answers.
                if (result == 1) {
                    String openid = obj.getUid();
                    // The uid from the auth result is sent as the open id for the mapped bind
                    // type.
                    userService.bindAccount(bindTypeFinal,openid,"","",new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult serviceResult) {
                            $.closeLoading();
                            // update re-reads the current user so the labels follow the new
                            // binding state, and the service's message is shown whether it
                            // succeeded or not.
                            update();
                            getBaseActivity().toast(serviceResult.getMessage());
                        }
                    });
                } else if (result == 0) {
                    $.closeLoading();
                    getBaseActivity().toast($.stringResId(R.string.user_cancel_auth));
                } else {
                    $.closeLoading();
                    getBaseActivity().toast($.stringResId(R.string.net_work_error));
                }
            }
        });
    }
}
