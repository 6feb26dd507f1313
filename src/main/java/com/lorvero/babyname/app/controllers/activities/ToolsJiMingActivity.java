/*
 * JiMing tool screen bound to ToolsJiMingActivityInject and its layout. Besides a back-enabled
 * navigation bar set in onCreate, it ties the inject's shake handling to the lifecycle, opening it
 * in onResume and closing it in onStop.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsJiMingActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsJiMingActivityInject.class, injectView = R.layout.activity_tools_jiming)
public class ToolsJiMingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_jiming));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Opened on every resume, so shake handling starts again each time the screen comes to the
        // foreground.
        this.getInject(ToolsJiMingActivityInject.class).openShake();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Closed once the activity stops, after the base onStop has run.
        this.getInject(ToolsJiMingActivityInject.class).closeShake();
    }
}
