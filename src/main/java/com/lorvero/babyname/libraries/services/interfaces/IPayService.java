/*
 * Passes an Alipay SDK Result on for handling, and the outcome comes back through a
 * ServiceResultListener.
 */
package com.lorvero.babyname.libraries.services.interfaces;

import com.lorvero.babyname.app.sdk.alipay.Result;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

public interface IPayService {

    void notifyRightNowAlipayResult(Result result, ServiceResultListener listener);
}
