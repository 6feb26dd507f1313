/*
 * Receives permission request results forwarded by SNActivity.
 */
package com.sn.activity.listeners;

public interface SNOnActivityRequestPermissionsResult {
    void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
