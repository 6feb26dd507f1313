/*
 * Receives the phone-state permission result that LoginActivityInject requests after injection;
 * its onResult does nothing, so the login screen carries on whatever the outcome.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

class PermissionResultListener implements ServiceResultListener{

    final LoginActivityInject inject;

    PermissionResultListener(LoginActivityInject inject){

        this.inject=inject;
    }

    @Override
    public void onResult(ServiceResult result) {
    }
}
