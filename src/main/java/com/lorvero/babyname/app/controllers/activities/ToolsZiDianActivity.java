/*
 * ZiDian dictionary screen bound to ToolsZiDianActivityInject and its layout by the annotation.
 * After the base setup, onCreate shows a back-enabled navigation bar with the ZiDian title
 * resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsZiDianActivityInject;
import com.sn.annotation.SNInjectActivity;

/**
 * 字典
 */
@SNInjectActivity(injectClass = ToolsZiDianActivityInject.class, injectView = R.layout.activity_tools_zidian)
public class ToolsZiDianActivity extends BaseActivity {
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_zidian));
    }
}
