/*
 * Writing screen bound to WriteActivityInject and the activity_me_write layout; onCreate only runs
 * the base setup and shows no navigation bar.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.WriteActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = WriteActivityInject.class, injectView = R.layout.activity_me_write)
public class WriteActivity extends BaseActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
