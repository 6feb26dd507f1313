package com.sn.controlers.slidingtab.listeners;

import android.support.v4.app.Fragment;

import com.sn.main.SNElement;

public interface SNSlidingTabListener {
    void onInitFinish();

    void onPage(int position, SNElement tab, Fragment fragment);

    /** Returning true lets the tab switch proceed. */
    boolean onClickItem(int index);
}
