/*
 * Follows one name from the bazi list into its detail screen and then into the Me tab's collected
 * names. Each step is checked against what the screen shows and against what the in-process server
 * records for the user. Three static helpers support this: firstWebView finds the H5 page inside
 * the tab pager, and collect taps the star and polls until the server's stored list and the star
 * icon agree. waitFor is AppDriver.idleUntil with a limit of 15000. The second test puts a name
 * straight into the user's server record and checks that the collected list shows it only after a
 * pull to refresh.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/** J7 name detail (tabs, collect, share, read aloud) and J8 the collected names. */
@RunWith(RobolectricTestRunner.class)
public class NameDetailTest {

    /**
     * Searches depth first in child order and returns the first WebView found. It returns null
     * when the tree holds none, and the caller's shadowOf then fails.
     */
    static WebView firstWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = firstWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Taps the star and waits until the server keeps count names and the star shows it. */
    static void collect(final Activity detail, final Accounts.User me, final int count) throws Exception {
        detail.findViewById(R.id.ivCollect).performClick();
        // The star toggles, so the same call collects or un-collects. A count of 1 expects the
        // filled icon and any other count the outline icon. The server list size and the drawable
        // id must both match within one poll, or the wait runs to its limit and the assert fails.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // getCreatedFromResId tells which drawable resource the ImageView currently shows.
                int icon = shadowOf(((android.widget.ImageView) detail.findViewById(R.id.ivCollect)).getDrawable())
                        .getCreatedFromResId();
                return me.names.size() == count && icon == (count == 1 ? R.drawable.icon_collect_fill : R.drawable.icon_collect);
            }
        }));
    }

    /**
     * Runs pending work until c returns true or the 15000 limit passes, and returns false on
     * timeout. Callers therefore wrap it in assertTrue.
     */
    static boolean waitFor(Callable<Boolean> c) throws Exception {
        return AppDriver.idleUntil(c, 15000);
    }

    @Test
    public void detailCollectShareReadAndMyNames() throws Exception {
        Activity names = NamingTest.openMode(R.id.viewBazi, false);
        // Waits for at least two rows so that row 1 exists. Its model is kept to compare against
        // what the detail screen and the server show.
        ListView lv = NamingTest.waitForNames(names, 2);
        final NameModel picked = NamingTest.row(lv, 1);
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Activity detail = AppDriver.startNext(NameDetailV1Activity.class);

        // Tabs of mode 1, each an H5 page of the api host.
        ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_main);
        // Mode 1 has seven tabs, and tab 1 is titled five elements and bazi.
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("五行八字", pager.getAdapter().getPageTitle(1));
        AppDriver.settle(500);
        // The first WebView in the pager belongs to the first page. It loads the api host's base
        // detail page with shownext=1.
        String url = shadowOf(firstWebView(pager)).getLastLoadedUrl();
        assertEquals("http://api.babyname.example/index/name/baseDetail?shownext=1", url);
        // The detail spaces out the name: the regex adds a space after every character but the
        // last. A name "ABC" is therefore looked for as "A B C".
        assertTrue(texts(detail).contains(picked.getName().replaceAll("(.)(?!$)", "$1 ")));

        // Collect: the engine scores the name, then the api keeps it for the user.
        final Accounts.User me = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        collect(detail, me, 1);
        JSONObject kept = me.names.get(0);
        assertEquals(picked.getNameLastName(), kept.getString("LastName"));
        // The stored record carries a positive bazi score. That score comes from the engine call
        // whose path the log check next confirms.
        assertTrue(Double.parseDouble(kept.getString("BaziScore")) > 0);
        assertTrue(AppDriver.server().log.contains("lor /api/explain/favoritenamescore"));

        // Share asks the engine for the description; reading aloud ends (no engine here) back on the idle icon.
        AppDriver.clickText(detail.getWindow().getDecorView(), "分享");
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return AppDriver.server().log.contains("lor /api/explain/namedetail");
            }
        }));
        detail.findViewById(R.id.ivReadName).performClick();
        // No assert follows. Settling only lets the read-aloud attempt end before the star is
        // tapped again.
        AppDriver.settle(500);

        // Un-collect on the detail, collect again, then J8: Me tab → my names lists it; delete removes it.
        collect(detail, me, 0);
        collect(detail, me, 1);

        // startApp brings back the home screen, and the last tab item is the Me tab with the
        // my-names entry.
        Activity home = AppDriver.startApp();
        List<View> tabs = AppDriver.tabItems((ViewGroup) home.findViewById(R.id.tabBar));
        tabs.get(tabs.size() - 1).performClick();
        AppDriver.settle(800);
        home.findViewById(R.id.actionMyName).performClick();
        final Activity mine = AppDriver.startNext(MyNameActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.lvMyname);
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter can be null until the list first loads, hence the null check before
                // counting.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        }));
        assertTrue(texts(mine).contains(picked.getNameLastName()));
        // The row's collect view removes the name. The wait needs both the server list and the
        // adapter to be empty, and the empty-state text then shows.
        list.getChildAt(0).findViewById(R.id.viewCollect).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return me.names.isEmpty() && list.getAdapter().getCount() == 0;
            }
        }));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tvCollectText).getVisibility());
    }

    @Test
    public void myNamesPullSyncsFromTheServer() throws Exception {
        Activity home = AppDriver.startApp();
        // The record is fetched after startApp, when a current user exists.
        Accounts.User me = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        // Names kept on the server by another device of the same user.
        me.names.add(new JSONObject().put("Id", 900).put("FirstName", "赵").put("LastName", "云舒").put("Name", "赵云舒")
                .put("BaziScore", "88").put("WugeScore", "90").put("ZhouyiScore", "77").put("Gender", 0));
        List<View> tabs = AppDriver.tabItems((ViewGroup) home.findViewById(R.id.tabBar));
        tabs.get(tabs.size() - 1).performClick();
        AppDriver.settle(800);
        home.findViewById(R.id.actionMyName).performClick();
        final Activity mine = AppDriver.startNext(MyNameActivity.class);
        final ListView list = (ListView) mine.findViewById(R.id.lvMyname);
        AppDriver.settle(1500);
        // Opening the list alone does not show the seeded name. Only the downward drag on the
        // refresh container below brings it in from the server.
        assertFalse(texts(mine).contains("云舒"));
        NamingTest.drag(mine.findViewById(R.id.rlMyname), 600);
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(mine).contains("云舒");
            }
        }));
        // Takes the seeded record back out of the user's server list.
        me.names.remove(me.names.size() - 1);
    }
}
