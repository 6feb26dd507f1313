/*
 * Screen for choosing a naming mode, bound to SelectNameModeActivityInject and its layout by the
 * annotation. After the base setup, onCreate shows the navigation bar with a back button and the
 * matching title resource.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.SelectNameModeActivityInject;
import com.sn.annotation.SNInjectActivity;

/**
 * 选择命名方式
 */
@SNInjectActivity(injectClass = SelectNameModeActivityInject.class, injectView = R.layout.activity_select_name_mode)
public class SelectNameModeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_selectnamemode));
    }

}
