/*
 * Trampoline activity that immediately closes itself and opens the tools DaFen screen with mode 2
 * and an empty string.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.managers.ManagerFactory;

public class DeepLinkBZWGActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() only marks the activity to close, so the launch on the next line still runs.
        finish();

        startActivityAnimate(ManagerFactory.instance($).createIntentManager().instanceToolsDaFenActivityIntent(2, ""));
    }
}
