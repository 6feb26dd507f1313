/*
 * Tests the 三世财运 tool. The result screen first refuses to work without a birth city, then shows
 * server-computed wealth text for two different birthdays on the same form. Opening the tools tab
 * and picking the date and city reuse the helpers of ToolsLunMingTest.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.controllers.activitys.ToolsLunMingTest.pickBirthday;
import static com.lorvero.babyname.controllers.activitys.ToolsLunMingTest.shown;
import static com.lorvero.babyname.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J15 三世财运: tools grid → birthday and city → the three lives' wealth computed by the server. */
@RunWith(RobolectricTestRunner.class)
public class ToolsCaiYunTest {

    /**
     * Presses Next and returns the screen it starts; the city check happens on that result screen,
     * so even a refusal yields an activity, which then finishes.
     */
    static ToolsCaiYunNexActivity next(ToolsCaiYunActivity form) throws Exception {
        form.findViewById(R.id.btNext).performClick();
        return AppDriver.startNext(ToolsCaiYunNexActivity.class);
    }

    @Test
    public void wealthNeedsACityThenFollowsTheBirthday() throws Exception {
        Fragment tools = ToolsLunMingTest.openTools();
        // The city must be cleared before tile opens the form, so the form starts with no region.
        ToolsLunMingTest.forgetCity();
        ToolsCaiYunActivity form = ToolsLunMingTest.tile(tools, R.id.viewCaiyun, ToolsCaiYunActivity.class);
        ToolsCaiYunNexActivity refused = next(form);
        AppDriver.settle(500);
        // Half a second is enough for the result screen to toast and call finish.
        assertEquals("请选择出生城市", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        ToolsLunMingTest.pickCity(form);
        String city = text(form, R.id.tvCity);
        assertTrue(city.length() > 0);
        pickBirthday(form, 1988, 8, 8);
        ToolsCaiYunNexActivity first = next(form);
        // Only tvCaiyun is waited for, up to 15 s; tvJieshi is read right after without a wait of
        // its own.
        String caiyun = shown(first, R.id.tvCaiyun), jieshi = text(first, R.id.tvJieshi);
        assertTrue(caiyun, caiyun.startsWith("前世") && caiyun.contains("今生") && caiyun.contains("来世"));
        // The explanation names the city and the eight characters of 1988-08-08 (戊辰 庚申 …).
        assertTrue(jieshi, jieshi.contains("生于" + city) && jieshi.contains("戊辰庚申"));

        // The same form is reused, so the leap-day birthday replaces the first one; its
        // explanation must carry the 庚子 year and differ from the first.
        pickBirthday(form, 2020, 2, 29);
        String other = shown(next(form), R.id.tvJieshi);
        assertTrue(other, other.contains("庚子"));
        assertNotEquals(jieshi, other);
    }
}
