/*
 * Trampoline activity that closes itself and opens the tools DaFen screen with mode 0 and an empty
 * string.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.managers.ManagerFactory;

public class DeepLinkDafenActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not return early, so the following launch still runs.
        finish();

        startActivityAnimate(ManagerFactory.instance($).createIntentManager().instanceToolsDaFenActivityIntent(0, ""));
    }
}
