/*
 * A base push receiver that, on every broadcast, refreshes the SNManager handle in $ from the
 * incoming context and caches the system NotificationManager on first use. Subclasses call
 * super.onReceive before they use either field.
 */
package com.lorvero.babyname.app.receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sn.main.SNManager;

public class BaseBroadcastReceiver extends BroadcastReceiver {
    SNManager $;
    NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        $ = SNManager.instence(context);
        if(nm == null){
            nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
