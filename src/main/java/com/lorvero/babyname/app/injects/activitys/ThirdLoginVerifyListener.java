/*
 * Handles the verification result of a third-party login and carries the login screen, the
 * provider's auth result and the numeric provider type, so later steps can run thirdLogin without
 * the original callback. Success logs in at once, a warning opens a confirm dialog whose handlers
 * read these fields back, and any other result closes loading and shows the message.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.sdk.models.SNAuthResult;

class ThirdLoginVerifyListener implements ServiceResultListener{

    final LoginActivityInject inject;
    final SNAuthResult snAuthResult;
    /**
     * Provider code as thirdLogin expects it: 2 for QQ, 1 for WeChat, 0 for Sina Weibo.
     */
    final int type;

    ThirdLoginVerifyListener(LoginActivityInject inject,SNAuthResult snAuthResult,int type){

        this.inject=inject;
        this.snAuthResult=snAuthResult;
        this.type=type;
    }

    @Override
    public void onResult(ServiceResult result) {
        if (result.isSuccess()) {
            inject.thirdLogin(snAuthResult,type);
        } else if (result.isWarning()) {
            inject.getBaseActivity().confirm(result.getMessage(), new ThirdLoginConfirmListener(this), new ThirdLoginCancelListener(this));
        } else {
            inject.$.closeLoading();
            inject.getBaseActivity().toast(result.getMessage());
        }
    }
}
