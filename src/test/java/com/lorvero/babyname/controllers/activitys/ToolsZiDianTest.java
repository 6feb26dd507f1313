/*
 * Robolectric tests for the character dictionary tool, plus list helpers that the other tool tests
 * import statically. rows, row and clickRow read and click ListView rows through the adapter,
 * building each row view anew, and pick drives the form's multiple-choice dialogs. The tests look
 * a character up by text and by pinyin and element filters, and open its detail page, whose
 * WebView must receive HTML. They also check that an empty query is refused and that results page
 * in tens.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.controllers.activitys.ToolsDaFenTest.openTool;
import static com.lorvero.babyname.AppDriver.text;
import static com.lorvero.babyname.controllers.activitys.ToolsDaFenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.models.SelectItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** J11: the dictionary: filters → result list (10 a page) → one character's page. */
@RunWith(RobolectricTestRunner.class)
public class ToolsZiDianTest {

    /** The list of the activity just started, once it shows at least that many rows. */
    static ListView rows(Class<? extends Activity> screen, int listId, final int atLeast) throws Exception {
        // Takes the activity the last action started and finds the list in it. idleUntil polls
        // until the adapter exists and holds at least atLeast rows, and the assertion fails the
        // test if that does not happen within the 15000 limit.
        final ListView list = (ListView) AppDriver.startNext(screen).findViewById(listId);
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= atLeast;
            }
        }, 15000));
        return list;
    }

    /** The texts of one row, as the list's adapter draws it. */
    static List<String> row(ListView list, int position) {
        List<String> texts = new ArrayList<String>();
        // getView with a null convertView inflates a new row; AppDriver.texts collects its texts
        // in the order it walks the views, for example character, pinyin, strokes and element in
        // the dictionary list.
        AppDriver.texts(list.getAdapter().getView(position, null, list), texts);
        return texts;
    }

    static void clickRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // performItemClick runs the list's item-click listener with the new row, its position and
        // the adapter's id, as a tap on the row would.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Opens a multiple-choice picker of the form, ticks the item with this text and confirms. */
    static void pick(Activity form, int entry, String item) {
        form.findViewById(entry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.lvItem);
        // Every row whose SelectItemModel text equals item is clicked, so duplicate entries are
        // each clicked; when none match, the dialog is confirmed with no new click.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(((SelectItemModel) list.getAdapter().getItem(i)).getText())) {
                clickRow(list, i);
            }
        }
        dialog.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void lookingUpACharacterListsItAndShowsItsPage() throws Exception {
        openTool(R.id.viewZidian);
        Activity form = AppDriver.startNext(ToolsZiDianActivity.class);
        type(form, R.id.etNum, "涵");
        form.findViewById(R.id.btNext).performClick();
        ListView list = rows(ToolsZiDianNextActivity.class, R.id.lvZidain, 1);
        // 涵 comes back as a row of the character, its pinyin, stroke count 12 and element 水.
        assertEquals("[涵, hán, 12, 水]", row(list, 0).toString());
        clickRow(list, 0);
        Activity detail = AppDriver.startNext(ToolsZidianDetailsActivity.class);
        assertEquals("涵", text(detail, R.id.tvName));
        final WebView web = AppDriver.webView(detail.findViewById(R.id.wvDetail));
        // The detail page fills its WebView through loadDataWithBaseURL; the test waits until
        // Robolectric records that call, then checks that the HTML holds the pinyin.
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        }, 15000));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("hán"));

        // Back on the same form, the text is cleared so that only the pinyin initial y and the
        // element 土 filter the query, and every returned row must match both.
        type(form, R.id.etNum, "");
        pick(form, R.id.viewSpell, "y");
        pick(form, R.id.viewProperty, "土");
        form.findViewById(R.id.btNext).performClick();
        list = rows(ToolsZiDianNextActivity.class, R.id.lvZidain, 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(row(list, i).get(1).startsWith("y") && row(list, i).get(3).equals("土"));
        }
    }

    @Test
    public void noFilterIsRefusedAndResultsComeTenAPage() throws Exception {
        openTool(R.id.viewZidian);
        Activity form = AppDriver.startNext(ToolsZiDianActivity.class);
        // With nothing entered or picked, the results screen starts, shows the prompt toast and
        // finishes.
        form.findViewById(R.id.btNext).performClick();
        Activity next = AppDriver.startNext(ToolsZiDianNextActivity.class);
        AppDriver.settle(500);
        assertEquals("请输入要查询的汉字或查询条件", ShadowToast.getTextOfLatestToast());
        assertTrue(next.isFinishing());

        pick(form, R.id.viewProperty, "水");
        form.findViewById(R.id.btNext).performClick();
        // Filtering by 水 alone gives a first page of exactly 10 rows. Load-more on the
        // XRefreshView appends 10 more, and row 19, the last one, still carries 水.
        ListView list = rows(ToolsZiDianNextActivity.class, R.id.lvZidain, 10);
        assertEquals(10, list.getAdapter().getCount());
        ((XRefreshView) ((Activity) list.getContext()).findViewById(R.id.rlZidain)).startLoadMore();
        AppDriver.settle(1500);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("水", row(list, 19).get(3));
    }
}
