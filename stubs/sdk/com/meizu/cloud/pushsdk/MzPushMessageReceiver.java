// Stand-in for the Meizu push SDK class com.meizu.cloud.pushsdk.MzPushMessageReceiver (not served).
// It dispatches the broadcasts the manifest declares for the receiver to the callbacks:
// - "com.meizu.flyme.push.intent.MESSAGE" and "com.meizu.c2dm.intent.RECEIVE": extra "method" =
//   "notification_arrived" -> onNotificationArrived (extras "title", "content",
//   "selfDefineContentString"), "push_status", "register_status", "unregister_status",
//   "sub_tags_status", "sub_alias_status" -> the matching status callback, anything else ->
//   onMessage (extra "message").
// - "com.meizu.flyme.push.intent.REGISTER.FEEDBACK" and "com.meizu.c2dm.intent.REGISTRATION":
//   onRegister (extra "registration_id").
// - "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK": onUnRegister (boolean extra "success").
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.meizu.flyme.push.intent.MESSAGE".equals(action) || "com.meizu.c2dm.intent.RECEIVE".equals(action)) {
            String method = intent.getStringExtra("method");
            if ("notification_arrived".equals(method)) {
                onNotificationArrived(context, intent.getStringExtra("title"), intent.getStringExtra("content"),
                        intent.getStringExtra("selfDefineContentString"));
            } else if ("push_status".equals(method)) {
                // This and the other status callbacks receive newly constructed status objects
                // that are never filled from the intent, whereas the SDK passes on the status
                // reported by the push service.
                onPushStatus(context, new PushSwitchStatus());
            } else if ("register_status".equals(method)) {
                onRegisterStatus(context, new RegisterStatus());
            } else if ("unregister_status".equals(method)) {
                onUnRegisterStatus(context, new UnRegisterStatus());
            } else if ("sub_tags_status".equals(method)) {
                onSubTagsStatus(context, new SubTagsStatus());
            } else if ("sub_alias_status".equals(method)) {
                onSubAliasStatus(context, new SubAliasStatus());
            } else {
                onMessage(context, intent.getStringExtra("message"));
            }
        } else if ("com.meizu.flyme.push.intent.REGISTER.FEEDBACK".equals(action)
                || "com.meizu.c2dm.intent.REGISTRATION".equals(action)) {
            onRegister(context, intent.getStringExtra("registration_id"));
        } else if ("com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK".equals(action)) {
            onUnRegister(context, intent.getBooleanExtra("success", false));
        }
    }

    public abstract void onRegister(Context context, String pushId);

    public abstract void onMessage(Context context, String message);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onNotificationArrived(Context context, String title, String content, String selfDefineContentString) {
    }
}
