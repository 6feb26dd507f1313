/*
 * Reacts to XG push callbacks. Only onNotifactionShowedResult does work; the other overrides are
 * empty. After a notification is shown, it fires the badge-update event. It then either cancels
 * that notification by its id when the app is in the foreground, or registers a listener under
 * KEY_APP_OPEN_NOTIFICATION that turns a later bundle into a screen intent. The getOpenIntent
 * overloads repeat JMPushReceiver's mapping but go through MainApplication.$, since this class has
 * no field of its own.
 */
package com.lorvero.babyname.receivers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lorvero.babyname.MainApplication;
import com.lorvero.babyname.controllers.activitys.CommissionActivity;
import com.lorvero.babyname.controllers.activitys.MessageActivity;
import com.lorvero.babyname.controllers.activitys.WXProductOrderListActivity;
import com.lorvero.babyname.cores.common.NotificationUtils;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.sn.interfaces.SNAppEventListener;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

public class JMXGPushReceiver extends XGPushBaseReceiver{

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		
	}

	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult clickedResult) {
		
	}

	/**
	 * The XG SDK has already displayed the notification when this runs, so the foreground case has
	 * to cancel it afterwards rather than prevent it.
	 */
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
		IAppManager appManager = ManagerFactory.instance(MainApplication.$).createAppManager();
		IAppEventListenerManager appEventListenerManager =
    			ManagerFactory.instance(MainApplication.get$())
    			.createAppEventListenerManager();
		appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE");
		boolean runningForeground = appManager.appRunningForeground();
		if(runningForeground) {
			NotificationUtils noti = new NotificationUtils(context);
			NotificationManager manager = noti.getNotificationManager();
			// Canceling by the SDK-reported id removes just this notification and leaves any
			// others in place.
			manager.cancel(result.getNotifactionId());
		} else {
			// The listener reads the bundle from ARG_KEY_APP_OPEN_NOTIFICATION_BUNDLE. A missing
			// bundle makes getOpenIntent throw before its try block, which lands in this catch.
			// Log entries here are tagged with JMPushReceiver's class.
			appEventListenerManager.set("KEY_APP_OPEN_NOTIFICATION", true, new SNAppEventListener() {
				@Override
				public void onEvent(Intent arg) {
					try {
						Bundle bundle = arg.getBundleExtra("ARG_KEY_APP_OPEN_NOTIFICATION_BUNDLE");
						MainApplication.$.startActivity(getOpenIntent(bundle));
					} catch (Exception e) {
						MainApplication.$.util.logDebug(JMPushReceiver.class, "onEvent Unexpected: extras is not a valid json");
					}
				}
			});
		}
	}
	
	/**
	 * The code mapping matches JMPushReceiver: 1 and 3 go to MessageActivity, 2 to a browser
	 * intent when customerInfo is non-empty, 5 to the order list and 6 to commissions. Every other
	 * code gives null.
	 */
	private Intent getOpenIntent(int messageType, String customerInfo) {
		Intent intent = null;
		IIntentManager iIntentManager = ManagerFactory.instance(MainApplication.$).createIntentManager();
		switch (messageType) {
		case 1:
			intent =  new Intent(MainApplication.$.getContext(), MessageActivity.class);
			break;
		case 2:
			if(MainApplication.$.util.strIsNotNullOrEmpty(customerInfo)) {
				intent = iIntentManager.instanceInAppBrowserUrlIntent(customerInfo);
			}
			break;
		case 3:
			intent =  new Intent(MainApplication.$.getContext(), MessageActivity.class);
			break;
		case 5:
			intent = new Intent(MainApplication.$.getContext(), WXProductOrderListActivity.class);
			break;
		case 6:
			intent = new Intent(MainApplication.$.getContext(), CommissionActivity.class);
			break;
		}

		if(intent != null) {
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
			);
		}
		return intent;
	}
	
	/**
	 * The JSON is read from the JPush EXTRA_EXTRA key, so the bundle given to the listener must
	 * carry it under that key. Any parse failure returns null.
	 */
	private Intent getOpenIntent(Bundle bundle) {
		Intent intent = null;
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		try {
			
			JSONObject json = new JSONObject(extras);
			
			int messageType = json.getInt("messageType");
			// A missing customerInfo falls back to "", which makes type 2 return null.
			String customerInfo = json.has("customerInfo") ? json.getString("customerInfo") : "";
			
			intent = getOpenIntent(messageType,customerInfo);
			
		} catch (Exception e) {
			MainApplication.$.util.logDebug(JMPushReceiver.class,
					"getOpenIntent Unexpected: extras is not a valid json");
		}
		return intent;
	}

	/**
	 * Empty override: the registration result and error code are ignored.
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult registerResult) {
		
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		
	}

	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
	
	}
}
