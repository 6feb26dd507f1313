// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushBaseReceiver (not served).
// It dispatches the broadcasts the manifest declares for the receiver to the abstract callbacks:
// - "com.tencent.android.tpush.action.PUSH_MESSAGE": extra "type" = "text" -> onTextMessage,
//   "clicked" -> onNotifactionClickedResult (extra "customContent"), anything else ->
//   onNotifactionShowedResult (extra int "notifactionId").
// - "com.tencent.android.tpush.action.FEEDBACK": extra "operation" = "register", "unregister",
//   "setTag" or "deleteTag", with extra int "errorCode" and extra "tagName".
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Routes XG broadcasts to the abstract callbacks by action and extra, but onTextMessage and
 * onRegisterResult get objects built empty, without reading the intent, whereas XG's own text
 * message carries its title and content and its register result carries the device token.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUSH_MESSAGE.equals(action)) {
            String type = intent.getStringExtra("type");
            if ("text".equals(type)) {
                onTextMessage(context, new XGPushTextMessage());
            } else if ("clicked".equals(type)) {
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getStringExtra("customContent")));
            } else {
                onNotifactionShowedResult(context, new XGPushShowedResult(intent.getIntExtra("notifactionId", 0)));
            }
        } else if (ACTION_FEEDBACK.equals(action)) {
            String operation = intent.getStringExtra("operation");
            int errorCode = intent.getIntExtra("errorCode", 0);
            String tagName = intent.getStringExtra("tagName");
            if ("register".equals(operation)) {
                onRegisterResult(context, errorCode, new XGPushRegisterResult());
            } else if ("unregister".equals(operation)) {
                onUnregisterResult(context, errorCode);
            } else if ("setTag".equals(operation)) {
                onSetTagResult(context, errorCode, tagName);
            } else if ("deleteTag".equals(operation)) {
                onDeleteTagResult(context, errorCode, tagName);
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult clickedResult);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult showedResult);
}
