/*
 * Wires the registration screen. The submit button shows a loading indicator and sends the email,
 * password, repeated password and name fields to UserService.regist, and the rule link opens the
 * app protocol page through the injected app manager. On success the screen shows a resource
 * message, opens LoginActivity and finishes itself. On error it shows the service's message and
 * stays open.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.LoginActivity;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.impls.UserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class RegisterActivityInject extends BaseActivityInject {
    SNElement button;
    SNElement emailText;
    SNElement passwordText;
    SNElement repasswordText;
    SNElement nameText;
    SNElement rule;

    @SNIOC
    IAppManager appManager;

    /**
     * The base handler runs first, then the two click handlers are attached. Both are registered
     * on button and rule right away, so those fields must already be set when this runs.
     */
    public void onInjectEvent() {
        super.onInjectEvent();
        this.button.click(new SNOnClickListener() {
            public void onClick(SNElement e) {
                RegisterActivityInject.this.$.openLoading();
                // A new UserService is built on each click from the current $, while appManager is
                // injected.
                UserService userService = new UserService(RegisterActivityInject.this.$);
                // The four fields are read when the button is pressed, so the values sent are
                // whatever was typed at that moment. This handler does not compare the password
                // and repeated password itself.
                userService.regist(RegisterActivityInject.this.emailText.text(),
                        RegisterActivityInject.this.passwordText.text(),
                        RegisterActivityInject.this.repasswordText.text(),
                        RegisterActivityInject.this.nameText.text(),
                        new ServiceResultListener() {
                    public void onResult(ServiceResult result) {
                        // Both branches close the loading indicator. Calling finish after starting
                        // LoginActivity takes the registration screen off the back stack, so Back
                        // from the login screen does not return here.
                        if(result.isSuccess()){
                            RegisterActivityInject.this.$.closeLoading();
                            RegisterActivityInject.this.getBaseActivity().toast(RegisterActivityInject.this.$.stringResId(R.string.register_success));
                            RegisterActivityInject.this.getBaseActivity().startActivityAnimate(LoginActivity.class);
                            RegisterActivityInject.this.getBaseActivity().finish();
                        }
                        if(result.isError()){
                            RegisterActivityInject.this.$.closeLoading();
                            RegisterActivityInject.this.getBaseActivity().toast(result.getMessage());
                            return ;
                        }
                    }
                });
            }
        });
        this.rule.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {
                appManager.openAppPropocol();
            }
        });
    }
}
