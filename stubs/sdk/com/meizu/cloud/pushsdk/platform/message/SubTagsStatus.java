// Stand-in for the Meizu push SDK class com.meizu.cloud.pushsdk.platform.message.SubTagsStatus (not served).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
