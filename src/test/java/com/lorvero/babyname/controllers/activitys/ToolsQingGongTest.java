/*
 * Robolectric test that opens the 清宫图 tool through the tools screen's viewXingbie tile, checks the
 * form's default age and month, and asks with those defaults. It then picks other values in the
 * form's dialogs and checks whether the boy or the girl picture shows for each query. A query
 * counts as answered once the server log holds one more entry ending in the tool's path, so ask
 * waits for that entry before it reads the screen.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** J17 清宫图: the mother's age and the month of conception give a boy or a girl. */
@RunWith(RobolectricTestRunner.class)
public class ToolsQingGongTest {

    /**
     * Counts the logged requests whose key ends with the tool's path, looping over an array copy
     * of the log rather than the list itself.
     */
    static int asked() throws Exception {
        int n = 0;
        for (String key : AppDriver.server().log.toArray(new String[0])) {
            if (key.endsWith("/api/tool/shengnanshengnv")) n++;
        }
        return n;
    }

    /** Taps 开始查询 and tells which picture the screen shows. */
    static String ask(ToolsQingGongActivity a) throws Exception {
        // The count taken before the tap is the baseline: idleUntil polls, with a 15000 limit,
        // until one more matching request appears, and settle then gives the response time to
        // reach the views.
        final int before = asked();
        a.findViewById(R.id.btNext).performClick();
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return asked() > before;
            }
        }, 15000);
        AppDriver.settle(300);
        boolean boy = a.findViewById(R.id.viewSexBoy).getVisibility() == View.VISIBLE;
        boolean girl = a.findViewById(R.id.viewSexGirl).getVisibility() == View.VISIBLE;
        // Only one visible picture gives an answer; both visible or neither visible give "none",
        // which fails every equality check below.
        return boy && !girl ? "boy" : girl && !boy ? "girl" : "none";
    }

    /**
     * Taps a form row, then clicks the item with this text inside the most recently shown dialog,
     * which is the picker that tap opened.
     */
    static void pick(ToolsQingGongActivity a, int view, String item) {
        a.findViewById(view).performClick();
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    @Test
    public void boyOrGirlFollowsTheAgeAndTheMonth() throws Exception {
        ToolsQingGongActivity a = ToolsLunMingTest.tile(ToolsLunMingTest.openTools(), R.id.viewXingbie,
                ToolsQingGongActivity.class);
        // Nothing picked: the form asks with its defaults, 18 years and the first month.
        assertEquals("18", text(a, R.id.tvAge));
        assertEquals("一月", text(a, R.id.tvMonth));
        assertEquals("boy", ask(a));

        // Age 30 with 四月 gives girl and with 五月 gives boy, so a step of one month flips the answer
        // for the same age.
        pick(a, R.id.viewAge, "30");
        pick(a, R.id.viewMonth, "四月");
        assertEquals("30", text(a, R.id.tvAge));
        assertEquals("四月", text(a, R.id.tvMonth));
        assertEquals("girl", ask(a));
        pick(a, R.id.viewMonth, "五月");
        assertEquals("boy", ask(a));
    }
}
