// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushTextMessage (not served).
package com.tencent.android.tpush;

public class XGPushTextMessage {
}
