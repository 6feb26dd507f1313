/*
 * Callback that receives a single AsyncManagerResult when an asynchronous manager call ends.
 */
package com.lorvero.babyname.managers.async.listeners;

import com.lorvero.babyname.managers.async.AsyncManagerResult;

public interface AsyncManagerListener {
    void onResult(AsyncManagerResult result);
}
