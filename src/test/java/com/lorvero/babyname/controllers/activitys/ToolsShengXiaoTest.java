/*
 * Robolectric tests for the zodiac naming tool. Tapping a sign starts a topics list, and tapping a
 * topic opens its text. The first test checks a sign's four topics, that load-more adds none, the
 * contents of the first row, and that the topic screen repeats its row's title and text. The
 * second test logs the user off to see the topics screen close with a toast. It puts the user back
 * in a finally block so later tests still have one.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.controllers.activitys.ToolsDaFenTest.openTool;
import static com.lorvero.babyname.AppDriver.text;
import static com.lorvero.babyname.controllers.activitys.ToolsZiDianTest.clickRow;
import static com.lorvero.babyname.controllers.activitys.ToolsZiDianTest.row;
import static com.lorvero.babyname.controllers.activitys.ToolsZiDianTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J13: zodiac naming: a sign → its topics → one topic's text. */
@RunWith(RobolectricTestRunner.class)
public class ToolsShengXiaoTest {

    @Test
    public void aSignListsItsTopicsAndOpensOne() throws Exception {
        openTool(R.id.viewShengxiao);
        Activity signs = AppDriver.startNext(ToolsShengXiaoActivity.class);
        signs.findViewById(R.id.viewMa).performClick();
        // viewMa starts the topics screen; rows waits until its list shows at least one row.
        ListView list = rows(ToolsShengXiaoNextActivity.class, R.id.lvShengxiao, 1);
        assertEquals(4, list.getAdapter().getCount());
        // A sign's topics come as one page: loading more adds no second copy of them.
        ((XRefreshView) ((Activity) list.getContext()).findViewById(R.id.rlShengxiao)).startLoadMore();
        AppDriver.settle(1500);
        assertEquals(4, list.getAdapter().getCount());
        // Row texts come as title then description: the horse sign's first topic, with the 午
        // branch and the 火 element.
        assertEquals("属马宝宝的五行", row(list, 0).get(0));
        assertTrue(row(list, 0).get(1).contains("地支午，五行属火"));
        List<String> third = row(list, 2);
        // The row's texts are read before the click so that the topic screen's title and body can
        // be compared with them.
        clickRow(list, 2);
        Activity topic = AppDriver.startNext(ToolsShengXiaoJieShiActivity.class);
        assertEquals(third.get(0), text(topic, R.id.tvTitle));
        assertEquals(third.get(1), text(topic, R.id.tvState));

        // The sign screen is still alive, so tapping viewShu starts a new topics screen whose
        // first topic describes the 子 branch and the 水 element.
        signs.findViewById(R.id.viewShu).performClick();
        list = rows(ToolsShengXiaoNextActivity.class, R.id.lvShengxiao, 1);
        assertTrue(row(list, 0).get(1).contains("地支子，五行属水"));
    }

    @Test
    public void withoutASignedInUserTheTopicsScreenCloses() throws Exception {
        openTool(R.id.viewShengxiao);
        Activity signs = AppDriver.startNext(ToolsShengXiaoActivity.class);
        // Keeps the current user so the finally block can restore it even when an assertion inside
        // fails.
        UserModel guest = UserModel.getCurrentUser();
        UserModel.logoff(null);
        try {
            signs.findViewById(R.id.viewLong).performClick();
            Activity next = AppDriver.startNext(ToolsShengXiaoNextActivity.class);
            AppDriver.settle(500);
            // With no user, the topics screen finishes itself and at least one toast is shown; the
            // toast's text is not checked.
            assertTrue(next.isFinishing());
            assertTrue(ShadowToast.shownToastCount() > 0);
        } finally {
            UserModel.setCurrentUser(guest);
        }
    }
}
