/*
 * Finishes a third-party login: it always closes the loading view first, then goes to the home
 * screen on success or shows the server message on failure.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

class ThirdLoginResultListener implements ServiceResultListener{

    final LoginActivityInject inject;

    ThirdLoginResultListener(LoginActivityInject inject){

        this.inject=inject;
    }

    @Override
    public void onResult(ServiceResult result) {
        inject.$.closeLoading();
        if (result.isSuccess()) {
            inject.goHome();
        } else {
            inject.getBaseActivity().toast(result.getMessage());
        }
    }
}
