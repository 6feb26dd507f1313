/*
 * Two no-argument callbacks, onLoad and onLoadFinish, for loading content.
 */
package com.lorvero.babyname.managers.decorates.listeners;

public interface DetailConentListener {

    void onLoad();

    void onLoadFinish();
}
