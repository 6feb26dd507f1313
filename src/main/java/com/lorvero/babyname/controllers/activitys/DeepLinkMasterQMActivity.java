/*
 * Trampoline activity that closes itself and asks the Dashi manager to open its home screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.managers.ManagerFactory;

public class DeepLinkMasterQMActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();

        ManagerFactory.instance($).createDashiManager().openHome();
    }
}
