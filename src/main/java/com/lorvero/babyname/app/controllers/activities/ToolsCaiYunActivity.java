/*
 * CaiYun tool screen bound to ToolsCaiYunActivityInject and its layout by the annotation. onCreate
 * runs the base setup and shows a back-enabled navigation bar with the CaiYun title.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsCaiYunActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsCaiYunActivityInject.class, injectView = R.layout.activity_tools_caiyun)
public class ToolsCaiYunActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_caiyun));
        // The inject's event hook is called last, after the title bar has been configured.
        getInject().onInjectEvent();
    }
    
}
