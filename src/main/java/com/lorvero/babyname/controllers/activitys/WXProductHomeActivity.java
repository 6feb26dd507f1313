/*
 * Container screen that adds a TabMasterFragment into fragmentProductHomeMain. It brackets its
 * lifetime with the "451" statistics event, started in onCreate and ended in onDestroy.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.TabMasterFragment;
import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.main.SNManager;

public class WXProductHomeActivity extends BaseActivity{

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TabMasterFragment fragment = new TabMasterFragment();
        getSupportFragmentManager().beginTransaction();
        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the fragment it already holds, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            $.supportFragmentManager().beginTransaction().add(R.id.fragmentProductHomeMain,fragment).commit();
        }

        // 微信起名营销事件
        ManagerFactory.instance($).createTongjiManager().eventStart("451");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ManagerFactory.instance($).createTongjiManager().eventEnd("451");

    }

    /**
     * Starts this screen through the current BaseActivity's animated launch.
     */
    public static void open(SNManager $){
        // 打开页面
        $.getActivity(BaseActivity.class).startActivityAnimate(WXProductHomeActivity.class);
    }

    @Override
    public int onLayout() {
        return R.layout.activity_wxproduct_home;
    }

}
