// Stand-in for the Meizu push SDK class com.meizu.cloud.pushsdk.platform.message.SubAliasStatus (not served).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
