/*
 * Tests the bone-weight tool and holds helpers that the other tool tests reuse. These helpers open
 * the tools tab, tap a tile, wait for a text, pick a birthday on the wheel dialog, confirm a city,
 * and clear the saved city. A result screen receives the birthday and city from its form and shows
 * the weight and explanation the server computes. It toasts and closes when no city has been
 * chosen. Another test checks that a birthday keeps its year when switched to the lunar wheels.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.TabToolsFragment;
import com.sn.controlers.slidingtab.SNSlidingTabBar;
import com.lorvero.babyname.managers.ManagerFactory;
import com.sn.controlers.wheel.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/** J14 称骨论命: tools grid → birthday and city → bone weight computed by the server. */
@RunWith(RobolectricTestRunner.class)
public class ToolsLunMingTest {

    /** Starts the app and opens the tools tab of the home. */
    static Fragment openTools() throws Exception {
        // Opens the tools tab, index 1, and fetches its fragment from the bar's content at the
        // same index.
        SNSlidingTabBar bar = (SNSlidingTabBar) AppDriver.startApp().findViewById(R.id.tabBar);
        AppDriver.tabItems(bar).get(1).performClick();
        AppDriver.settle(300);
        return bar.getContentItem(TabToolsFragment.class, 1);
    }

    /** Taps a tile of the tools grid and follows the screen it starts. */
    static <T extends Activity> T tile(Fragment tools, int id, Class<T> screen) throws Exception {
        // Finds the tile in the fragment's view, so the fragment must already be attached.
        tools.getView().findViewById(id).performClick();
        return AppDriver.startNext(screen);
    }

    /** Waits until the view shows a text. */
    static String shown(final Activity a, final int id) throws Exception {
        // Waits up to 15 s but returns the text either way, so a timeout gives an empty string for
        // the caller to assert on.
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).length() > 0;
            }
        }, 15000);
        return text(a, id);
    }

    /** Opens the birthday wheels of the form, turns them to the date and confirms. */
    static void pickBirthday(Activity form, int year, int month, int day) throws Exception {
        // The yangli button sets the dialog to solar dates before the wheels are turned.
        form.findViewById(R.id.viewDate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.yangli).performClick();
        ((WheelView) d.findViewById(R.id.wv_birth_year)).setCurrentItem(Calendar.getInstance().get(Calendar.YEAR) + 10 - year);
        ((WheelView) d.findViewById(R.id.wv_birth_month)).setCurrentItem(month - 1);
        ((WheelView) d.findViewById(R.id.wv_birth_day)).setCurrentItem(day - 1);
        // The year wheel counts down from ten years past the current one: in year Y, item 0 is
        // Y+10 and 1990 is item Y−1980; month and day items are zero-based.
        d.findViewById(R.id.btnSure).performClick();
        AppDriver.settle(200);
    }

    /** Opens the region wheels and confirms the city they show. */
    static void pickCity(Activity form) throws Exception {
        form.findViewById(R.id.viewCity).performClick();
        // Confirms without turning any wheel, so the city is whatever the dialog shows first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
        AppDriver.settle(200);
    }

    /** A user who never chose a city (the option as a fresh install holds it). */
    static void forgetCity() {
        // Clears the region group in the name option, which leaves the city empty; it must run
        // before the form opens, because the form reads the option when it starts.
        ManagerFactory.instance(new com.sn.main.SNManager(AppDriver.current)).createNameOptionManager()
                .getNameOption().setRegionGroup(null);
    }

    static List<String> boneWeight(Fragment tools, int year, int month, int day) throws Exception {
        ToolsLunMingActivity form = tile(tools, R.id.viewChenggu, ToolsLunMingActivity.class);
        pickBirthday(form, year, month, day);
        // The date label starts with the zero-padded date, such as 1990-03-15.
        assertTrue(text(form, R.id.tvDate), text(form, R.id.tvDate).startsWith(String.format("%d-%02d-%02d", year, month, day)));
        pickCity(form);
        form.findViewById(R.id.btNext).performClick();
        ToolsLunMingNextActivity next = AppDriver.startNext(ToolsLunMingNextActivity.class);
        List<String> result = new ArrayList<String>();
        // Only the weight is waited for; the two other labels are read right after it.
        result.add(shown(next, R.id.tvGuzhong));
        result.add(text(next, R.id.tvChenggu));
        result.add(text(next, R.id.tvJieshi));
        return result;
    }

    @Test
    public void boneWeightOfTwoBirthdays() throws Exception {
        Fragment tools = openTools();
        List<String> first = boneWeight(tools, 1990, 3, 15);
        // The server weighs 1990-03-15 (庚午 己卯 己卯) at 4.9 两; the screen adds the unit.
        assertTrue(first.toString(), first.get(0).matches("\\d\\.\\d两"));
        assertTrue(first.get(1).length() > 0);
        assertTrue(first.get(2).contains("庚午己卯己卯"));
        List<String> second = boneWeight(tools, 2016, 11, 2);
        // A second birthday must give a different explanation.
        assertNotEquals(first.get(2), second.get(2));
    }

    @Test
    public void switchingAnEarlyBirthdayToTheLunarWheelsKeepsItsYear() throws Exception {
        ToolsLunMingActivity form = tile(openTools(), R.id.viewChenggu, ToolsLunMingActivity.class);
        // A 1940 birthday is picked first, then the same dialog is switched to the lunar wheels
        // and confirmed; the label must still start with 1940-03-15.
        pickBirthday(form, 1940, 3, 15);
        form.findViewById(R.id.viewDate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.yinli).performClick();
        d.findViewById(R.id.btnSure).performClick();
        AppDriver.settle(200);
        assertTrue(text(form, R.id.tvDate), text(form, R.id.tvDate).startsWith("1940-03-15"));
    }

    @Test
    public void withoutACityTheResultScreenToastsAndCloses() throws Exception {
        Fragment tools = openTools();
        forgetCity();
        ToolsLunMingActivity form = tile(tools, R.id.viewChenggu, ToolsLunMingActivity.class);
        // With the city cleared, the form shows no city; the result screen then toasts, finishes,
        // and leaves the weight empty.
        assertEquals("", text(form, R.id.tvCity));
        form.findViewById(R.id.btNext).performClick();
        ToolsLunMingNextActivity next = AppDriver.startNext(ToolsLunMingNextActivity.class);
        AppDriver.settle(500);
        assertEquals("请选择出生城市", ShadowToast.getTextOfLatestToast());
        assertTrue(next.isFinishing());
        assertEquals("", text(next, R.id.tvGuzhong));
    }
}
