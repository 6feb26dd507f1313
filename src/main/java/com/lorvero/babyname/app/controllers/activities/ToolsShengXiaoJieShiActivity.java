/*
 * ShengXiao reading screen bound to ToolsShengXiaoJieShiActivityInject and its layout, sharing the
 * ShengXiao title with the other ShengXiao screens. onCreate only adds the back-enabled navigation
 * bar after the base setup.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsShengXiaoJieShiActivityInject;
import com.sn.annotation.SNInjectActivity;

/**
 * 属相解读
 */
@SNInjectActivity(injectClass = ToolsShengXiaoJieShiActivityInject.class, injectView = R.layout.activity_tools_shengxiao_jieshi)
public class ToolsShengXiaoJieShiActivity extends BaseActivity {
    
    /**
     * Extra key for the ShengXiao value passed in by the launching screen; this class never reads
     * it itself.
     */
    public static final String  TOOLSHENGXIAO_EXTRA_SHENGXIAO  = "TOOLSHENGXIAO_EXTRA_SHENGXIAO";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_shengxiao));
    }

    
}
