/*
 * Payment screen whose layout and logic come from PayActivityInject through the annotation. After
 * the base setup, onCreate only shows the navigation bar with a back button and the payment title
 * resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.PayActivityInject;
import com.sn.annotation.SNInjectActivity;

/**
 * 支付
 */
@SNInjectActivity(injectClass = PayActivityInject.class, injectView = R.layout.activity_pay)
public class PayActivity extends BaseActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_pay));
    }
    
}
