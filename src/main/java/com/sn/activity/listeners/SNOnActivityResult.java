/*
 * Receives activity results forwarded by SNActivity's onActivityResult.
 */
package com.sn.activity.listeners;

import android.content.Intent;

public interface SNOnActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
