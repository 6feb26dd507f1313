/*
 * Callback contract that receives the outcome of a runtime permission request.
 */
package com.lorvero.babyname.app.controllers.activities.listeners;

public interface OnActivityRequestPermissionsResult {
    void onActivityRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
