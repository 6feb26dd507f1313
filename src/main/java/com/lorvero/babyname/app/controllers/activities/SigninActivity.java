/*
 * Sign-in screen bound to SigninActivityInject and its layout by the annotation. After the base
 * setup, onCreate shows the navigation bar with a back button and the sign-in title resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.SigninActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = SigninActivityInject.class, injectView = R.layout.activity_signin)
public class SigninActivity extends BaseActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      this.showNavBar();
      this.navTitleBar.showNavBack();
      this.navTitleBar.showNavTitle($.stringResId(R.string.title_signin));
    }
}
