/*
 * Robolectric tests for the name-trend tool. A form takes a surname and picks gender and character
 * count in dialogs; the result screen lists popular names three to a row, and tapping a name opens
 * the scoring tool. The shared trend helper drives the form and returns the result list. The tests
 * read the last server log entry to see which report the gender and count selected. They also
 * check that an empty surname is refused and that load-more adds a page.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.controllers.activitys.ToolsDaFenTest.openTool;
import static com.lorvero.babyname.AppDriver.text;
import static com.lorvero.babyname.controllers.activitys.ToolsDaFenTest.type;
import static com.lorvero.babyname.controllers.activitys.ToolsZiDianTest.row;
import static com.lorvero.babyname.controllers.activitys.ToolsZiDianTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J12: name trends: surname, gender, word count → popular names, three a row → scoring one. */
@RunWith(RobolectricTestRunner.class)
public class ToolsQuShiTest {

    /**
     * Fills the form and submits it; each choice is a dialog, so the latest dialog's decor view is
     * searched for the option's text. rows then waits until the results activity that was started
     * shows at least one row.
     */
    static ListView trend(Activity form, String surname, String sex, String count) throws Exception {
        type(form, R.id.etName, surname);
        form.findViewById(R.id.viewSex).performClick();
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sex);
        form.findViewById(R.id.viewNum).performClick();
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), count);
        form.findViewById(R.id.btNext).performClick();
        return rows(ToolsQuShiNexActivity.class, R.id.lvQushi, 1);
    }

    @Test
    public void trendListsPopularNamesOfTheSurnameAndScoresOne() throws Exception {
        openTool(R.id.viewQushi);
        Activity form = AppDriver.startNext(ToolsQuShiActivity.class);
        List<String> log = AppDriver.server().log;
        ListView list = trend(form, "王", "男", "单字");
        // The newest log entry is the request this query sent: 男 with 单字 selects the single
        // boy-name report.
        assertEquals("lor /api/report/singleboyname", log.get(log.size() - 1));
        List<String> names = row(list, 0);
        // A row holds three names, and a single-character name is the surname plus one non-space
        // character, for example 王 followed by one more.
        assertTrue(names.toString(), names.size() == 3 && names.get(0).matches("王\\S"));

        // Builds row 0 anew from the adapter and clicks its first name. The scoring form then
        // opens with that name minus its one-character surname in etLastName.
        list.getAdapter().getView(0, null, list).findViewById(R.id.viewNameOne).performClick();
        Activity dafen = AppDriver.startNext(ToolsDaFenActivity.class);
        assertEquals(names.get(0).substring(1), text(dafen, R.id.etLastName));
        dafen.findViewById(R.id.btNext).performClick();
        // Submitting the scoring form shows the full name again, surname included, on its result
        // screen.
        assertEquals(names.get(0), text(AppDriver.startNext(ToolsDaFenNextActivity.class), R.id.tvName));

        // A second query on the same form: 女 with 双字 selects the multi-character girl report, and
        // the third name of the first row is the surname plus two characters.
        list = trend(form, "李", "女", "双字");
        assertEquals("lor /api/report/multigirlname", log.get(log.size() - 1));
        assertTrue(row(list, 0).get(2).matches("李\\S\\S"));
    }

    @Test
    public void anEmptySurnameIsRefusedAndMoreNamesLoadSixtyAtATime() throws Exception {
        openTool(R.id.viewQushi);
        Activity form = AppDriver.startNext(ToolsQuShiActivity.class);
        // An empty surname still starts the results screen, which shows the prompt toast and
        // finishes itself; settle gives it time to do both.
        type(form, R.id.etName, "");
        form.findViewById(R.id.btNext).performClick();
        Activity next = AppDriver.startNext(ToolsQuShiNexActivity.class);
        AppDriver.settle(500);
        assertEquals("请输入姓氏", ShadowToast.getTextOfLatestToast());
        assertTrue(next.isFinishing());

        ListView list = trend(form, "赵", "女", "双字");
        // The first page holds 20 rows, and one load-more on the XRefreshView brings the list to
        // 40.
        assertEquals(20, list.getAdapter().getCount());
        ((XRefreshView) ((Activity) list.getContext()).findViewById(R.id.rlQushi)).startLoadMore();
        AppDriver.settle(1500);
        assertEquals(40, list.getAdapter().getCount());
    }
}
