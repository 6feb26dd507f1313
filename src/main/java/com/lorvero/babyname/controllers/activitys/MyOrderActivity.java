/*
 * Sets up an order screen with a back button and a fixed title. Its layout also holds a tab bar
 * element, which this class injects but configures no further.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class MyOrderActivity extends BaseActivity {
    @SNInjectElement(id = R.id.tabBarMyOrder)
    SNElement tabBarMyOrder;


    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle("我的订单");
        navTitleBar.showNavBack();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
