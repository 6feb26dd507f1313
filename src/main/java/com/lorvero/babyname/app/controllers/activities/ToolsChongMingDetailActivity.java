/*
 * ChongMing detail screen bound to its inject and layout by the annotation. onCreate adds a
 * back-enabled navigation bar with the ChongMing title, and getExtraName gives out the name passed
 * in the launching intent.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.content.Intent;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsChongMingDetailActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsChongMingDetailActivityInject.class, injectView = R.layout.activity_tools_chongming_detail)
public class ToolsChongMingDetailActivity extends BaseActivity {

    /**
     * Key under which the launching intent carries the name that getExtraName reads.
     */
    public static String STRING_EXTRA_NAME = "STRING_EXTRA_NAME";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_chongming));
    }

    /**
     * Reads the string extra from the launching intent and returns it as is when present.
     */
    public String getExtraName(){
        Intent intent = this.getIntent();
        String name = intent.getStringExtra(STRING_EXTRA_NAME);
        // An absent extra gives an empty string instead, so callers of getExtraName never receive
        // null.
        if(name == null){
            name = "";
        }
        return name;
    }
}
