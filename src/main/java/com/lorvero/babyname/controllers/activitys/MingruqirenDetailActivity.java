/*
 * Shows a NameDetailFragment in the main_detail container under the same title as
 * MingruqirenActivity, whose next button opens this screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.NameDetailFragment;

public class MingruqirenDetailActivity extends BaseActivity {
    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle("名如其人");
        navTitleBar.showNavBack();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_mingruqiren_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace rather than add keeps at most one fragment in main_detail if onCreate runs
        // again; 643 and false are passed to getInstance unchanged.
        ft.replace(R.id.main_detail, NameDetailFragment.getInstance(643, false));
        ft.commit();
    }


    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(MingruqirenDetailActivity.class);
    }
}
