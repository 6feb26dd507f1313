/*
 * Drives the app from its launcher under Robolectric and checks what a user meets first. It checks
 * that HomeActivity is reached with a signed-in guest that the AppDriver server also knows, and
 * that five bottom tabs each show their own fragment. It also checks the splash ad and the
 * two-press back exit. Both tests begin with AppDriver.startApp and read the server's state
 * through AppDriver, so they rely on the data that server holds.
 */
package com.lorvero.babyname.controllers.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.TabCommunityFragment;
import com.lorvero.babyname.controllers.fragments.TabHomeNormalFragment;
import com.lorvero.babyname.controllers.fragments.TabMasterFragment;
import com.lorvero.babyname.controllers.fragments.TabMeFragment;
import com.lorvero.babyname.controllers.fragments.TabToolsFragment;
import com.lorvero.babyname.models.UserModel;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J1: the launcher flow reaches HomeActivity, signs in a guest and each bottom tab shows its fragment; splash ad and exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeWithAGuestAndFiveTabs() throws Exception {
        // startApp returns the screen the launcher flow ends on, so the instanceof check fails if
        // the flow stops on an earlier screen.
        Activity home = AppDriver.startApp();
        assertTrue(home instanceof HomeActivity);
        assertTrue("guest signed in by the start", UserModel.isLogin());
        // The signed-in user's id must be a key of the server's user map, which shows the guest
        // was created on the server and not only locally.
        assertTrue(AppDriver.server().accounts.users.containsKey(UserModel.getCurrentUser().getId()));

        SNSlidingTabBar bar = (SNSlidingTabBar) home.findViewById(R.id.tabBar);
        List<View> tabs = AppDriver.tabItems(bar);
        Class<?>[] expected = {TabHomeNormalFragment.class, TabToolsFragment.class, TabMasterFragment.class,
                TabCommunityFragment.class, TabMeFragment.class};
        // The sizes must match so that expected[i] in the loop can neither run past the array nor
        // leave a tab unchecked.
        assertEquals(expected.length, tabs.size());
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).performClick();
            // The 800 ms of settling lets the tab switch attach the fragment before it is fetched
            // and checked for visibility.
            AppDriver.settle(800);
            // The fragment is read at the bar's current index, and the next assertion checks that
            // this index became i, so the click really moved the selection.
            Fragment shown = bar.getContentItem(Fragment.class, bar.getCurrentItem());
            assertEquals(i, bar.getCurrentItem());
            assertTrue(expected[i].isInstance(shown));
            assertTrue(shown.isVisible());
        }
        // The Me tab shows the guest the stand-in server created.
        List<String> texts = new ArrayList<String>();
        // Collects every text under the window's decor view; the loop's last click was the Me tab,
        // so the guest's nickname must be among them.
        AppDriver.texts(home.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(UserModel.getCurrentUser().getNicheng()));
    }

    @Test
    public void splashAdCountsDownAndSkipsAndBackTwiceLeaves() throws Exception {
        Activity home = AppDriver.startApp();
        // The campaign image the start data names was fetched, so Home shows the splash ad.
        ActiveStartActivity ad = AppDriver.startNext(ActiveStartActivity.class);
        // After 1500 ms the countdown has been drawn; the pattern accepts one digit of seconds,
        // such as 跳过(3s).
        AppDriver.settle(1500);
        String countdown = ((TextView) ad.findViewById(R.id.tvTime)).getText().toString();
        assertTrue(countdown, countdown.matches("跳过\\(\\ds\\)"));
        // Tapping the countdown label closes the ad at once, before the count ends.
        ad.findViewById(R.id.tvTime).performClick();
        assertTrue(ad.isFinishing());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the leaving toast and keeps Home open; only the second
        // press finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(home.getString(R.string.toast_logout), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
