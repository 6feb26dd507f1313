/*
 * Builds and posts simple title-and-text notifications that work on both sides of Android 8.0 (API
 * 26). On API 26 and up each public entry point first creates channel "channel_1" and builds with
 * a Notification.Builder bound to it; below that it builds with NotificationCompat.Builder and no
 * channel. The NotificationManager is fetched once from the wrapped context and cached.
 */
package com.lorvero.babyname.cores.common;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.lorvero.babyname.R;

public class NotificationUtils extends ContextWrapper {

    /**
     * id is both the channel that is created and the channel each Notification.Builder targets; on
     * API 26+ the two must match for notifications to show.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";

    private NotificationManager manager;

    public NotificationUtils(Context context) {
        super(context);
    }

    /**
     * 创建通道
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        // Creating a channel whose id already exists does not add a second one, so the methods
        // below can call this before every build.
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
        getManager().createNotificationChannel(channel);
    }

    // 获取通道manager
    private NotificationManager getManager() {
        // Lazy lookup: the first caller fetches the system service and later calls reuse the
        // cached manager.
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 创建Notification.Builder
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, PendingIntent pendingIntent) {
        // Uses a system drawable as the small icon, while the pre-26 builder uses the app's own
        // notification icon.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);

        // pendingIntent may be null; then no content intent is set and tapping launches nothing.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        return builder;

    }

    /**
     * 创建API 26以下的通知
     *
     * @param title
     * @param content
     * @param pendingIntent
     * @return
     */
    public NotificationCompat.Builder getNotification_25(String title, String content, PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.notification_app_icon)
                .setAutoCancel(true);

        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        return builder;

    }

    public void sendNotification(String title, String content) {
        // Both branches post under id 1, so each call replaces the notification from the previous
        // call instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content, null).build();
            getManager().notify(1, notification);
        } else {
            Notification notification = getNotification_25(title, content, null).build();
            getManager().notify(1, notification);
        }
    }


    public NotificationManager getNotificationManager() {
        // On API 26+ the channel exists before the manager is handed out, so callers can post to
        // id straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            return getManager();
        }
        return getManager();
    }


    /**
     * Builds without posting; the caller hands the result to a NotificationManager.
     */
    public Notification getNotification(String title, String content, PendingIntent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            return getChannelNotification(title, content, pendingIntent).build();
        }
        return getNotification_25(title, content, pendingIntent).build();
    }
}
