// Stand-in for the Meizu push SDK class com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus (not served).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
