/*
 * Shows the signed-in user's account bindings for phone, WeChat, QQ and Sina Weibo, plus a
 * change-password entry, and lets the user bind a social account that is still missing. update
 * reloads the current UserModel and refreshes each row's description. It runs at the end of
 * onCreate and again on each onResume, so bindings made on other screens show up here. Click
 * handlers read the userModel field at click time, so they depend on update having run first. bind
 * runs the SNAuth third-party authorization, sends the returned union id to the user manager, and
 * calls update when the server answers.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.mob.auth.SNAuth;
import com.lorvero.babyname.sdk.mob.interfaces.SNAuthListener;
import com.lorvero.babyname.sdk.mob.models.SNAuthResult;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.action.SNActionString;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class MyAccountActivity extends BaseActivity {
    @SNInjectElement(id = R.id.bindPhone)
    SNElement bindPhone;
    @SNInjectElement(id = R.id.bindWeichat)
    SNElement bindWeichat;
    @SNInjectElement(id = R.id.bindQQ)
    SNElement bindQQ;
    @SNInjectElement(id = R.id.bindSina)
    SNElement bindSina;
    @SNInjectElement(id = R.id.changePassword)
    SNElement changePassword;

    /**
     * Created in onCreate from this activity. It is used both for the WeChat install check and for
     * the authorization flow in bind.
     */
    SNAuth auth;
    IUserManager userManager;
    /**
     * Snapshot of the current user, replaced on each update. Every click handler reads this field
     * instead of querying the user again.
     */
    UserModel userModel;

    @Override
    public void onInitManager(){
        super.onInitManager();
        userManager = ManagerFactory.instance($).createUserManager();
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle($.stringResId(R.string.wodezhanghao));
        navTitleBar.showNavBack();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_my_account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any click can reach bind, which calls auth.auth.
        auth = SNAuth.instance(this);

        bindPhone.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(userModel.isBindPhone()){
                    toast($.stringResId(R.string.yibangdingshouji));
                }else{
                    startActivityAnimate(BindEmailActivity.class);
                }
            }
        });

        bindWeichat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(userModel.isBindWechat()){
                    toast($.stringResId(R.string.yibangdingweixin));
                }else{
                    // WeChat is the only platform checked for an installed client before
                    // authorizing. QQ and Sina go straight to bind.
                    if(auth.isWXAppInstalled()){
                        bind("Wechat");
                    }else{
                        toast($.stringResId(R.string.not_install_weichat));
                    }
                }
            }
        });
        bindQQ.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(userModel.isBindQQ()){
                    toast($.stringResId(R.string.yibangdingqq));
                }else{
                    bind("QQ");
                }
            }
        });
        bindSina.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(userModel.isBindSina()){
                    toast($.stringResId(R.string.yibangdingweibo));
                }else{
                    bind("SinaWeibo");
                }
            }
        });
        // Fills the row descriptions once the click handlers are attached, so userModel is set
        // before any click.
        update();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Runs again on every resume so a binding made on another screen shows up. On first start
        // this repeats the update from onCreate.
        update();
    }

    void update(){
        userModel = UserModel.getCurrentUser();
        // The phone row shows the user name when bound and the not-bound text otherwise. The other
        // three rows show only a bound or not-bound text.
        bindPhone.toView(SNActionString.class).setDescription(userModel.isBindPhone() ? userModel.getUserName() : $.stringResId(R.string.weibangding));
        bindWeichat.toView(SNActionString.class).setDescription(userModel.isBindWechat() ? $.stringResId(R.string.yibangding) : $.stringResId(R.string.weibangding));
        bindQQ.toView(SNActionString.class).setDescription(userModel.isBindQQ() ? $.stringResId(R.string.yibangding) : $.stringResId(R.string.weibangding));
        bindSina.toView(SNActionString.class).setDescription(userModel.isBindSina() ? $.stringResId(R.string.yibangding) : $.stringResId(R.string.weibangding));

        // The listener is attached again on every update. It checks isSetPassword at click time
        // against the latest userModel.
        changePassword.visible(View.VISIBLE);
        changePassword.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(userModel.isSetPassword()){
                    startActivityAnimate(ChangePasswordActivity.class);
                }else{
                    toast("请先绑定手机后设置登录密码");
                }
            }
        });
    }

    void bind(String platformName){
        // Default bind type. Any platform name not matched below, such as Wechat, is sent as
        // wechat.
        String type = "wechat";

        // Maps the platform name to the server bind type: QQ gives qq, SinaWeibo gives sina, and
        // user is kept as it is.
        if(platformName == "QQ"){
            type = "qq";
        }else if(platformName == "SinaWeibo"){
            type = "sina";
        }else if(platformName == "user"){
            type = platformName;
        }

        // Copied into a final local so the anonymous listener can capture it.
        final String bindType = type;
        auth.auth(platformName, new SNAuthListener() {
            @Override
            public void onAuthResult(int resultType, SNAuthResult result) {
                // Type 1 goes on to the server bind, 0 shows the cancel message, and any other
                // value shows the network error message.
                if(resultType == 1){
                    $.openLoading();

                    // The union id from the authorization is sent as the token. The two empty
                    // strings fill the remaining bindAccount arguments.
                    String token = result.getUnionid();

                    userManager.bindAccount(bindType, token, "", "", new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            // Whatever the outcome, the loading dialog closes, the rows are
                            // refreshed from the current user and the server's message is shown.
                            $.closeLoading();
                            update();
                            toast(result.getMessage());
                        }
                    });
                }else if(resultType == 0){
                    toast($.stringResId(R.string.user_cancel_auth));
                }else{
                    toast($.stringResId(R.string.net_work_error));
                }
            }
        });
    }
}
