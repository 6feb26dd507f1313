/*
 * Forwards an Alipay Result's payload, converted by the pay manager into a request body, to the
 * notify endpoint in AppConfig, and reports the outcome to a ServiceResultListener.
 */
package com.lorvero.babyname.libraries.services.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.sdk.alipay.Result;
import com.lorvero.babyname.libraries.cores.configs.AppConfig;
import com.lorvero.babyname.libraries.managers.interfaces.IPayManager;
import com.lorvero.babyname.libraries.services.BaseService;
import com.lorvero.babyname.libraries.services.interfaces.IPayService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.main.SNManager;

public class PayService extends BaseService implements IPayService {

    @SNIOC
    IPayManager payManager;

    public PayService(SNManager _$) {
        super( _$);
    }

    @Override
    public void notifyRightNowAlipayResult(Result result, final ServiceResultListener serviceResultListener) {
        // payManager turns the payload from result.getResult() into request fields. No
        // authorization headers are sent with this post.
        $.post(AppConfig.WEBAPI_ALIPAY_NOTIFYURL_RIGHTNOW, payManager.alipayResultToBodys(result.getResult()), new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Success carries the localized service_pay string as its message and ignores the
                // response body. Any failure gives a plain error.
                callBackSuccess(serviceResultListener, $.stringResId(R.string.service_pay));
            }

            @Override
            public void onFailure(int statusCode, String response) {
                callBackError(serviceResultListener);
            }
        });
    }


}
