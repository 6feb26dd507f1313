// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushClickedResult (not served).
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
