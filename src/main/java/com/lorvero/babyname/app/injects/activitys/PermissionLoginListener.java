/*
 * Handles a password-login verification result outside the activity class: success logs in, a
 * warning asks through a confirm dialog wired to the confirm and cancel handlers, and any other
 * result closes loading and shows the server message.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

class PermissionLoginListener implements ServiceResultListener{

    final LoginActivityInject inject;

    PermissionLoginListener(LoginActivityInject inject){

        this.inject=inject;
    }

    @Override
    public void onResult(ServiceResult result) {
        if (result.isSuccess()) {
            inject.commonLogin();
        } else if (result.isWarning()) {
            // Both dialog handlers hold the same inject, so either choice acts on the login screen
            // that asked.
            inject.getBaseActivity().confirm(result.getMessage(), new PermissionLoginConfirmListener(inject), new PermissionLoginCancelListener(inject));
        } else {
            inject.$.closeLoading();
            inject.getBaseActivity().toast(result.getMessage());
        }
    }
}
