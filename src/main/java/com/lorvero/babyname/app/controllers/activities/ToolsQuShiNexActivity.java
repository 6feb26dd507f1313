/*
 * Second QuShi screen, bound to ToolsQuShiNexActivityInject and a list-view layout, reusing the
 * QuShi title. onCreate only configures the back-enabled navigation bar after the base setup.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsQuShiNexActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsQuShiNexActivityInject.class, injectView = R.layout.activity_tools_qushi_next_listview)
public class ToolsQuShiNexActivity extends BaseActivity {
    
    /**
     * Two extra keys for callers that launch this screen; this class itself reads neither.
     */
    public static final String  STRING_EXTRA_WORDNUM           = "STRING_EXTRA_WORDNUM";
    public static final String  INT_EXTRA_GENDER               = "INT_EXTRA_GENDER";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_qushi));
    }

}
