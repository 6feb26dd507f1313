/*
 * ShengXiao tool screen bound to ToolsShengXiaoActivityInject and its layout by the annotation.
 * After the base setup, onCreate shows a back-enabled navigation bar with the ShengXiao title
 * resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsShengXiaoActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsShengXiaoActivityInject.class, injectView = R.layout.activity_tools_shengxiao)
public class ToolsShengXiaoActivity extends BaseActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_shengxiao));
    }

}
