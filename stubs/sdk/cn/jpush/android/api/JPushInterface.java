// Stand-in for the JPush SDK class cn.jpush.android.api.JPushInterface (not served on Maven Central).
// No push service is reached: init does nothing, and alias requests answer 6002 (set timed out).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** JPush's result code for an alias/tag request that got no answer from the push service. */
    static final int ERROR_TIMEOUT = 6002;

    public static void init(Context context) {
    }

    /** Clears the notifications JPush itself has shown; this stand-in shows none. */
    public static void clearAllNotifications(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(ERROR_TIMEOUT, alias, null);
        }
    }
}
