/*
 * Declares token binding, receiver registration and unregistration, and a contact call.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

/**
 * 客服接口
 */
public interface ICustomerServiceManager
{
    void bindToken();
    void registerReceiver();
    void unregisterReceiver();
    void contect();
}
