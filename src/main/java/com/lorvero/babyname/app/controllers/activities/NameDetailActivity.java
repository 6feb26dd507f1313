/*
 * Shows the naming result screen, bound to NameDetailActivityInject and its layout by the
 * annotation. After the base setup, onCreate only shows the navigation bar with a back button and
 * the name-detail title resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.NameDetailActivityInject;
import com.sn.annotation.SNInjectActivity;

/**
 * 取名结果
 */
@SNInjectActivity(injectClass = NameDetailActivityInject.class, injectView = R.layout.activity_name_detail)
public class NameDetailActivity extends BaseActivity {
    /** 模式 */
    public static final String INT_EXTRA_MODE = "INT_EXTRA_MODE";
    /** 取名对象 */
    public static final String OBJECT_EXTRA_NAME = "OBJECT_EXTRA_NAME";
    
    /**
     * Callers pass a mode and a naming object under the two extra keys above; this class reads
     * neither.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_namedetail));
    }
}
