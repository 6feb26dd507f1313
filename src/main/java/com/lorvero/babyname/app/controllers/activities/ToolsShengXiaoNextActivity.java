/*
 * Follow-up ShengXiao screen bound to ToolsShengXiaoNextActivityInject and a list-view layout,
 * reusing the ShengXiao title. onCreate only adds the back-enabled navigation bar after the base
 * setup.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsShengXiaoNextActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsShengXiaoNextActivityInject.class, injectView = R.layout.activity_tools_shengxiao_next_listview)
public class ToolsShengXiaoNextActivity extends BaseActivity {
    
    /**
     * Extra key for the ShengXiao value; it differs from the key used by the ShengXiao reading
     * screen, so the two must not be swapped.
     */
    public static final String  NAMEOPTION_EXTRA_SHENGXIAO     = "NAMEOPTION_EXTRA_SHENGXIAO";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_shengxiao));
    }
    
}
