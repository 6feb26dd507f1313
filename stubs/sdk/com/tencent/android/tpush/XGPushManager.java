// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushManager (not served).
// No push service runs here. When the user taps a notification XG has shown, XG starts the app's
// activity with the push's custom content in the extra EXTRA_CUSTOM_CONTENT; onActivityStarted
// reports that tap (and null for an activity no XG notification started).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Intent;

public class XGPushManager {

    /** The extra of the activity intent an XG notification tap starts: the push's custom content. */
    public static final String EXTRA_CUSTOM_CONTENT = "com.tencent.android.tpush.customContent";

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
            return null;
        }
        return new XGPushClickedResult(intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
    }
}
