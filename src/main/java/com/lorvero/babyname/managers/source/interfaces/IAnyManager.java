/*
 * Declares windowlog, which takes a log type and a title and answers through an
 * AsyncManagerListener.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface IAnyManager {
    void windowlog(String logType, String logTitle, AsyncManagerListener callback);
}
