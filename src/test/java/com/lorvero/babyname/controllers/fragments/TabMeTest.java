/*
 * Robolectric tests for the home screen's Me tab. With a signed-in user, the tab shows nickname,
 * gold, counts and avatar, and each entry starts its screen. Once logged out, it shows the login
 * prompt and sends entries to LoginActivity. opens taps a view and reports the activity class it
 * started by clearing, then reading, Robolectric's record of started activities. The @After method
 * calls UserModel.logoff after every test.
 */
package com.lorvero.babyname.controllers.fragments;

import static com.lorvero.babyname.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.AboutActivity;
import com.lorvero.babyname.controllers.activitys.AccountLoginTest;
import com.lorvero.babyname.controllers.activitys.GoldTaskActivity;
import com.lorvero.babyname.controllers.activitys.LoginActivity;
import com.lorvero.babyname.controllers.activitys.MessageActivity;
import com.lorvero.babyname.controllers.activitys.MyAccountActivity;
import com.lorvero.babyname.controllers.activitys.MyNameActivity;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J30: the Me tab shows the user, gold and counts, opens its entries, and asks for login once logged out. */
@RunWith(RobolectricTestRunner.class)
public class TabMeTest {

    /** Taps an entry and returns the class of the screen it started (null when none). */
    static String opens(Activity a, int id) throws Exception {
        // Clears earlier starts so that a tap which starts nothing reads as null rather than as a
        // stale intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        a.findViewById(id).performClick();
        AppDriver.settle(200);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns the component's class name, which the tests compare with Class.getName().
        return next == null ? null : next.getComponent().getClassName();
    }

    @After
    public void logOff() {
        UserModel.logoff(null);
    }

    @Test
    public void showsUserGoldCountsAndOpensEntries() throws Exception {
        Activity home = AppDriver.startApp();
        Accounts.User u = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        // Gold is set on the server account before the tab opens, so the tab must show 25.
        u.gold = 25;
        // Tab item 4, the fifth one, is the Me tab; settle then gives the tab time to fill its
        // views.
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        AppDriver.settle(1500);
        assertEquals(u.nickname, text(home, R.id.tv_my_name));
        assertEquals("25", text(home, R.id.tv_gold_num));
        assertEquals("0", text(home, R.id.tv_collect_num));
        assertEquals("1", text(home, R.id.tv_news_num));
        assertEquals(View.VISIBLE, home.findViewById(R.id.actionLogout).getVisibility());
        // The guest's avatar is loaded from its address (Picasso's drawable replaces the placeholder).
        assertTrue(AppDriver.idleUntil(() -> ((ImageView) home.findViewById(R.id.img_my_head)).getDrawable()
                .getClass().getSimpleName().equals("PicassoDrawable"), 15000));

        // Each entry starts its own screen, while the CDKey entry starts none; the avatar tap is
        // checked by its toast instead of by a started screen.
        assertEquals(MyAccountActivity.class.getName(), opens(home, R.id.actionMyAccount));
        assertEquals(MyNameActivity.class.getName(), opens(home, R.id.collect));
        assertEquals(MessageActivity.class.getName(), opens(home, R.id.news));
        assertEquals(GoldTaskActivity.class.getName(), opens(home, R.id.gold));
        assertEquals(AboutActivity.class.getName(), opens(home, R.id.actionAbout));
        assertNull(opens(home, R.id.actionCDKey));
        opens(home, R.id.img_my_head); // copies the user's info
        assertEquals("用户信息复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutTabAsksForLogin() throws Exception {
        Activity home = AccountLoginTest.meTab();
        AccountLoginTest.logOut(home);
        // Logged out, the name line becomes the login prompt, gold and news read 0, and the logout
        // entry is GONE.
        assertEquals("未登录 点击登录", text(home, R.id.tv_my_name));
        assertEquals("0", text(home, R.id.tv_gold_num));
        assertEquals("0", text(home, R.id.tv_news_num));
        assertEquals(View.GONE, home.findViewById(R.id.actionLogout).getVisibility());
        // Entries that need an account start LoginActivity, and the first one also shows a toast
        // saying the module needs login.
        assertEquals(LoginActivity.class.getName(), opens(home, R.id.actionMyAccount));
        assertEquals("本模块需要登录才可以访问", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), opens(home, R.id.gold));
        assertEquals(LoginActivity.class.getName(), opens(home, R.id.tv_my_name));
        assertEquals(LoginActivity.class.getName(), opens(home, R.id.actionShop));
    }
}
