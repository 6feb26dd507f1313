/*
 * Hosts the naming screen, whose layout and logic come from NameActivityInject through the
 * SNInjectActivity annotation. The activity itself only changes the back key: an open filter on
 * the inject is closed first, and the screen finishes only when no filter is showing.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.NameActivityInject;
import com.sn.annotation.SNInjectActivity;

/**
 * 取名
 */
@SNInjectActivity(injectClass = NameActivityInject.class, injectView = R.layout.activity_name)
public class NameActivity extends BaseActivity {
    /**
     * Intent extra key under which callers can pass an int mode; this class never reads it itself.
     */
    public static final String INT_EXTRA_MODE = "INT_EXTRA_MODE";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean desBool = false;
        // Only the press of the back key is handled here; its release and every other key go to
        // the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            NameActivityInject inject = this.getInject(NameActivityInject.class);
            // One back press closes a visible filter, and a second press then finishes the
            // activity.
            if (inject.filterIsShow()) {
                inject.filterClose();
            } else {
                this.finish();
            }
            // Returning true marks the back press as consumed, so the default back handling does
            // not also run.
            desBool = true;
        } else {
            desBool = super.onKeyDown(keyCode, event);
        }
        return desBool;
    }
}
