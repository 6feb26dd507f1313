/*
 * Callback for an app-wide named event, receiving the Intent the firing side passed.
 */
package com.sn.interfaces;

import android.content.Intent;

public interface SNAppEventListener {
    void onEvent(Intent intent);
}
