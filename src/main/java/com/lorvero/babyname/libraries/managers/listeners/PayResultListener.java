/*
 * Callback that reports a payment's platform id, result code and data.
 */
package com.lorvero.babyname.libraries.managers.listeners;

public interface PayResultListener {
    void onFinish(int platformId, int code, Object data);
}
