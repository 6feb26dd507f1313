/*
 * Callback that reports the end of a payment with its type, error code and raw response.
 */
package com.lorvero.babyname.managers.async.listeners;

public interface PayResultListener {
    void onFinish(int payType, int errCode, Object response);
}
