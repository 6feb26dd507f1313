/*
 * ChongMing tool screen with layout and logic from ToolsChongMingActivityInject through the
 * annotation. Unlike most sibling screens, onCreate only runs the base setup and shows no
 * navigation bar.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsChongMingActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsChongMingActivityInject.class, injectView = R.layout.activity_tools_chongming)
public class ToolsChongMingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    
}
