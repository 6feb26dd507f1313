/*
 * Base activity for the app. Each instance builds its own SNManager around itself as a field, so $
 * is usable before onCreate runs. Activity results and permission results go first to
 * FragmentActivity, then to at most one listener of each kind.
 */
package com.sn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sn.activity.listeners.SNOnActivityRequestPermissionsResult;
import com.sn.activity.listeners.SNOnActivityResult;
import com.sn.main.SNManager;

/**
 * Base activity: gives subclasses their $ and hands activity and permission results to the
 * listener set last.
 */
public class SNActivity extends FragmentActivity {

    public SNManager $ = new SNManager(this);

    private SNOnActivityResult activityResult;
    private SNOnActivityRequestPermissionsResult requestPermissionsResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds a single listener: a later call replaces it, and null turns forwarding off.
     */
    public void setActivityResult(SNOnActivityResult listener) {
        activityResult = listener;
    }

    public void setActivityRequestPermissionsResult(SNOnActivityRequestPermissionsResult listener) {
        requestPermissionsResult = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so FragmentActivity can route the results of its fragments' requests.
        // The listener is then handed every request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResult != null) {
            activityResult.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestPermissionsResult != null) {
            requestPermissionsResult.onActivityRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
