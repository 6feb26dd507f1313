/*
 * Callback pair marking the start and the end of a content load.
 */
package com.lorvero.babyname.app.cores.decorates.listeners;

public interface DetailConentListener {
    void onLoad();

    void onLoadFinish();
}
