/*
 * Follow-up ZiDian screen bound to ToolsZiDianNextActivityInject and a list-view layout, reusing
 * the ZiDian title. onCreate only adds the back-enabled navigation bar.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsZiDianNextActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsZiDianNextActivityInject.class, injectView = R.layout.activity_tools_zidian_next_listview)
public class ToolsZiDianNextActivity extends BaseActivity {
    
    /**
     * Extra key for a string passed by the launching screen; this class never reads it.
     */
    public static final String  STRING_EXTRA_DITRA              = "STRING_EXTRA_DITRA";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_zidian));
    }
    
}
