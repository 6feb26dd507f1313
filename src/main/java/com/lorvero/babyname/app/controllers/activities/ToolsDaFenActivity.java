/*
 * DaFen tool screen bound to ToolsDaFenActivityInject and its layout by the annotation; it has no
 * onCreate of its own, so only the base setup runs. It defines an extra key for a user name and
 * one for an int tag.
 */
package com.lorvero.babyname.app.controllers.activities;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.activitys.ToolsDaFenActivityInject;
import com.sn.annotation.SNInjectActivity;

@SNInjectActivity(injectClass = ToolsDaFenActivityInject.class, injectView = R.layout.activity_tools_dafen)
public class ToolsDaFenActivity extends BaseActivity {

    public static final String STRING_EXTRA_USERNAME = "STRING_EXTRA_USERNAME";
    public static final String INT_EXTRA_TAG = "INT_EXTRA_TAG";
    /**
     * Tag values 0 to 3 for INT_EXTRA_TAG; this class defines them but never reads the tag.
     */
    public static final int TYPE_DAFEN = 0;
    public static final int TYPE_WUXING = 1;
    public static final int TYPE_BAZI = 2;
    public static final int TYPE_QUSHI = 3;
    
}
