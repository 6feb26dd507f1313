// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushShowedResult (not served).
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final int notifactionId;

    public XGPushShowedResult(int notifactionId) {
        this.notifactionId = notifactionId;
    }

    public int getNotifactionId() {
        return notifactionId;
    }
}
