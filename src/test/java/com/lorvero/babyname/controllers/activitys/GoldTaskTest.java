package com.lorvero.babyname.controllers.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** J21: the gold task list, the daily sign-in and the screens the tasks open. */
@RunWith(RobolectricTestRunner.class)
public class GoldTaskTest {

    static GoldTaskActivity openGoldTasks(Activity home) throws Exception {
        meEntry(home, R.id.actionGoldTask).performClick();
        return AppDriver.startNext(GoldTaskActivity.class);
    }

    /** Shows the Me tab and returns its entry view, once the tab has bound it. */
    public static View meEntry(final Activity home, final int id) throws Exception {
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View v = home.findViewById(id);
                return v != null && v.isShown() && v.hasOnClickListeners();
            }
        }, 15000));
        return home.findViewById(id);
    }

    static boolean shows(final Activity a, final int id, final String text) throws Exception {
        return AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View v = a.findViewById(id);
                return v != null && v.isShown() && (text == null || text.equals(((TextView) v).getText().toString()));
            }
        }, 15000);
    }

    /** Taps the sign-in task, then the sign-in button; the screen closes with the server's message. */
    static void signIn(Activity tasks, String message) throws Exception {
        tasks.findViewById(R.id.btCompleteSignin).performClick();
        final SigninActivity signin = AppDriver.startNext(SigninActivity.class);
        signin.findViewById(R.id.btSignin).performClick();
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return signin.isFinishing();
            }
        }, 15000));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInOnceADayGivesGoldShownOnTheTaskScreen() throws Exception {
        Activity home = AppDriver.startApp();
        Accounts.User user = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        user.signDay = "";
        int gold = user.gold;

        GoldTaskActivity tasks = openGoldTasks(home);
        assertTrue(shows(tasks, R.id.tv_gold, String.valueOf(gold)));
        assertTrue("sign-in task not done yet", shows(tasks, R.id.btCompleteSignin, null));

        signIn(tasks, "签到成功，获得10金币");
        assertEquals(gold + 10, user.gold);
        // The list left open still offers the task; a second sign-in the same day gives nothing.
        signIn(tasks, "今天已经签到过了，明天再来吧");
        assertEquals(gold + 10, user.gold);

        // The list opened again shows the task done and the new balance.
        tasks = openGoldTasks(home);
        assertTrue(shows(tasks, R.id.tv_gold, String.valueOf(gold + 10)));
        assertTrue(shows(tasks, R.id.tvSiginDone, null));
        assertEquals(View.GONE, tasks.findViewById(R.id.btCompleteSignin).getVisibility());
    }

    @Test
    public void taskEntriesShowServerStatusAndOpenTheirScreens() throws Exception {
        final Activity home = AppDriver.startApp();
        Accounts.User user = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        user.invites = 3;
        GoldTaskActivity tasks = openGoldTasks(home);
        assertTrue(shows(tasks, R.id.tvShareApptate, "分享App（+20金币）"));
        // No rating asked of this user: the status answer hides that task; 3 invites leave the invite task open.
        final View rating = tasks.findViewById(R.id.viewGoAppStoreRatingBox);
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rating.getVisibility() == View.GONE;
            }
        }, 15000));
        assertTrue(tasks.findViewById(R.id.btCompleteInvite).isShown());

        // A share that does not go through (no share platform here) earns nothing.
        int gold = user.gold;
        tasks.findViewById(R.id.btCompleteShare).performClick();
        tasks.findViewById(R.id.btCompleteShareApp).performClick();
        AppDriver.settle(300);
        assertEquals("分享失败~", ShadowToast.getTextOfLatestToast());
        assertEquals(gold, user.gold);

        // Invite: the open screen shows how many friends the server counted.
        tasks.findViewById(R.id.btCompleteInvite).performClick();
        final InviteActivity invite = AppDriver.startNext(InviteActivity.class);
        assertTrue(shows(invite, R.id.tvInviteNum, "3"));

        // Follow WeChat: the code [关注]<uid> goes to the clipboard; without WeChat the user is told so.
        tasks.findViewById(R.id.btCompleteWeChat).performClick();
        AddWXActivity addWx = AppDriver.startNext(AddWXActivity.class);
        addWx.findViewById(R.id.btAttention).performClick();
        ClipboardManager cm = (ClipboardManager) addWx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[关注]" + user.id, cm.getPrimaryClip().getItemAt(0).getText().toString());
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.settle(200);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        // Follow a master: the guide's button closes the task list with result 10, and home shows the community.
        tasks.findViewById(R.id.btFollow).performClick();
        TaskActivity guide = AppDriver.startNext(TaskActivity.class);
        assertEquals("现在就去关注", ((TextView) guide.findViewById(R.id.btnGo)).getText().toString());
        guide.findViewById(R.id.btnGo).performClick();
        assertTrue(guide.isFinishing() && tasks.isFinishing());
        assertEquals(GoldTaskActivity.RESULT_SHOW_SHEQU, shadowOf(tasks).getResultCode());
        shadowOf(home).receiveResult(tasks.getIntent(), shadowOf(tasks).getResultCode(), null);
        AppDriver.settle(500);
        assertEquals(3, ((SNSlidingTabBar) home.findViewById(R.id.tabBar)).getCurrentItem());
    }

    @Test
    public void exchangeItemsUnlockedByFollowingOpenTheAttentionScreen() throws Exception {
        Activity home = AppDriver.startApp();
        meEntry(home, R.id.actionGoldChnage).performClick();
        GoldTaskActivity gold = AppDriver.startNext(GoldTaskActivity.class);
        final ListView list = (ListView) gold.findViewById(R.id.lvGlodExchange);
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        }, 15000));
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
            List<String> texts = new ArrayList<String>();
            View each = list.getAdapter().getView(i, null, list);
            AppDriver.texts(each, texts);
            row = texts.contains("诗经起名") ? each : null;
        }
        row.findViewById(R.id.btnBuy).performClick();
        AttentionActivity attention = AppDriver.startNext(AttentionActivity.class);
        attention.findViewById(R.id.btAttention).performClick();
        ClipboardManager cm = (ClipboardManager) attention.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("[关注]" + UserModel.getCurrentUser().getId(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ratingPromptCountsOnlyATenSecondStayAway() throws Exception {
        AppDriver.startApp();
        Accounts.User user = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        user.forceReview = true;
        try {
            // The app, started again, reads the flag with the user; the task list then asks for a rating.
            Activity home = AppDriver.startApp();
            final GoldTaskActivity tasks = openGoldTasks(home);
            assertTrue(shows(tasks, R.id.btCompleteGrade, null));
            tasks.findViewById(R.id.btCompleteGrade).performClick();
            goRate(tasks, "去好评");

            // Back at once: no rating is counted and the user may go again.
            resume(tasks);
            Dialog result = ShadowDialog.getLatestDialog();
            assertEquals("没有检测到您的评价，请重新去评价。", ((TextView) result.findViewById(R.id.tvText)).getText().toString());
            goRate(tasks, "再去评价");

            // Back after ten seconds: the reward code is copied and the task shows done.
            Thread.sleep(10100);
            resume(tasks);
            String code = UserModel.getCurrentUser().getAppStoreRewardCode();
            result = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) result.findViewById(R.id.tvText)).getText().toString().contains(code));
            ClipboardManager cm = (ClipboardManager) tasks.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
            result.findViewById(R.id.btnCancel).performClick();
            GoldTaskActivity again = openGoldTasks(home);
            assertTrue(shows(again, R.id.tvGradeDone, null));
        } finally {
            // Started again, the app reads the user back without the flag (the next tests share it).
            user.forceReview = false;
            AppDriver.startApp();
        }
    }

    /** Taps the dialog's button that sends the user to the app store. */
    static void goRate(Activity tasks, String button) throws Exception {
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        Intent store = shadowOf(tasks).getNextStartedActivity();
        assertEquals("market://details?id=com.lorvero.babyname", store.getDataString());
    }

    /** The user comes back from the app store. */
    static void resume(Activity a) throws Exception {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppDriver.settle(300);
    }
}
