/*
 * Four no-argument, no-result calls: bindToken, contect, registerReceiver and unregisterReceiver.
 */
package com.lorvero.babyname.managers.source.interfaces;

public interface ICustomerServiceManager {
    void bindToken();
    void contect();
    void registerReceiver();
    void unregisterReceiver();
}
