/*
 * Callback handed the finished SNElement once the work it waits for completes.
 */
package com.sn.interfaces;

import com.sn.main.SNElement;

public interface SNLazyFragmentSetElementListener {
    void onFinish(SNElement element);
}
