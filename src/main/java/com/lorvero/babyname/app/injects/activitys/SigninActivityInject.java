/*
 * Handles the sign-in action. Pressing btSignin shows a loading indicator and runs the user
 * service's task 0. When the result comes back, the loader closes and the service's message is
 * shown. The screen finishes only on success; on failure it stays open with the message.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class SigninActivityInject extends BaseActivityInject {
    SNElement btSignin;

    @SNIOC
    public IUserManager userManager;

    @SNIOC
    IUserService userService;


    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        btSignin.click(new SNOnClickListener() {
            public void onClick(SNElement e) {
                SigninActivityInject.this.$.openLoading();
                userService.doTask(0, new ServiceResultListener(){
                    public void onResult(ServiceResult result) {
                        SigninActivityInject.this.$.closeLoading();
                        // The message is toasted in both outcomes, and on success this happens
                        // after finish has been requested.
                        if(result.isSuccess()){
                            getBaseActivity().finish();
                        }
                        getBaseActivity().toast(result.getMessage());
                    }
                });
            }
        });
    }


}
