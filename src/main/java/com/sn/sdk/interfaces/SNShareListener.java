package com.sn.sdk.interfaces;

public interface SNShareListener {
    /** state: 1 = shared, anything else = not shared. */
    void onCallback(int state);
}
