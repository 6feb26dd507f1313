/*
 * Follow-up DaFen screen bound to ToolsDaFenNextActivityInject and its layout; onCreate adds a
 * back-enabled navigation bar with the DaFen title. The class also defines four int codes and two
 * name extra keys, none of which it reads itself.
 */
package com.lorvero.babyname.app.controllers.activities;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsDaFenNextActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsDaFenNextActivityInject.class, injectView = R.layout.activity_tools_dafen_next)
public class ToolsDaFenNextActivity extends BaseActivity {
    
    /**
     * These codes run from 1 to 4, while the tags in ToolsDaFenActivity run from 0 to 3, so the
     * two sets are separate numberings.
     */
    public static final int     INT_BAZI_CODE                  = 1;
    public static final int     INT_WUXING_CODE                = 2;
    public static final int     INT_ZHOUYI_CODE                = 3;
    public static final int     INT_ZONGHE_CODE                = 4;
    /**
     * The first name and the last name travel as two separate string extras.
     */
    public static final String  STRING_EXTRA_FIRSTNAME         = "STRING_EXTRA_FIRSTNAME";
    public static final String  STRING_EXTRA_LASTNAME          = "STRING_EXTRA_LASTNAME";
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_dafen));
    }

}
