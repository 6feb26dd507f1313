/*
 * Exercises the naming flow from the home form through the mode picker to the name list. It covers
 * the reminder dialog, paging, the lunar birthday picker, the surname checks, each mode's server
 * endpoint, the filter panel and the locked sorting. The static helpers are also used by other
 * tests. openMode types a surname, picks a mode tile, answers a reminder if one shows and returns
 * the list screen. waitForNames polls until the list holds a count, drag and spin feed made-up
 * touch sequences, and saved reads the form back from storage. Asserts check both the widgets and
 * the server's request log. One test clears its filter afterwards so later lists are not narrowed.
 */
package com.lorvero.babyname.controllers.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.controlers.wheel.views.WheelView;
import com.sn.main.SNManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J1 home form and J6: the form, the modes with their reminders and gates, the name list, filters and sorting. */
@RunWith(RobolectricTestRunner.class)
public class NamingTest {

    /** The naming form as saved under APP_PROP_NAME_OPTION. */
    static NameOptionModel saved(Activity a) {
        // Builds the manager chain from the activity on each call and reads the stored option, so
        // asserts check the saved form and not the widgets.
        return ManagerFactory.instance(new SNManager(a)).createAppPropManager().getNameOption();
    }

    /** A finger drag of dy pixels over a view (down, two moves, a still release). */
    static void drag(View v, float dy) throws Exception {
        // The gesture starts at the view's centre, and positive dy drags down. All events share
        // the down time t. The moves come at 300 and 600 and the release at 2000 on the same spot,
        // so the finger stops before lifting.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets the view's scroll, refresh or paging react before the caller checks.
        AppDriver.settle(600);
    }

    /** Turns a picker wheel by items (negative: towards the top). */
    static void spin(WheelView wheel, int items) throws Exception {
        // itemHeight is private to WheelView, so it is read by reflection. Math.max keeps a zero
        // height from turning the drag into no move. For example, with items -1 and a height of 40
        // the drag is +40, one item down on screen.
        java.lang.reflect.Field f = WheelView.class.getDeclaredField("itemHeight");
        f.setAccessible(true);
        int ih = Math.max(f.getInt(wheel), 1);
        drag(wheel, -items * ih);
    }

    static ListView waitForNames(Activity names, final int count) throws Exception {
        final ListView lv = (ListView) names.findViewById(R.id.lvName);
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Uses >= because a page can hold more rows than asked for. The timeout result is
                // ignored, so a caller that needs the count must assert it itself.
                return lv.getAdapter() != null && lv.getAdapter().getCount() >= count;
            }
        }, 15000);
        return lv;
    }

    static NameModel row(ListView lv, int i) {
        // i is an adapter position, not a child index; the items are NameModel.
        return (NameModel) lv.getAdapter().getItem(i);
    }

    /** Home form, Next, the mode tile (answering its reminder) and the list it opens. */
    static Activity openMode(int tile, boolean dontRemindAgain) throws Exception {
        // Each call starts the app again and types 张 over whatever surname the stored form held.
        Activity home = AppDriver.startApp();
        ((EditText) home.findViewById(R.id.etFirstName)).setText("张");
        home.findViewById(R.id.btnNext).performClick();
        Activity modes = AppDriver.startNext(SelectNameModeActivity.class);
        modes.findViewById(tile).performClick();
        AppDriver.settle(300);
        Dialog remind = ShadowDialog.getLatestDialog();
        // The reminder is answered only when the latest dialog is showing and has a submit button.
        // It may not appear at all, for example for a tile whose "don't remind again" box was
        // ticked earlier. Ticking viewChecked before submitting stops it for later taps.
        if (remind != null && remind.isShowing() && remind.findViewById(R.id.btnSubmit) != null) {
            if (dontRemindAgain) {
                remind.findViewById(R.id.viewChecked).performClick();
            }
            remind.findViewById(R.id.btnSubmit).performClick();
        }
        return AppDriver.startNext(NameActivity.class);
    }

    @Test
    public void homeFormLeadsToTheNameListOfTheForm() throws Exception {
        Activity home = AppDriver.startApp();
        home.findViewById(R.id.ivFemale).performClick();
        ((EditText) home.findViewById(R.id.etFirstName)).setText("欧阳");
        home.findViewById(R.id.viewSelectWordCount).performClick();
        AppDriver.settle(300);
        // The word-count choice opens a dialog, and its option is found and tapped by its text.
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "单字");
        AppDriver.settle(300);
        assertEquals("单字", ((TextView) home.findViewById(R.id.tvWordCount)).getText().toString());
        NameOptionModel form = saved(home);
        assertEquals("欧阳", form.getFirstName());
        // Tapping ivFemale stores gender 0, and "单字" stores count 1.
        assertEquals(0, form.getGender());
        assertEquals(1, form.getCount());

        home.findViewById(R.id.btnNext).performClick();
        Activity modes = AppDriver.startNext(SelectNameModeActivity.class);
        modes.findViewById(R.id.viewBagua).performClick();
        AppDriver.settle(300);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        remind.findViewById(R.id.viewChecked).performClick();
        remind.findViewById(R.id.btnSubmit).performClick();
        Activity names = AppDriver.startNext(NameActivity.class);
        // The first page holds 50 names. Every one starts with the surname and is three characters
        // long.
        ListView lv = waitForNames(names, 50);
        assertEquals(50, lv.getAdapter().getCount());
        for (int i = 0; i < 50; i++) {
            assertEquals("欧阳", row(lv, i).getNameFirstName());
            assertEquals(3, row(lv, i).getName().length());
        }
        // The bagua tile asks the bagua endpoint.
        assertTrue(AppDriver.server().log.contains("lor /api/naming/bagua"));

        // Pull up at the end of the list: page 2 is appended.
        lv.setSelection(49);
        AppDriver.settle(300);
        drag(names.findViewById(R.id.rlMain), -600);
        waitForNames(names, 100);
        assertEquals(100, lv.getAdapter().getCount());
        assertFalse(row(lv, 0).getName().equals(row(lv, 50).getName()));

        // "Don't remind again" was ticked: the tile now opens the list straight away.
        modes.findViewById(R.id.viewBagua).performClick();
        // The box was ticked above, so no reminder shows and the tile starts the list at once.
        assertTrue(AppDriver.startNext(NameActivity.class) != null);
    }

    @Test
    public void birthdayPickedOnTheLunarWheelsIsSavedAsItsSolarDay() throws Exception {
        Activity home = AppDriver.startApp();
        TextView shown = (TextView) home.findViewById(R.id.tvBirthday);
        // The label begins with the date as yyyy-MM-dd. Its first ten characters give the solar
        // date before the change.
        java.time.LocalDate before = java.time.LocalDate.parse(shown.getText().toString().substring(0, 10));
        home.findViewById(R.id.viewBirthday).performClick();
        AppDriver.settle(300);
        Dialog d = ShadowDialog.getLatestDialog();
        // yinli switches the dialog's wheels to the lunar calendar.
        d.findViewById(R.id.yinli).performClick();
        AppDriver.settle(300);
        WheelView days = (WheelView) d.findViewById(R.id.wv_birth_day);
        // The day moves back one item, unless the wheel is already on item 0, in which case it
        // moves forward. The assert expects the saved solar date to shift by the same step. For
        // example, on item 5 the step is -1 and the expected date is the day before.
        int step = days.getCurrentItem() > 0 ? -1 : 1;
        spin(days, step);
        d.findViewById(R.id.btnSure).performClick();
        AppDriver.settle(300);
        NameOptionModel form = saved(home);
        assertTrue(form.isLunar());
        assertEquals(before.plusDays(step).toString(), form.getBirthday());
        // The label shows the saved solar date, a space, then the saved time.
        assertEquals(form.getBirthday() + " " + form.getBirthtime(), shown.getText().toString());
    }

    @Test
    public void surnameIsRequiredAndChecked() throws Exception {
        Activity home = AppDriver.startApp();
        EditText surname = (EditText) home.findViewById(R.id.etFirstName);
        // The check runs as the text changes, so the toast shows without any tap. "ab" is not one
        // or two Chinese characters.
        surname.setText("ab");
        assertEquals("姓氏请输入1到2个汉字", ShadowToast.getTextOfLatestToast());
        surname.setText("");
        // Clears the activity starts recorded so far, so the null check below sees only what the
        // Next tap launches.
        org.robolectric.Shadows.shadowOf(home.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.btnNext).performClick();
        AppDriver.settle(300);
        assertEquals("请输入宝宝的姓氏", ShadowToast.getTextOfLatestToast());
        // An empty surname stops Next with a toast and starts no screen.
        assertNull(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());

        // An empty surname typed on the list screen: the server's refusal shows in the empty view.
        surname.setText("张");
        Activity names = openMode(R.id.viewBazi, false);
        waitForNames(names, 50);
        ((EditText) names.findViewById(R.id.etFirstName)).setText("");
        // The list screen sends its empty surname to the server. The server's refusal text fills
        // the empty view and the list stays empty.
        names.findViewById(R.id.btnFinish).performClick();
        final TextView empty = (TextView) names.findViewById(R.id.noNames);
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }, 15000);
        assertEquals("请输入姓氏", empty.getText().toString());
        assertEquals(0, ((ListView) names.findViewById(R.id.lvName)).getAdapter().getCount());
        ((EditText) names.findViewById(R.id.etFirstName)).setText("张");
    }

    @Test
    public void eachModeAsksItsOwnEndpoint() throws Exception {
        // tiles and paths are parallel arrays: the tile at index i must request the naming path at
        // the same index.
        int[] tiles = {R.id.viewWuge, R.id.viewShici, R.id.viewSizi, R.id.viewShuang, R.id.viewYing, R.id.viewXiao};
        String[] paths = {"wuge", "gaojishici", "sizi", "shuangbaotai", "yingwen", "xiao"};
        for (int i = 0; i < tiles.length; i++) {
            Activity names = openMode(tiles[i], false);
            final String path = "lor /api/naming/" + paths[i];
            // The path is the failure message, so a failing run names the mode.
            assertTrue(path, AppDriver.idleUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return AppDriver.server().log.contains(path);
                }
            }, 15000));
            ListView lv = waitForNames(names, 1);
            assertTrue(paths[i], lv.getAdapter().getCount() > 0);
            // The loop body runs only for the four-character tile. matches() must cover the whole
            // name, so the pattern catches a run of three equal characters at its end, such as
            // "XAAA".
            for (int k = 0; tiles[i] == R.id.viewSizi && k < lv.getAdapter().getCount(); k++) {
                // Four characters, and never one character three times over.
                String name = row(lv, k).getName();
                assertTrue(name, name.length() == 4 && !name.matches(".*(.)\\1\\1"));
            }
            if (tiles[i] == R.id.viewYing) {
                // In the English-name mode a row tap shows the name's meaning in a toast instead
                // of opening a detail.
                lv.performItemClick(lv.getChildAt(0), 0, 0);
                assertTrue(ShadowToast.getTextOfLatestToast().contains(row(lv, 0).getMeaning()));
            }
        }
    }

    @Test
    public void filterPanelChecksAndAppliesTheFixedCharacter() throws Exception {
        Activity names = openMode(R.id.viewWuge, false);
        ListView lv = waitForNames(names, 50);
        names.findViewById(R.id.btnShaiXuan).performClick();
        AppDriver.settle(300);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The fixed-character field sits in the advanced part of the panel, which the switch
        // opens.
        filter.findViewById(R.id.ivSwitchAdvance).performClick();
        EditText zi = (EditText) filter.findViewById(R.id.etZiFirst);
        // Two characters are refused with a toast while typing; the single 安 is accepted.
        zi.setText("安宁");
        assertEquals("限定字请输入1个汉字", ShadowToast.getTextOfLatestToast());
        zi.setText("安");
        filter.findViewById(R.id.btnFinish).performClick();
        AppDriver.settle(2000);
        // The second place from the side panel's five-element picker (multiple choice).
        names.findViewById(R.id.viewWuxingLast).performClick();
        AppDriver.settle(300);
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView items = (ListView) pick.findViewById(R.id.lvItem);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Clicks only the row whose text is 水 and leaves every other row untouched.
            if ("水".equals(((SelectItemModel) items.getAdapter().getItem(i)).getText())) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        pick.findViewById(R.id.btnOk).performClick();
        // OK saves the choice as the second-place element at once, before Finish is tapped.
        assertEquals("水", saved(names).getWuxing2());
        names.findViewById(R.id.btnFinish).performClick();
        AppDriver.settle(2000);
        assertTrue(saved(names).isEnableAdvanced());
        assertTrue(lv.getAdapter().getCount() > 1);
        // Every row must have 安 right after the surname and 水 as the second letter of its
        // five-element string. With the surname 张, for example, the character at index 1 is
        // checked.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            NameModel n = row(lv, i);
            assertEquals('安', n.getName().charAt(n.getNameFirstName().length()));
            assertEquals('水', n.getWuxing().charAt(1));
        }
        // Undo, so other tests list freely again.
        ((EditText) names.findViewById(R.id.etZiFirst)).setText("");
        // Clearing and confirming the picker resets the second element. Together with the emptied
        // field, this leaves later lists unfiltered.
        names.findViewById(R.id.viewWuxingLast).performClick();
        AppDriver.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void sortingAndZongheStayBehindTheirUnlock() throws Exception {
        Activity names = openMode(R.id.viewBagua, false);
        waitForNames(names, 50);
        // The log length before the tap marks where the sublist below starts, so it holds only
        // requests the tap made.
        int requests = AppDriver.server().log.size();
        // High-score sorting is locked. The tap brings a confirm dialog, keeps the source random
        // in the stored form and sends no new bagua request.
        names.findViewById(R.id.tvGaofenPaixu).performClick();
        AppDriver.settle(1000);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertTrue(saved(names).getSourceRandom());
        assertFalse(AppDriver.server().log.subList(requests, AppDriver.server().log.size()).contains("lor /api/naming/bagua"));
        // Confirming opens the gold task screen, which startNext must find.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.startNext(GoldTaskActivity.class);

        Activity home = AppDriver.startApp();
        // The surname stored by openMode is still in the form, so Next goes straight on to the
        // modes.
        home.findViewById(R.id.btnNext).performClick();
        Activity modes = AppDriver.startNext(SelectNameModeActivity.class);
        modes.findViewById(R.id.viewZhonghe).performClick();
        AppDriver.settle(300);
        // After the combined mode's reminder is answered, an unlock dialog shows. Confirming it
        // also leads to the gold tasks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        AppDriver.settle(1000);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.startNext(GoldTaskActivity.class);
    }
}
