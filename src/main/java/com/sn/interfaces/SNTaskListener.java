package com.sn.interfaces;

import com.sn.core.SNUtility;

public interface SNTaskListener {
    /** Runs on a background thread. */
    Object onTask(SNUtility.SNTask task, Object data);

    /** Runs on the UI thread with the value onTask returned. */
    void onFinish(SNUtility.SNTask task, Object data);
}
