/*
 * Declares a store list lookup by latitude and longitude, both passed as strings, with the answer
 * returned through the listener.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface IWaimaiManager {

    void getStoreList(String latitude, String longitude, AsyncManagerListener listener);

}
