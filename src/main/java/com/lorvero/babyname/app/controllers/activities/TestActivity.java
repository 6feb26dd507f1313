/*
 * Test screen with no injection annotation, so onCreate itself passes the activity_test layout to
 * $.contentView after the base setup.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.sn.main.SNElement;

//测试Activity
public class TestActivity extends BaseActivity {
    SNElement fsMain;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        $.contentView(R.layout.activity_test);
    }
}
