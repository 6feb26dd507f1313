/*
 * Cancel handler for the third-party warning dialog; it reaches the login screen through the
 * verify listener that created it and closes the loading view.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

class ThirdLoginCancelListener implements SNOnClickListener{

    final ThirdLoginVerifyListener verifyListener;

    ThirdLoginCancelListener(ThirdLoginVerifyListener verifyListener){

        this.verifyListener=verifyListener;
    }

    @Override
    public void onClick(SNElement element) {
        verifyListener.inject.$.closeLoading();
    }
}
