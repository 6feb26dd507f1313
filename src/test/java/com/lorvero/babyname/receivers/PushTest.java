/*
 * Robolectric tests for the app's push receivers, driven by the broadcasts that JPush, XG and
 * Meizu push send. inFront sets the task list the ActivityManager reports, jpush sends a
 * notification-received broadcast with a title and JSON extras, and tap fires a notification's
 * PendingIntent and follows Launch then Home to the screen Home opens. The tests check that a push
 * raises the unread badge and which messageType opens which screen. They also check that XG's
 * notification is removed while the app is in front, and that XG's launch intent routes through
 * LaunchActivity.
 */
package com.lorvero.babyname.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.controllers.activitys.CommissionActivity;
import com.lorvero.babyname.controllers.activitys.HomeActivity;
import com.lorvero.babyname.controllers.activitys.LaunchActivity;
import com.lorvero.babyname.controllers.activitys.MessageActivity;
import com.lorvero.babyname.controllers.activitys.MessagesTest;
import com.lorvero.babyname.controllers.activitys.WXProductOrderListActivity;
import com.lorvero.babyname.controllers.activitys.WebBrowserActivity;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** J31: the three push receivers, reached with the broadcasts their SDKs send. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The application context that broadcasts are sent through and system services are read from.
     */
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void jpushRaisesTheBadgeAndItsNotificationOpensMessagesThroughLaunch() throws Exception {
        Activity home = AppDriver.startApp();
        // With a launcher package on top of the task list the app counts as left, and the receiver
        // posts a notification.
        inFront("com.android.launcher3"); // the user has left the app
        Accounts.User user = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        // The message goes on the server before the push, so the unread count the badge must reach
        // includes it.
        AppDriver.server().accounts.addMessage(user, 3, "客服回复", "您的问题已处理", "");
        jpush("客服回复", "{\"messageType\":3}");
        MessagesTest.waitForBadge(home, MessagesTest.unread(user));
        // The receiver's notification has id 1 and carries the push title, and tapping it ends on
        // MessageActivity.
        Notification shown = shadowOf(notifications()).getNotification(1);
        assertEquals("客服回复", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MessageActivity.class.getName(), tap(shown).getComponent().getClassName());
    }

    @Test
    public void eachMessageTypeOpensItsTargetAndOthersOnlyHome() throws Exception {
        AppDriver.startApp();
        inFront("com.android.launcher3");
        // messageType 1 opens messages, 2 opens a web page at customerInfo passed as
        // STRING_EXTRA_URL, 5 opens the order list and 6 the commission screen.
        assertEquals(MessageActivity.class.getName(), openedBy("{\"messageType\":1}").getComponent().getClassName());
        Intent page = openedBy("{\"messageType\":2,\"customerInfo\":\"http://appmaster.babyname.example/act\"}");
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://appmaster.babyname.example/act", page.getStringExtra("STRING_EXTRA_URL"));
        assertEquals(WXProductOrderListActivity.class.getName(), openedBy("{\"messageType\":5}").getComponent().getClassName());
        assertEquals(CommissionActivity.class.getName(), openedBy("{\"messageType\":6}").getComponent().getClassName());
        // A page without its address, a type with no target and broken extras open only Home.
        assertNull(openedBy("{\"messageType\":2}"));
        assertNull(openedBy("{\"messageType\":4}"));
        assertNull(openedBy("not json"));
    }

    @Test
    public void inFrontXGDropsItsNotificationAndXGAndMeizuRaiseTheBadge() throws Exception {
        Activity home = AppDriver.startApp();
        inFront(app.getPackageName());
        Accounts.User user = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        // XG has shown its notification 7; in front, the receiver removes it.
        notifications().notify(7, new Notification.Builder(app, "xg").setSmallIcon(android.R.drawable.stat_notify_more).build());
        AppDriver.server().accounts.addMessage(user, 1, "系统", "一", "");
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("notifactionId", 7));
        MessagesTest.waitForBadge(home, MessagesTest.unread(user));
        // With the app in front, notification 7 is gone after the broadcast, and the badge has
        // still been raised.
        assertNull(shadowOf(notifications()).getNotification(7));

        AppDriver.server().accounts.addMessage(user, 1, "系统", "二", "");
        // The Meizu broadcast carries the app's package as its category and notification_arrived
        // as its method, and the badge must also count the second message.
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").addCategory(app.getPackageName())
                .putExtra("method", "notification_arrived").putExtra("title", "系统").putExtra("content", "二"));
        MessagesTest.waitForBadge(home, MessagesTest.unread(user));
    }

    @Test
    public void xgTapOnALeftAppOpensTheTargetThroughLaunch() throws Exception {
        AppDriver.startApp();
        inFront("com.android.launcher3");
        // This broadcast is sent with the app in the background. The tap is then built by hand as
        // XG builds it: the package's launch intent with the custom content.
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("notifactionId", 3));
        AppDriver.settle(300);
        // XG's notification tap starts the launcher activity with the push's content.
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"messageType\":5}");
        // AppDriver.current becomes the built LaunchActivity so that startNext follows what it
        // starts; content with messageType 5 leads to the order list.
        AppDriver.current = Robolectric.buildActivity(LaunchActivity.class, tap).setup().get();
        AppDriver.startNext(WXProductOrderListActivity.class);
    }

    @Test
    public void xgTapInAProcessWithoutAHomeScreenOpensHome() throws Exception {
        AppDriver.startApp();
        // With HomeActivity.mainActivity cleared, the process has no home screen, and the same tap
        // opens HomeActivity instead of the order list.
        HomeActivity.mainActivity = null;
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, "{\"messageType\":5}");
        AppDriver.current = Robolectric.buildActivity(LaunchActivity.class, tap).setup().get();
        AppDriver.startNext(HomeActivity.class);
    }

    /** The screen the app opens when the user taps the notification of a JPush push with these extras, or null. */
    Intent openedBy(String extras) throws Exception {
        jpush("通知", extras);
        AppDriver.settle(300);
        // Notification id 1 is the id the JPush receiver's notification is read from in these
        // tests.
        return tap(shadowOf(notifications()).getNotification(1));
    }

    /** The user taps the notification: Launch, then Home, then whatever Home's start opens. */
    static Intent tap(Notification notification) throws Exception {
        // send() fires the PendingIntent and the Launch, then Home, starts are awaited in that
        // order; after both, the next recorded start is the screen Home opened, or null when it
        // opened none.
        notification.contentIntent.send();
        AppDriver.startNext(LaunchActivity.class);
        AppDriver.startNext(HomeActivity.class);
        AppDriver.settle(500);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    void jpush(String title, String extras) {
        // Uses JPush's extra keys: the title, the alert text and the JSON extra string that holds
        // messageType.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.ALERT", "您有一条新消息").putExtra("cn.jpush.android.EXTRA", extras));
    }

    /** What the system reports as the front task: an activity of this package or of another app. */
    void inFront(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // topActivity is built from the package alone; its class name is just that package plus
        // .MainActivity.
        task.topActivity = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
