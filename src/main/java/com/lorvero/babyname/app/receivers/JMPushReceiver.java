/*
 * Handles JPush broadcasts. Every action clears all existing JPush notifications and is logged,
 * but only a received notification leads to further work, through sendNotification. That method
 * fires a badge-update event, builds a max-priority notification from the bundle's title and
 * alert, and picks the tap target by app state. While the app is in the foreground nothing is
 * posted. While it runs in the background, a tap opens an intent derived from the extras JSON.
 * When it is not running, a tap opens LaunchActivity with the bundle, and a listener is registered
 * under KEY_APP_OPEN_NOTIFICATION that starts the derived intent from whatever activity and bundle
 * it receives. The getOpenIntent overloads parse the extras and map messageType to a destination.
 */
package com.lorvero.babyname.app.receivers;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.LaunchActivity;
import com.lorvero.babyname.app.controllers.activities.MessageActivity;
import com.lorvero.babyname.libraries.managers.ManagerFactory;
import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.sn.interfaces.SNAppEventListener;

import java.util.HashMap;

import org.json.JSONObject;

public class JMPushReceiver extends BaseBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // super must run first because it sets $, which every log call below uses.
        super.onReceive(context, intent);
        // bundle is null when the intent carries no extras; only the notification-received branch
        // reads it.
        Bundle bundle = intent.getExtras();
        $.util.logDebug(JMPushReceiver.class, "onReceive - " + intent.getAction());
        // All JPush notifications are cleared for every action, including registration and opened
        // events, before branching.
        JPushInterface.clearAllNotifications(context);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            $.util.logDebug(JMPushReceiver.class, "JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            $.util.logDebug(JMPushReceiver.class, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            $.util.logDebug(JMPushReceiver.class, "接受到推送下来的通知");
            // Only this branch posts anything.
            sendNotification(bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            $.util.logDebug(JMPushReceiver.class, "用户点击打开了通知");
        } else {
            $.util.logDebug(JMPushReceiver.class, "Unhandled intent - " + intent.getAction());
        }
    }

    private void sendNotification(Bundle bundle) {
        // The event fires before the foreground check, so it goes out even when no notification
        // ends up being shown.
        IAppEventListenerManager appEventListenerManager = ManagerFactory.instance().createAppEventListenerManager($);
        appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE");

        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        $.util.logDebug(JMPushReceiver.class, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        $.util.logDebug(JMPushReceiver.class, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        $.util.logDebug(JMPushReceiver.class, "extras : " + extras);

        // This fetches its own NotificationManager from $'s context rather than using the field
        // cached by the base receiver.
        NotificationManager nm = (NotificationManager) $.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder notificationBuilder = new Notification.Builder($.getContext())
                .setSmallIcon(R.drawable.notification_app_icon)
                .setPriority(Notification.PRIORITY_MAX)
                .setTicker(message)
                .setContentTitle(title)
                .setContentText($.util.strCut(message, 100))
                .setNumber(1);

        IAppManager appManager = ManagerFactory.instance().createAppManager($);
        $.util.logInfo(JMPushReceiver.class, "appManager.appRunningForeground()===" + appManager.appRunningForeground());

        // There are three outcomes. In the foreground it returns before posting. In the background
        // the tap is linked to the extras-derived intent. When the app is not running the tap is
        // routed through LaunchActivity.
        if (appManager.appRunning()) {
            if (appManager.appRunningForeground()) {
                // In the foreground the badge event fired above is the only effect.
                return;
            }
            Intent open = getOpenIntent(bundle);
            // A null intent, from unparsable extras or an unmapped type, leaves the notification
            // without a tap action.
            if (open != null) {
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any matching earlier
                // PendingIntent, so only the newest push's intent and extras are live.
                PendingIntent pendingIntent = PendingIntent.getActivity($.getContext(), 0, open, PendingIntent.FLAG_CANCEL_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
            }
        } else {
            // The app is not running: open the target once the launch activity fires this event
            appEventListenerManager.set("KEY_APP_OPEN_NOTIFICATION", new SNAppEventListener() {
                @Override
                public void onEvent(HashMap<String, Object> args) {
                    // Any exception here is caught and only logged with the JSON message. This
                    // includes a failed cast of the args, a null bundle reaching getOpenIntent, or
                    // a null intent passed to startActivity.
                    try {
                        if (args != null) {
                            if (args.containsKey("ARG_KEY_APP_OPEN_NOTIFICATION_CONTEXT")) {
                                Activity activity = (Activity) args.get("ARG_KEY_APP_OPEN_NOTIFICATION_CONTEXT");
                                // This bundle comes from the event args and shadows the method's
                                // own bundle parameter.
                                Bundle bundle = (Bundle) args.get("ARG_KEY_APP_OPEN_NOTIFICATION_BUNDLE");
                                activity.startActivity(getOpenIntent(bundle));
                            }
                        }
                    } catch (Exception e) {
                        $.util.logDebug(JMPushReceiver.class, "onEvent Unexpected: extras is not a valid json");
                    }
                }
            });
            Intent open = new Intent($.getContext(), LaunchActivity.class);
            open.putExtra("BUNDLE_EXTRA_NOTIFICATION", bundle);
            PendingIntent pendingIntent = PendingIntent.getActivity($.getContext(), 0, open, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationBuilder.setContentIntent(pendingIntent);
        }

        Notification notification = notificationBuilder.build();
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The fixed id 1 makes each new push replace the previous notification instead of
        // stacking.
        nm.notify(1, notification);
    }

    /**
     * Types 1 and 3 both open MessageActivity. Type 2 opens customerInfo in the in-app browser
     * only when it is non-empty, and any other type returns null. For example, type 2 with an
     * empty customerInfo returns null.
     */
    private Intent getOpenIntent(int messageType, String customerInfo) {
        Intent intent = null;
        IIntentManager intentManager = ManagerFactory.instance().createIntentManager($);
        switch (messageType) {
            case 1:
                intent = new Intent($.getContext(), MessageActivity.class);
                break;
            case 2:
                if($.util.strIsNotNullOrEmpty(customerInfo)){
                    intent = intentManager.instanceInAppBrowserUrlIntent(customerInfo);
                }
                break;
            case 3:
                intent = new Intent($.getContext(), MessageActivity.class);
                break;
            default:
                break;
        }
        if (intent != null)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private Intent getOpenIntent(Bundle bundle) {
        // extras must be a JSON object with an int messageType and a string customerInfo, for
        // example {"messageType":1,"customerInfo":""}, which yields MessageActivity. Null or
        // malformed extras, or a missing key, are caught below and give null.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Intent intent = null;
        try {
            JSONObject extrasJson = new JSONObject(extras);
            int messageType = extrasJson.getInt("messageType");
            String customerInfo = extrasJson.getString("customerInfo");
            intent = getOpenIntent(messageType, customerInfo);
        } catch (Exception e) {
            $.util.logDebug(JMPushReceiver.class, "getOpenIntent Unexpected: extras is not a valid json");
        }
        return intent;
    }
}
