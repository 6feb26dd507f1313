/*
 * Registration screen bound to RegisterActivityInject and its layout by the annotation. After the
 * base setup, onCreate adds a navigation bar with a back button and the register title resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.RegisterActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = RegisterActivityInject.class, injectView = R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_register));
    }
}
