/*
 * Hooks into the Meizu push SDK callbacks. Only notification arrival does work: it runs the base
 * handling, then fires the shared event "EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE" through the app
 * event listener manager. Registration, message, alias, tag, unregister and push-status callbacks
 * are overridden with empty bodies, so they do nothing here.
 */
package com.lorvero.babyname.receivers;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.lorvero.babyname.MainApplication;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;

public class JMMeizuPushReceiver extends MzPushMessageReceiver {

	/**
	 * Empty override: the push id passed in is not stored or used.
	 */
	@Override  
    public void onRegister(Context context, String pushId) {  
		
    }  
  
    @Override  
    public void onMessage(Context context, String message) {  
  
    }  
  
  
    @Override  
    public void onRegisterStatus(Context context,
    RegisterStatus registerStatus) {  
    	
    }   
  
    @Override  
    public void onSubAliasStatus(Context context,
    SubAliasStatus subAliasStatus) {
    	
    }  
  
    @Override  
    public void onSubTagsStatus(Context context,
    SubTagsStatus subTagsStatus) {
    	
    }  
  
    @Override  
    public void onNotificationArrived(Context context, String title, String content, String key) {
    	// The superclass handling runs first, then the event is fired, so the SDK's own processing
    	// is not skipped.
    	super.onNotificationArrived(context, title, content, key);
    	// The manager is reached through MainApplication.get$() because this receiver holds no
    	// reference of its own.
    	IAppEventListenerManager appEventListenerManager =
    			ManagerFactory.instance(MainApplication.get$())
    			.createAppEventListenerManager();
		appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE");
    }  
  
    @Override  
    public void onUnRegisterStatus(Context context,
    UnRegisterStatus unRegisterStatus) {
      	
    }  
  
    @Override  
    public void onUnRegister(Context context, boolean success) {
    }

    @Override  
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {  
    }
	
}
