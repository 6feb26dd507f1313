/*
 * Declares a single paged video fetch whose result reaches the caller through the listener.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface IVideoManager {

    void getVideos(int page, int pageSize, AsyncManagerListener listener);

}
