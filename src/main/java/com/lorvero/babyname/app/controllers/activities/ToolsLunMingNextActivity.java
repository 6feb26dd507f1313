/*
 * Second LunMing screen, bound to ToolsLunMingNextActivityInject and its own layout, reusing the
 * LunMing title. onCreate configures the back-enabled navigation bar.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsLunMingNextActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsLunMingNextActivityInject.class, injectView = R.layout.activity_tools_lunming_next)
public class ToolsLunMingNextActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_lunming));
        // The inject's UI hook runs last, once the title bar is set.
        getInject().onInjectUI();
    }
}
