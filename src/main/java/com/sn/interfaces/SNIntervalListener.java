/*
 * Callback that receives the SNInterval whose timer fired.
 */
package com.sn.interfaces;

import com.sn.core.utils.SNInterval;

public interface SNIntervalListener {
    void onInterval(SNInterval interval);
}
