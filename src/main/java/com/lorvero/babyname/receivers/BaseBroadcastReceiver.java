/*
 * Base receiver that, on each broadcast, refreshes $ from the context and caches the system
 * NotificationManager the first time it is needed; subclasses must call super.onReceive before
 * using either field.
 */
package com.lorvero.babyname.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sn.main.SNManager;

public class BaseBroadcastReceiver extends BroadcastReceiver{

	SNManager $;
	NotificationManager nm;
	
	public void onReceive(Context context, Intent intent) {
		$ = SNManager.instence(context);
		// The null check keeps the first NotificationManager obtained, so later broadcasts reuse
		// it instead of asking the system again.
		if(null==nm) nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
