/*
 * A string store keyed by name with write, read and remove. Each reports its outcome through an
 * AsyncManagerListener rather than a return value, so a read value arrives only in the callback.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface ICacheManager {
    void write(String key, String value, AsyncManagerListener callback);
    void read(String key, AsyncManagerListener callback);
    void remove(String key, AsyncManagerListener callback);
}
