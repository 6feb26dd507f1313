// Stand-in for the Meizu push SDK class com.meizu.cloud.pushsdk.platform.message.RegisterStatus (not served).
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
}
