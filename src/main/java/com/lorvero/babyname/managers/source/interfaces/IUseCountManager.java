/*
 * Reads and writes two use counts. Reads deliver the count through the callback, and writes take
 * the new int value.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface IUseCountManager {
    void readDafenCount(AsyncManagerListener callback);
    void writeDafenCount(int dafenCount, AsyncManagerListener callback);
    void readChongmingCount(AsyncManagerListener callback);
    void writeChongmingCount(int chongmingCount, AsyncManagerListener callback);
}
