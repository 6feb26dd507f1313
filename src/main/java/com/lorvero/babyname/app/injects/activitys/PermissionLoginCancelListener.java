/*
 * Cancel handler for the warning dialog of a password login; closing the login screen's loading
 * view is its only action.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

class PermissionLoginCancelListener implements SNOnClickListener{

    final LoginActivityInject inject;

    PermissionLoginCancelListener(LoginActivityInject inject){

        this.inject=inject;
    }

    @Override
    public void onClick(SNElement element) {
        inject.$.closeLoading();
    }
}
