/*
 * Second CaiYun screen, bound to ToolsCaiYunNexActivityInject and its own layout, reusing the
 * CaiYun title. onCreate runs the base setup and configures the back-enabled navigation bar.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsCaiYunNexActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsCaiYunNexActivityInject.class, injectView = R.layout.activity_tools_caiyun_next)
public class ToolsCaiYunNexActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_caiyun));
        // The inject's UI hook is called last, after the title bar has been configured.
        getInject().onInjectUI();
    }
    
}
