/*
 * Declares create, which submits a tel string and answers through an AsyncManagerListener.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface ILeaveMessageManager {
    void create(String tel,AsyncManagerListener callback);
}
