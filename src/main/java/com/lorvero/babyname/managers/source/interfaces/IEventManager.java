/*
 * registGoShequTask and fireGoShequTask take no arguments. The two event overloads send a key, or
 * an app key and a user status, and report back through a callback.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface IEventManager {
    void registGoShequTask();
    void fireGoShequTask();
    void event(String key, AsyncManagerListener callback);
    void event(String appKey, String userStatus, AsyncManagerListener callback);
}
