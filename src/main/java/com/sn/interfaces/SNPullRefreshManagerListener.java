/*
 * Callbacks that an SNRefreshManager drives when it is created, refreshed, and asked for more.
 */
package com.sn.interfaces;

import com.sn.core.managers.SNRefreshManager;

public interface SNPullRefreshManagerListener {
    void onCreate(SNRefreshManager manager);

    void onRefresh(SNRefreshManager manager);

    void onLoadMore(SNRefreshManager manager);
}
