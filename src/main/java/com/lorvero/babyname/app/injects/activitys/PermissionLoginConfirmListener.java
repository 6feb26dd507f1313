/*
 * Confirm handler for the warning dialog of a password login; it goes on with the full login
 * through commonLogin.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

class PermissionLoginConfirmListener implements SNOnClickListener{

    final LoginActivityInject inject;

    PermissionLoginConfirmListener(LoginActivityInject inject){

        this.inject=inject;
    }

    @Override
    public void onClick(SNElement element) {
        inject.commonLogin();
    }
}
