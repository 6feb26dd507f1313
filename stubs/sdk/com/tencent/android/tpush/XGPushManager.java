// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushManager (not served).
// No XG notification can have started an activity here, so onActivityStarted reports no click.
package com.tencent.android.tpush;

import android.app.Activity;

public class XGPushManager {

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }
}
