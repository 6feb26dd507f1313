/*
 * Handles JPush broadcasts. onReceive first lets the base class set $ and nm, logs the action, and
 * clears every JPush notification; only a received notification leads to sendNotification.
 * sendNotification fires the badge-update event and then posts its own notification unless the app
 * is in the foreground. When the app runs in the background, that notification opens the screen
 * chosen by getOpenIntent. When the app is not running, it opens LaunchActivity with the push
 * bundle and registers a listener that later maps a bundle to a screen.
 */
package com.lorvero.babyname.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lorvero.babyname.MainApplication;
import com.lorvero.babyname.controllers.activitys.CommissionActivity;
import com.lorvero.babyname.controllers.activitys.LaunchActivity;
import com.lorvero.babyname.controllers.activitys.MessageActivity;
import com.lorvero.babyname.controllers.activitys.WXProductOrderListActivity;
import com.lorvero.babyname.cores.common.NotificationUtils;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.sn.interfaces.SNAppEventListener;

import org.json.JSONObject;

public class JMPushReceiver extends BaseBroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Must come first: it assigns $, which every logging call below uses.
		super.onReceive(context, intent);
		
		Bundle bundle = intent.getExtras();
		
		$.util.logDebug(JMPushReceiver.class, "onReceive - " + intent.getAction());
		
		// This clears all notifications from the Notification screen
		JPushInterface.clearAllNotifications(context);

		// Registration, custom messages, opened notifications and unknown actions are only logged;
		// no other branch does any work.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			
			$.util.logDebug(JMPushReceiver.class, "JPush用户注册成功");
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
			$.util.logDebug(JMPushReceiver.class, "接受到推送下来的自定义消息");
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			
			$.util.logDebug(JMPushReceiver.class, "接受到推送下来的通知");
			
			this.sendNotification(bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			$.util.logDebug(JMPushReceiver.class, "用户点击打开了通知");
			
		} else {
			$.util.logDebug(JMPushReceiver.class, "Unhandled intent - " + intent.getAction());
		}
		
	}

	/**
	 * bundle is the intent's extras, read for the title, alert text and JSON extras.
	 */
	private void sendNotification(Bundle bundle){
		
		IAppEventListenerManager appEventListenerManager =
    			ManagerFactory.instance(MainApplication.get$())
    			.createAppEventListenerManager();
		appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE");
		
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		$.util.logDebug(JMPushReceiver.class, " title : " + title);
		
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		$.util.logDebug(JMPushReceiver.class, "message : " + message);
		
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		$.util.logDebug(JMPushReceiver.class, "extras : " + extras);
		
		
		NotificationUtils Noti = new NotificationUtils($.getContext());
		NotificationManager manager = Noti.getNotificationManager();
		Notification notification = null;
		
		IAppManager appManager = ManagerFactory.instance($).createAppManager();
		
		$.util.logInfo(JMPushReceiver.class, 
				"appManager.appRunningForeground()===" + appManager.appRunningForeground());
		
		// There are three outcomes. In the foreground the method returns early, so no notification
		// is posted. In the background the notification targets the decoded screen. When the app
		// is not running, it routes through LaunchActivity.
		if(appManager.appRunning()) {
			if(appManager.appRunningForeground()) {
				return;
			}
			// openIntent is null when the extras lack a known messageType, and then the
			// notification is built with no tap action.
			Intent openIntent = getOpenIntent(bundle);
			
			if(openIntent!=null) {
				PendingIntent openPendingIntent = 
						PendingIntent.getActivity($.getContext(), 0, 
								openIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				notification = Noti.getNotification(title, message, openPendingIntent);
			} else {
				notification = Noti.getNotification(title, message, null);
			}
			
		} else {
			
			// The listener registered here expects whoever fires the event to supply the bundle
			// under ARG_KEY_APP_OPEN_NOTIFICATION_BUNDLE. If that extra is missing,
			// getOpenIntent(null) throws on bundle.getString before its own try, and the catch
			// below logs the failure.
			appEventListenerManager.set("KEY_APP_OPEN_NOTIFICATION", true, new SNAppEventListener() {
				@Override
				public void onEvent(Intent arg) {
					try {
						Bundle bundle = arg.getBundleExtra("ARG_KEY_APP_OPEN_NOTIFICATION_BUNDLE");
						MainApplication.$.startActivity(getOpenIntent(bundle));
					} catch (Exception e) {
						$.util.logDebug(JMPushReceiver.class, "onEvent Unexpected: extras is not a valid json");
					}
				}
			});
			
			// LaunchActivity receives the whole push bundle under BUNDLE_EXTRA_NOTIFICATION, the
			// same shape getOpenIntent(Bundle) reads.
			Intent intent = new Intent($.getContext(), LaunchActivity.class);
	        intent.putExtra("BUNDLE_EXTRA_NOTIFICATION", bundle); 
	        
			notification = Noti.getNotification(title, message,
					PendingIntent.getActivity($.getContext(), 0, intent,
							PendingIntent.FLAG_CANCEL_CURRENT));
			
		}
		
		// Both branches that reach here assigned notification, so these flags never touch null.
		// Auto-cancel removes it once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		
		$.util.logDebug(JMPushReceiver.class, "发送通知～");
		// Every notification uses id 1, so a new push replaces the previous one instead of
		// stacking.
		manager.notify(1,notification);

	}
	
	
	
	/**
	 * Maps a messageType code to a screen. For example, 5 gives WXProductOrderListActivity, and 2
	 * gives a browser intent only when customerInfo is non-empty. Codes 1 and 3 share
	 * MessageActivity, and any other code, such as 4, yields null.
	 */
	private Intent getOpenIntent(int messageType, String customerInfo) {
		Intent intent = null;
		IIntentManager iIntentManager = ManagerFactory.instance($).createIntentManager();
		switch (messageType) {
		case 1:
			intent =  new Intent($.getContext(), MessageActivity.class);
			break;
		case 2:
			if($.util.strIsNotNullOrEmpty(customerInfo)) {
				intent = iIntentManager.instanceInAppBrowserUrlIntent(customerInfo);
			}
			break;
		case 3:
			intent =  new Intent($.getContext(), MessageActivity.class);
			break;
		case 5:
			intent = new Intent($.getContext(), WXProductOrderListActivity.class);
			break;
		case 6:
			intent = new Intent($.getContext(), CommissionActivity.class);
			break;
		}

		// The flags are applied only to a real intent, and setFlags replaces any flags the intent
		// manager had set.
		if(intent != null) {
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
			);
		}
		return intent;
	}
	
	/**
	 * Parses the EXTRA_EXTRA JSON. For example, {"messageType":6} resolves to CommissionActivity.
	 * Invalid or null JSON, or a missing messageType, throws, and the catch returns null.
	 */
	private Intent getOpenIntent(Bundle bundle) {
		Intent intent = null;
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			
			JSONObject json = new JSONObject(extras);
			
			int messageType = json.getInt("messageType");
			// A missing customerInfo becomes "", which case 2 treats as no URL.
			String customerInfo = json.has("customerInfo") ? json.getString("customerInfo") : "";
			
			intent = getOpenIntent(messageType,customerInfo);
			
		} catch (Exception e) {
			$.util.logDebug(JMPushReceiver.class,
					"getOpenIntent Unexpected: extras is not a valid json");
		}
		return intent;
	}
	
}
