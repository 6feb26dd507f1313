package com.lorvero.babyname.sdk.mob.interfaces;

/**
 * Result of a share: state 1 shared, 0 cancelled, any other value an error.
 */
public interface SNShareListener {
    void onCallback(int state);
}
