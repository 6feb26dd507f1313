/*
 * Covers the message centre and which pages the in-app browser gives the QM bridge. Tests add
 * messages to the server's Accounts model through AppDriver.server(), open the message page from
 * the Me tab, and drive its pull-to-refresh list, per-row menu and clear action. They then check
 * both the screen and each message's JSON readStatus on the server. openMessages drains earlier
 * started intents before tapping, so startNext and choose read only what the message screens
 * start. unread and waitForBadge compare the Me tab badge with the server's count.
 */
package com.lorvero.babyname.controllers.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;
import com.sn.controlers.slidingtab.SNSlidingTabBar;
import com.sn.controlers.slidingtab.homebottomtab.SNHomeBottomTabItem;
import com.sn.main.SNManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** J26: the message centre pulls the server's messages, opens each one's target, deletes and clears them. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void onlyTheAppsOwnPagesInTheBrowserGetTheQMBridge() throws Exception {
        AppDriver.startApp();
        // The intent comes from the app's own IIntentManager, so it carries the same extras a real
        // caller would.
        IIntentManager intents = ManagerFactory.instance(new SNManager(AppDriver.current)).createIntentManager();
        WebBrowserActivity own = Robolectric.buildActivity(WebBrowserActivity.class,
                intents.instanceInAppBrowserUrlIntent("http://appmaster.babyname.example/act")).setup().get();
        WebView web = MasterShopTest.webView(own, R.id.wvMain);
        assertNotNull(shadowOf(web).getJavascriptInterface("QM"));
        // A link to another host of the app's domain is not overridden and stays in this WebView,
        // which carries the bridge.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sns.babyname.example/index.php"));
        // A link to another site goes to the system browser instead of loading beside the bridge.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.org/"));
        // The overridden link must leave as an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(own).getNextStartedActivity().getAction());
        // Another site's page opened in the app loads without the bridge.
        WebView other = MasterShopTest.webView(Robolectric.buildActivity(WebBrowserActivity.class,
                intents.instanceInAppBrowserUrlIntent("http://www.example.org/")).setup().get(), R.id.wvMain);
        assertEquals("http://www.example.org/", shadowOf(other).getLastLoadedUrl());
        // A page from another site gets no QM interface at all.
        assertNull(shadowOf(other).getJavascriptInterface("QM"));
    }

    @Test
    public void messagesArePulledOpenedDeletedAndCleared() throws Exception {
        Activity home = AppDriver.startApp();
        Accounts.User user = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        // addMessage returns the stored JSON, kept so that its readStatus can be checked after the
        // screen acts on it.
        JSONObject event = AppDriver.server().accounts.addMessage(user, 2, "新活动", "起名节开始了", "http://appmaster.babyname.example/act");
        JSONObject order = AppDriver.server().accounts.addMessage(user, 5, "订单", "您的订单已完成", "");
        final MessageActivity page = openMessages(home);
        ((XRefreshView) page.findViewById(R.id.rlMessage)).startRefresh(); // the user pulls the list down
        // startRefresh stands for the user's pull; the test idles until the new message row shows
        // as title - content.
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rowTexts(page).contains("新活动 - 起名节开始了");
            }
        }, 15000));
        // The list holds group headings as well as message rows, so both kinds of text are
        // expected.
        assertTrue(rowTexts(page).containsAll(java.util.Arrays.asList("活动消息", "订单消息", "订单 - 您的订单已完成")));

        // Viewing the activity message marks it read and opens its page in the app.
        ListView list = (ListView) page.findViewById(R.id.lvMessage);
        // choose returns the intent the menu entry started; viewing the event message must open
        // its link in WebBrowserActivity.
        Intent next = choose(list, "新活动 - 起名节开始了", "查看消息");
        assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://appmaster.babyname.example/act", next.getStringExtra("STRING_EXTRA_URL"));
        AppDriver.settle(500);
        // After a settle, the server copy of the viewed message must read 1.
        assertEquals(1, event.getInt("readStatus"));
        // The order message opens the order list; deleting removes only its row.
        assertEquals(WXProductOrderListActivity.class.getName(),
                choose(list, "订单 - 您的订单已完成", "查看消息").getComponent().getClassName());
        int count = list.getAdapter().getCount();
        choose(list, "订单 - 您的订单已完成", "删除消息");
        AppDriver.settle(300);
        // Deleting must remove exactly one adapter entry, and its text must leave the list.
        assertEquals(count - 1, list.getAdapter().getCount());
        assertFalse(rowTexts(page).contains("订单 - 您的订单已完成"));

        // 清空 asks first, then clears on the server too and shows the empty view.
        AppDriver.clickText(page.getWindow().getDecorView(), "清空");
        // The clear action only runs after its confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "消息清空成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 15000));
        AppDriver.settle(800);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvNoMessage).getVisibility());
        // After clearing, the order message that was never viewed is also marked read on the
        // server.
        assertEquals(1, order.getInt("readStatus"));
    }

    @Test
    public void homeBadgeAndMeTabCountUnreadAndARefusedPullShowsTheError() throws Exception {
        AppDriver.startApp();
        String id = UserModel.getCurrentUser().getId();
        Accounts.User user = AppDriver.server().accounts.users.get(id);
        // The message is added after the first start, so only the second start's pull from Home
        // can find it.
        AppDriver.server().accounts.addMessage(user, 1, "系统", "您的名字已收藏", "");
        // Started again, Home pulls the messages: the Me tab and its badge show the unread count.
        Activity home = AppDriver.startApp();
        // The expected count comes from the server, not a fixed 1, since the user may hold other
        // unread messages.
        waitForBadge(home, unread(user));
        MessageActivity page = openMessages(home);
        assertEquals(String.valueOf(unread(user)), ((TextView) home.findViewById(R.id.tv_news_num)).getText().toString());

        // The server refuses the pull: the error view shows instead of the empty one.
        AppDriver.server().accounts.users.remove(id);
        // The removed user makes the server refuse the pull; the finally block puts the user back
        // even if the refresh throws.
        try {
            ((XRefreshView) page.findViewById(R.id.rlMessage)).startRefresh();
            AppDriver.settle(1500);
        } finally {
            AppDriver.server().accounts.users.put(id, user);
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.viewError).getVisibility());
        // On a refused pull the error view shows and the empty-list text stays GONE.
        assertEquals(View.GONE, page.findViewById(R.id.tvNoMessage).getVisibility());
    }

    static MessageActivity openMessages(Activity home) throws Exception {
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        AppDriver.settle(500);
        // Screens that Home opened by itself are dropped first, so the startNext below and later
        // choose calls see only what the message screens start.
        drainStarted();
        home.findViewById(R.id.news).performClick();
        MessageActivity page = AppDriver.startNext(MessageActivity.class);
        AppDriver.settle(800);
        return page;
    }

    /** Taps the row showing text, then the menu entry; gives what the app started, if anything. */
    static Intent choose(ListView list, String text, String entry) {
        // Only current child views are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<String>();
            AppDriver.texts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                // The item click opens the row's menu dialog, and the entry is then tapped in the
                // latest dialog.
                shadowOf(list).performItemClick(i);
                AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
                // Returns null when the entry starts nothing, as deleting does.
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Forgets the screens started before (e.g. the campaign window Home opens by itself). */
    public static void drainStarted() {
        // Each call removes one intent from the queue, so the empty body loops until it is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
    }

    static List<String> rowTexts(Activity page) {
        List<String> texts = new ArrayList<String>();
        AppDriver.texts(page.findViewById(R.id.lvMessage), texts);
        return texts;
    }

    /** The messages the server still holds unread for the user. */
    public static int unread(Accounts.User user) {
        int n = 0;
        // Iterates over a copy of the list; optInt returns 0 when readStatus is missing, so such
        // messages count as unread.
        for (JSONObject m : new ArrayList<JSONObject>(user.messages)) {
            n += m.optInt("readStatus") == 0 ? 1 : 0;
        }
        return n;
    }

    public static void waitForBadge(final Activity home, final int count) throws Exception {
        final SNHomeBottomTabItem me = (SNHomeBottomTabItem) home.findViewById(R.id.tabItemUCenter);
        // Polls the Me tab item's getBedge for up to 15000 ms and reports the last value seen on
        // failure.
        assertTrue("badge " + me.getBedge() + " not " + count, AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return me.getBedge() == count;
            }
        }, 15000));
    }
}
