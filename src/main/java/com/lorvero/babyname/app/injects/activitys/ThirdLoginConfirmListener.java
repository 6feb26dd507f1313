/*
 * Confirm handler for the third-party warning dialog; it reuses the auth result and type stored in
 * the verify listener to run thirdLogin.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

class ThirdLoginConfirmListener implements SNOnClickListener{

    final ThirdLoginVerifyListener verifyListener;

    ThirdLoginConfirmListener(ThirdLoginVerifyListener verifyListener){

        this.verifyListener=verifyListener;
    }

    @Override
    public void onClick(SNElement element) {
        verifyListener.inject.thirdLogin(verifyListener.snAuthResult,verifyListener.type);
    }
}
