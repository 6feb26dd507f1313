// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushRegisterResult (not served).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
