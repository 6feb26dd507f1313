/*
 * Tests the duplicate-name check. The form refuses empty fields. The result screen spends one of
 * the free uses that the server keeps under a per-user cache key, and opens the report page. When
 * no use is left, it sends the user to the gold tasks. A separate helper hosts each per-category
 * chart fragment on a result screen built directly from an intent. It returns either the chart's
 * HTML or its error line, so the last test can compare the drawings for two names.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.webView;
import static com.lorvero.babyname.controllers.activitys.ToolsDaFenTest.openTool;
import static com.lorvero.babyname.AppDriver.text;
import static com.lorvero.babyname.controllers.activitys.ToolsDaFenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.ChongMingGendarFragment;
import com.lorvero.babyname.controllers.fragments.ChongMingProvinceFragment;
import com.lorvero.babyname.models.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** J10: the duplicate-name check (重名), its free uses kept by the server, the per-category charts. */
@RunWith(RobolectricTestRunner.class)
public class ToolsChongMingTest {

    static String key(Activity a) {
        // The counter key is the md5 of a fixed prefix joined to the current user's id, so each
        // user has their own counter; the tests write and read it under exactly this key.
        return ((BaseActivity) a).$.util.md5("CACHE_KEY_CHONGMINGCOUNT" + UserModel.getCurrentUser().getId());
    }

    /** Tools → 重名 → the name typed → the result screen, with this many free uses left. */
    static Activity detailFor(String surname, String given, String freeUses) throws Exception {
        openTool(R.id.viewChongming);
        Activity form = AppDriver.startNext(ToolsChongMingActivity.class);
        // The counter is seeded as a string, for example "5", before the name is submitted, so the
        // result screen reads this value.
        AppDriver.server().community.cache.put(key(form), freeUses);
        type(form, R.id.etFristName, surname);
        type(form, R.id.etLastName, given);
        form.findViewById(R.id.btNext).performClick();
        final Activity detail = AppDriver.startNext(ToolsChongMingDetailActivity.class);
        // Waits up to 15 s for freeMsg to show text, which means the result screen has read the
        // counter.
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(detail, R.id.freeMsg).length() > 0;
            }
        }, 15000));
        return detail;
    }

    @Test
    public void checkingANameSpendsAFreeUseAndOpensTheReport() throws Exception {
        final Activity detail = detailFor("王", "子涵", "5");
        assertEquals("王子涵", ((ToolsChongMingDetailActivity) detail).getExtraName());
        assertEquals("您还可以免费使用5次重名查询，点击即可查询", text(detail, R.id.freeMsg));
        // Tapping the free message spends one use: once the report's web view has a URL, the
        // message is hidden and the server counter has dropped from "5" to "4".
        detail.findViewById(R.id.freeMsg).performClick();
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                WebView w = webView(detail.findViewById(R.id.ll_chongmign_detail));
                return w != null && w.getUrl() != null;
            }
        }, 15000));
        assertEquals(View.GONE, detail.findViewById(R.id.freeMsg).getVisibility());
        assertTrue(webView(detail.findViewById(R.id.ll_chongmign_detail)).getUrl().endsWith("index/name/sameNameDetail"));
        assertEquals("4", AppDriver.server().community.cache.get(key(detail)));
    }

    @Test
    public void emptyFieldsAndUsedUpFreeUsesStopTheCheck() throws Exception {
        openTool(R.id.viewChongming);
        Activity form = AppDriver.startNext(ToolsChongMingActivity.class);
        // The surname is checked before the given name; each empty field gives its own toast and
        // starts no request.
        type(form, R.id.etFristName, "");
        form.findViewById(R.id.btNext).performClick();
        assertEquals("请输入姓氏", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etFristName, "王");
        type(form, R.id.etLastName, "");
        form.findViewById(R.id.btNext).performClick();
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());

        // With "0" uses left, the message switches to the locked text, and a tap leads to the gold
        // tasks on tab 1 while the report area stays hidden.
        Activity detail = detailFor("李", "明轩", "0");
        assertEquals("使用次数受限，请解锁重名查询后使用该功能", text(detail, R.id.freeMsg));
        detail.findViewById(R.id.freeMsg).performClick();
        assertEquals(1, AppDriver.startNext(GoldTaskActivity.class).getIntent().getIntExtra("INT_EXTRA_DEFAULT_TAB", -1));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_chongmign_detail).getVisibility());
    }

    /** One per-category chart (not placed by the app's Java) shown in the result screen of a name. */
    static String chart(Fragment chart, String name) throws Exception {
        // Builds the result screen straight from an intent that carries the name, without going
        // through the form; commitNow attaches the chart at once, so getView is not null on the
        // next line.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolsChongMingDetailActivity.class)
                .putExtra(ToolsChongMingDetailActivity.STRING_EXTRA_NAME, name);
        FragmentActivity host = Robolectric.buildActivity(ToolsChongMingDetailActivity.class, intent).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.ll_chongmign_detail, chart).commitNow();
        final View root = chart.getView(); // filled once the chart is first shown
        final List<String> error = new ArrayList<String>();
        // The wait ends on either of the chart's two outcomes: an error text under the root, or
        // HTML handed to the web view through loadDataWithBaseURL.
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                AppDriver.texts(root, error); // the error line shows only on a refusal
                return !error.isEmpty() || webView(root) != null && shadowOf(webView(root)).getLastLoadDataWithBaseURL() != null;
            }
        }, 15000);
        // Gives "error: " plus the first collected text on a refusal; otherwise it gives the HTML
        // string last loaded into the chart's web view.
        return !error.isEmpty() ? "error: " + error.get(0) : shadowOf(webView(root)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void categoryChartsDrawTheServersCountsOrItsRefusal() throws Exception {
        AppDriver.startApp();
        // The province chart must name the person and 北京.
        String wang = chart(new ChongMingProvinceFragment(), "王子涵");
        assertTrue(wang.contains("王子涵") && wang.contains("北京"));
        // The two names are stripped from their charts before comparing, so the difference lies in
        // the drawn counts and not only in the label.
        assertNotEquals(wang.replace("王子涵", ""), chart(new ChongMingProvinceFragment(), "李明轩").replace("李明轩", ""));
        assertTrue(chart(new ChongMingGendarFragment(), "王子涵").contains("男"));
        // A name holding a Latin letter is refused by the server, and the chart shows only its
        // error line.
        assertEquals("error: 请输入正确的中文姓名", chart(new ChongMingProvinceFragment(), "王z"));
    }
}
