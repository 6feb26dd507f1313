/*
 * LunMing tool screen bound to ToolsLunMingActivityInject and its layout by the annotation. After
 * the base setup, onCreate shows a back-enabled navigation bar with the LunMing title resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsLunMingActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsLunMingActivityInject.class, injectView = R.layout.activity_tools_lunming)
public class ToolsLunMingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_lunming));
    }
}
