package com.sn.interfaces;

public interface SNThreadListener {
    /** Runs on a background thread. */
    Object run();

    /** Runs on the UI thread with the value run() returned. */
    void onFinish(Object result);
}
