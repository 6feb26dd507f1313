/*
 * Character detail screen bound to ToolsZidianDetailsActivityInject and its layout by the
 * annotation. Its mode and object extra keys hold the same strings as NameDetailActivity's, and
 * onCreate titles the bar with the chinese_characters resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsZidianDetailsActivityInject;
import com.sn.annotation.SNInjectActivity;

/**
 * 汉字详情
 */
@SNInjectActivity(injectClass = ToolsZidianDetailsActivityInject.class, injectView = R.layout.activity_zidian_detail)
public class ToolsZidianDetailsActivity extends BaseActivity {
	/**模式 */
	public static final String INT_EXTRA_MODE = "INT_EXTRA_MODE";
	
	/**汉字对象*/
	public static final String OBJECT_EXTRA_NAME = "OBJECT_EXTRA_NAME";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inject's finish hook runs before the navigation bar is set, the reverse of the
        // CaiYun and LunMing screens, which call their hook last.
        getInject().onInjectFinish();
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.chinese_characters));
    }
}
