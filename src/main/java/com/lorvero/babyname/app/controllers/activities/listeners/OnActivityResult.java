/*
 * Callback contract that receives an activity's request code, result code and returned Intent.
 */
package com.lorvero.babyname.app.controllers.activities.listeners;

import android.content.Intent;

public interface OnActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
