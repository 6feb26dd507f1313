/*
 * Callbacks marking the start and end of a WheelView drag.
 */
package com.sn.controlers.wheel.views;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
