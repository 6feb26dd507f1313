/*
 * Tests the name-score tool. A first score offers five free uses, which the server counts under a
 * per-user key. Once the uses are gone, each score costs 100 gold, and too little gold ends in a
 * refusal toast. The tests also check field checks, a signed-out user, the 八字 entry and two deep
 * links. The helpers open the tools tab, fill the form and answer the confirm dialogs, which are
 * polled from Robolectric's shadows, so each test drives the same form through several rounds.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** J9: score a name (打分): free uses kept by the server, then 100 gold; 八字 and the deep links. */
@RunWith(RobolectricTestRunner.class)
public class ToolsDaFenTest {

    /** Home, its tools tab, then one entry of the grid. */
    static void openTool(int entry) throws Exception {
        // Starts the app and taps the second bottom tab, index 1, which is the tools tab.
        Activity home = AppDriver.startApp();
        AppDriver.tabItems((ViewGroup) home.findViewById(R.id.tabBar)).get(1).performClick();
        AppDriver.settle(1000); // Home's own start (the splash ad) is over before the user taps
        // getNextStartedActivity removes each intent it returns, so this loop empties the
        // started-activity queue; the following startNext and null checks then see only what the
        // entry tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        home.findViewById(entry).performClick();
    }

    /**
     * Sets the text directly, with no key events, so any input filters that act on typing are not
     * exercised.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Waits for a confirm whose message holds the words, then presses one of its buttons. */
    static void answer(final String words, int button) throws Exception {
        // Polls for up to 15 s; a ProgressDialog is also an AlertDialog, so it is skipped, because
        // a loading spinner can be the latest dialog while the confirm is still on its way.
        assertTrue(words, AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && !(d instanceof ProgressDialog) && d.isShowing()
                        && String.valueOf(shadowOf(d).getMessage()).contains(words);
            }
        }, 15000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /**
     * Opens the 打分 form and fills both name fields but does not submit, so each test can press
     * Next itself.
     */
    static Activity score(String surname, String given) throws Exception {
        openTool(R.id.viewDafen);
        Activity dafen = AppDriver.startNext(ToolsDaFenActivity.class);
        type(dafen, R.id.etFristName, surname);
        type(dafen, R.id.etLastName, given);
        return dafen;
    }

    static String counterKey(Activity a) {
        // Built the same way as the duplicate-name key, with the 打分 prefix and the current user's
        // id.
        return ((BaseActivity) a).$.util.md5("CACHE_KEY_DAFENCOUNT" + UserModel.getCurrentUser().getId());
    }

    static Activity scores(String name) throws Exception {
        Activity next = AppDriver.startNext(ToolsDaFenNextActivity.class);
        // The overall score must have two decimals, such as 87.50.
        AppDriver.settle(1500);
        assertEquals(name, text(next, R.id.tvName));
        assertTrue(text(next, R.id.tvZongheScore).matches("\\d+\\.\\d\\d"));
        return next;
    }

    @Test
    public void scoringANameSpendsOneFreeUseAndShowsItsScores() throws Exception {
        Activity dafen = score("王", "子涵");
        // With no counter stored, the server treats this as the user's first score: the dialog
        // offers 5 free uses, and one score leaves "4".
        AppDriver.server().community.cache.remove(counterKey(dafen)); // a user's first score
        dafen.findViewById(R.id.btNext).performClick();
        answer("免费使用5次", AlertDialog.BUTTON_POSITIVE);
        Activity next = scores("王子涵");
        String first = text(next, R.id.tvBaziScore) + text(next, R.id.tvWugeScore) + text(next, R.id.tvZhouyiScore);
        assertEquals("4", AppDriver.server().community.cache.get(counterKey(dafen)));

        // The second name is offered 4 uses, and its three sub-scores must differ from the first
        // name's, so the scores follow the name.
        score("李", "明轩").findViewById(R.id.btNext).performClick();
        answer("免费使用4次", AlertDialog.BUTTON_POSITIVE);
        next = scores("李明轩");
        assertNotEquals(first, text(next, R.id.tvBaziScore) + text(next, R.id.tvWugeScore) + text(next, R.id.tvZhouyiScore));

        // 综合详解: a user granted 综合 since the last refresh goes on to 综合起名 (mode 3).
        List<Integer> permissions = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId()).permissions;
        // The permission is granted only on the server's record, so the app sees it only after it
        // refreshes the user; Integer.valueOf makes the later remove drop the value 18 and not the
        // item at index 18.
        permissions.add(18);
        next.findViewById(R.id.btZonghe).performClick();
        assertEquals(3, AppDriver.startNext(NameActivity.class).getIntent().getIntExtra("INT_EXTRA_MODE", -1));
        permissions.remove(Integer.valueOf(18));
    }

    @Test
    public void emptyFieldsAndASignedOffUserAreStoppedBeforeScoring() throws Exception {
        Activity dafen = score("", "子涵");
        List<String> log = AppDriver.server().log;
        // Marks the log's size so that only requests made after the two clicks are searched; the
        // absence of read_cache shows that validation stopped before any network call.
        int before = log.size();
        dafen.findViewById(R.id.btNext).performClick();
        assertEquals("请输入姓氏", ShadowToast.getTextOfLatestToast());
        type(dafen, R.id.etFristName, "王");
        type(dafen, R.id.etLastName, "");
        dafen.findViewById(R.id.btNext).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        AppDriver.settle(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(log.subList(before, log.size()).contains("sns api/read_cache"));

        UserModel guest = UserModel.getCurrentUser();
        // The signed-out user gets the login prompt; the finally block puts the guest back even if
        // an assertion fails, so later tests keep a signed-in user.
        UserModel.logoff(null);
        try {
            type(dafen, R.id.etLastName, "子涵");
            dafen.findViewById(R.id.btNext).performClick();
            answer("登录后可以免费使用5次", AlertDialog.BUTTON_POSITIVE);
            AppDriver.startNext(LoginActivity.class);
        } finally {
            UserModel.setCurrentUser(guest);
        }
    }

    @Test
    public void withNoFreeUseLeftAScoreCostsHundredGoldOrLeadsToUnlocking() throws Exception {
        Activity dafen = score("张", "若曦");
        dafen.findViewById(R.id.btNext).performClick();
        // Declining the free-use dialog leads to the gold tasks on tab 1.
        answer("免费使用", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, AppDriver.startNext(GoldTaskActivity.class).getIntent().getIntExtra("INT_EXTRA_DEFAULT_TAB", -1));

        String key = counterKey(dafen);
        // No uses are left and the user holds 30 gold, less than the 100 a score costs: after the
        // confirm, the server's refusal toasts and no screen opens.
        AppDriver.server().community.cache.put(key, "0");
        String uid = UserModel.getCurrentUser().getId();
        AppDriver.server().accounts.users.get(uid).gold = 30;
        dafen.findViewById(R.id.btNext).performClick();
        answer("免费次数已用尽，本次打分需要消耗100金币", AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "金币不足，请先充值".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 15000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With 130 gold the score goes through and leaves 130 − 100 = 30, while the counter stays
        // at "0".
        AppDriver.server().accounts.users.get(uid).gold = 130;
        dafen.findViewById(R.id.btNext).performClick();
        answer("免费次数已用尽", AlertDialog.BUTTON_POSITIVE);
        scores("张若曦");
        assertEquals(30, AppDriver.server().accounts.users.get(uid).gold);
        assertEquals("0", AppDriver.server().community.cache.get(key));
    }

    @Test
    public void baziEntryAndDeepLinksOpenTheirPages() throws Exception {
        openTool(R.id.viewBazi);
        Activity bazi = AppDriver.startNext(ToolsDaFenActivity.class);
        type(bazi, R.id.etFristName, "江");
        type(bazi, R.id.etLastName, "一江");
        bazi.findViewById(R.id.btNext).performClick();
        // The 八字 entry skips the free-use dialog and opens the detail in mode 12.
        assertEquals(12, AppDriver.startNext(NameDetailV1Activity.class).getIntent().getIntExtra("INT_EXTRA_MODE", -1));
        // The detail keeps the given name for the next visit; a given name that repeats the surname stays whole.
        assertEquals("一江", NamingTest.saved(bazi).getLastName());

        // Each deep-link activity forwards to the score form with its own tag: 0 for 打分 and 2 for
        // the other link.
        Robolectric.buildActivity(DeepLinkDafenActivity.class).setup();
        assertEquals(0, AppDriver.startNext(ToolsDaFenActivity.class).getIntent().getIntExtra("INT_EXTRA_TAG", -1));
        Robolectric.buildActivity(DeepLinkBZWGActivity.class).setup();
        assertEquals(2, AppDriver.startNext(ToolsDaFenActivity.class).getIntent().getIntExtra("INT_EXTRA_TAG", -1));
    }
}
