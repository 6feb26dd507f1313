/*
 * Callback with no arguments, run when a delayed wait ends.
 */
package com.sn.interfaces;

public interface SNThreadDelayedListener {
    void onFinish();
}
