/*
 * Tests of the lesson flows, all starting from Home's all-lessons list. openLesson stores home in
 * the instance field, opens the lesson in a given row, and waits until the player has its lesson
 * model. Most tests set the user's gold on the server, act on the player's buttons and section
 * list, then check toasts, the lesson's bought state and the server's lesson map. The helpers
 * scroll list rows into view, read the latest dialog's window, attach support fragments over Home
 * and search a view tree for a WebView.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.TabVideoJiamingFragment;
import com.lorvero.babyname.controllers.fragments.TabVideosFragment;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J24: all lessons → player (gold buy, share, pay, free join, sections), my lessons, lesson card, videos. */
@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

    /**
     * Searches depth-first in child order and returns the first WebView found, or null when the
     * tree has none.
     */
    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** The row at pos, scrolled into view. */
    static View row(ListView lv, int pos) throws Exception {
        // setSelection scrolls the list, and settle lets layout run. The child index is then pos
        // minus the first visible position, because a ListView only has children for its visible
        // rows.
        lv.setSelection(pos);
        AppDriver.settle(200);
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    static void clickRow(ListView lv, int pos) throws Exception {
        // Both the position and the id are passed as pos.
        lv.performItemClick(row(lv, pos), pos, pos);
    }

    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * commitNow attaches the fragment synchronously, so its view is usable as soon as this
     * returns.
     */
    static <T extends android.support.v4.app.Fragment> T show(Activity host, T f) {
        ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, f).commitNow();
        return f;
    }

    static Accounts.User user() throws Exception {
        return AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
    }

    /**
     * Set by openLesson; freeLessonJoinsAndShowsInMyLessons uses it again after the player has
     * opened.
     */
    Activity home;

    /** Home → 全部课程 → the lesson in row pos (row 0 is the banner header). */
    LessonPlayerActivity openLesson(int pos) throws Exception {
        home = AppDriver.startApp();
        home.findViewById(R.id.layoutLessonMore).performClick();
        LessonsActivity lessons = AppDriver.startNext(LessonsActivity.class);
        final ListView lv = (ListView) lessons.findViewById(R.id.lv_lessons);
        // The count of 6 is the banner header plus the five lessons whose sections are counted in
        // the videos test. The wait's result is not asserted here.
        AppDriver.idleUntil(() -> lv.getAdapter().getCount() == 6, 15000);
        clickRow(lv, pos);
        LessonPlayerActivity player = AppDriver.startNext(LessonPlayerActivity.class);
        AppDriver.idleUntil(() -> player.getLessonModel() != null, 15000);
        AppDriver.settle(300);
        return player;
    }

    @Test
    public void theBannerHeaderRowOpensNoLesson() throws Exception {
        home = AppDriver.startApp();
        home.findViewById(R.id.layoutLessonMore).performClick();
        LessonsActivity lessons = AppDriver.startNext(LessonsActivity.class);
        final ListView lv = (ListView) lessons.findViewById(R.id.lv_lessons);
        AppDriver.idleUntil(() -> lv.getAdapter().getCount() == 6, 15000);
        // Clearing the queue makes the null check below see only what the header tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        clickRow(lv, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static ListView sections(LessonPlayerActivity player) throws Exception {
        // Tab 1 of the lesson tab bar holds the section list.
        AppDriver.tabItems((SNSlidingTabBar) player.findViewById(R.id.tabBarLesson)).get(1).performClick();
        AppDriver.settle(300);
        return (ListView) player.findViewById(R.id.lv_lesson_son);
    }

    @Test
    public void shareAndWeChatPayLeaveTheLessonLockedThenGoldBuysIt() throws Exception {
        LessonPlayerActivity player = openLesson(3);
        // 250 gold covers the 200-gold price, leaving 50 after the purchase below.
        user().gold = 250;
        assertTrue(texts(player.getWindow().getDecorView()).containsAll(Arrays.asList("诗词起名课", "200 金币购买", "¥19 立即购买")));
        // The share-free guide covers the screen until the user taps 我知道了.
        assertEquals(View.VISIBLE, player.findViewById(R.id.rl_guid).getVisibility());
        // Tapping rl_zhixiao dismisses the guide that covers the screen.
        player.findViewById(R.id.rl_zhixiao).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.rl_guid).getVisibility());

        // Sharing through the share stand-in never completes: the lesson stays locked.
        player.findViewById(R.id.ll_share).performClick();
        AppDriver.settle(300);
        assertEquals("分享无效", ShadowToast.getTextOfLatestToast());
        // A paid section has no video for a user without the lesson: tapping it offers the pay picker.
        ListView sons = sections(player);
        assertTrue(texts(row(sons, 1)).contains("付费可看"));
        row(sons, 1).findViewWithTag("action_play").performClick();
        assertEquals("本节课需要付费后才可以观看~", ShadowToast.getTextOfLatestToast());
        AppDriver.clickText(dialog(), "微信支付");
        AppDriver.settle(500);
        assertEquals("抱歉，您没有安装微信，无法使用微信支付。", ShadowToast.getTextOfLatestToast());
        // The server keys a user's lessons by lesson id as a string; with this data, the row
        // position matches the lesson id.
        assertFalse(user().lessons.containsKey("3"));

        player.findViewById(R.id.ll_buy_gold).performClick();
        assertTrue(texts(dialog()).contains("确定要消耗200金币购买该课程吗？"));
        AppDriver.clickText(dialog(), "马上购买");
        // Polls until the model reports the lesson as bought, for up to 15000 ms.
        assertTrue(AppDriver.idleUntil(() -> player.getLessonModel().isBuy(), 15000));
        assertEquals("购买成功~请尽情地学习吧~", ShadowToast.getTextOfLatestToast());
        assertEquals(50, user().gold);
        assertEquals(View.GONE, player.findViewById(R.id.rl_action).getVisibility());
        // Now the paid section plays in the player (after the mobile-data prompt).
        sons = (ListView) player.findViewById(R.id.lv_lesson_son);
        row(sons, 1).findViewWithTag("action_play").performClick();
        AppDriver.clickText(dialog(), "继续观看");
        AppDriver.settle(300);
        assertTrue(player.getLessonModel().getSons().get(1).isPlaying());
        assertEquals(View.GONE, player.findViewById(R.id.rl_cover).getVisibility());
    }

    @Test
    public void tooLittleGoldBuysNothingAndOpensGoldTasks() throws Exception {
        LessonPlayerActivity player = openLesson(2);
        // With 100 gold, the purchase is refused: the gold task screen opens, and both the balance
        // and the lesson map are unchanged.
        user().gold = 100;
        player.findViewById(R.id.ll_buy_gold).performClick();
        AppDriver.clickText(dialog(), "马上购买");
        AppDriver.startNext(GoldTaskActivity.class);
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(100, user().gold);
        assertFalse(user().lessons.containsKey("2"));
    }

    @Test
    public void freeLessonJoinsAndShowsInMyLessons() throws Exception {
        LessonPlayerActivity player = openLesson(1);
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_free_study).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rl_action).getVisibility());
        player.findViewById(R.id.ll_free_study).performClick();
        assertTrue(AppDriver.idleUntil(() -> player.getLessonModel().isBuy(), 15000));
        assertEquals("加入成功~请尽情地学习吧~", ShadowToast.getTextOfLatestToast());

        // Me tab → 我的课程 lists it with its join time, and its row opens the player again.
        AppDriver.current = home;
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        AppDriver.settle(500);
        home.findViewById(R.id.actionMyLesson).performClick();
        MyLessonActivity mine = AppDriver.startNext(MyLessonActivity.class);
        ListView lv = (ListView) mine.findViewById(R.id.lvMyLesson);
        assertTrue(AppDriver.idleUntil(() -> texts(lv).contains("宝宝起名入门"), 15000));
        // The join time the list shows is the value the server stored under lesson id "1".
        assertTrue(texts(lv).contains("购买时间 " + user().lessons.get("1")));
        clickRow(lv, 0);
        // Opening from My Lessons passes the lesson id as the KEY_LESSON_ID string extra.
        assertEquals("1", AppDriver.startNext(LessonPlayerActivity.class).getIntent().getStringExtra("KEY_LESSON_ID"));
    }

    @Test
    public void webSectionsOpenAsPagesAndTheCardNeedsAPurchase() throws Exception {
        LessonPlayerActivity player = openLesson(4);
        row(sections(player), 0).findViewWithTag("action_play").performClick();
        LessonPlayerUrlActivity page = AppDriver.startNext(LessonPlayerUrlActivity.class);
        // A web section opens LessonPlayerUrlActivity on the section's own video URL.
        assertEquals(player.getLessonModel().getSons().get(0).getVideoUrl(), CommunityTest.loaded(page));

        // The one-to-one lesson's activation card is refused until it is bought; the text retries.
        LessonCardActivity.open(player, "5");
        LessonCardActivity card = AppDriver.startNext(LessonCardActivity.class);
        String failed = "激活码派发失败，点击刷新试试或联系客服索要！";
        assertTrue(AppDriver.idleUntil(() -> texts(card.getWindow().getDecorView()).contains(failed), 15000));
        card.findViewById(R.id.tv_send_card).performClick();
        assertEquals("激活码正在派发...", ((TextView) card.findViewById(R.id.tv_send_card)).getText().toString());
        assertTrue(AppDriver.idleUntil(() -> texts(card.getWindow().getDecorView()).contains(failed), 15000));
    }

    @Test
    public void videoTabsListVideosAndOpenThemInApp() throws Exception {
        Activity home = AppDriver.startApp();
        final ListView lv = (ListView) show(home, new TabVideoJiamingFragment()).getView().findViewById(R.id.lvVideo);
        // Every lesson section is a video: 3 + 4 + 3 + 3 + 2.
        assertTrue(AppDriver.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 15, 15000));
        assertTrue(texts(lv).contains("宝宝起名入门：为什么名字重要"));
        clickRow(lv, 0);
        WebBrowserActivity browser = AppDriver.startNext(WebBrowserActivity.class);
        // The browser loads the video page with the section's video and image URLs percent-encoded
        // into query parameters, for example ":" as %3A and "/" as %2F.
        assertEquals("http://videos.example/index.php?app=w3g&mod=Api&act=video&video=http%3A%2F%2Fappmaster.babyname"
                + ".example%2Fvideo%2Flesson1_1.mp4&image=http%3A%2F%2Fappmaster.babyname.example%2Fstatic%2Flesson1.png",
                CommunityTest.loaded(browser));

        AppDriver.current = home;
        WebView w = web(show(home, new TabVideosFragment()).getView());
        // The second video tab loads the community video list in its WebView.
        assertTrue(shadowOf(w).getLastLoadedUrl().endsWith("/index.php/com/video/snslist"));
        String link = "http://appmaster.babyname.example/video/lesson2_1.mp4";
        // A tapped video link is expected to be taken over, returning true, and opened in
        // WebBrowserActivity with the same URL.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, link));
        assertEquals(link, CommunityTest.loaded(AppDriver.startNext(WebBrowserActivity.class)));
    }
}
