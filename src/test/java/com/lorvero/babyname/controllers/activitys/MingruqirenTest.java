/*
 * Tests the name-character tool. It is opened from the tools fragment, the surname and given name
 * are typed, and the test checks the body that the detail page's script would fetch through the QM
 * bridge. The page helper calls getQiRenOptionBody by reflection on whatever object is registered
 * as QM, so it reads the same string the page would get.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.webView;
import static com.lorvero.babyname.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** J18 名如其人: a name and a gender open the character page of that name. */
@RunWith(RobolectricTestRunner.class)
public class MingruqirenTest {

    static MingruqirenActivity form(Fragment tools, String surname, String given) throws Exception {
        // The tool is opened by tapping the viewWuxing tile of the tools fragment.
        MingruqirenActivity a = ToolsLunMingTest.tile(tools, R.id.viewWuxing, MingruqirenActivity.class);
        ((EditText) a.findViewById(R.id.etFristName)).setText(surname);
        ((EditText) a.findViewById(R.id.etLastName)).setText(given);
        return a;
    }

    /** Opens the page and returns what its script asks the QM bridge for. */
    static String page(MingruqirenActivity a) throws Exception {
        a.findViewById(R.id.btNext).performClick();
        MingruqirenDetailActivity detail = AppDriver.startNext(MingruqirenDetailActivity.class);
        AppDriver.settle(300);
        WebView wv = webView(detail.getWindow().getDecorView());
        // The detail WebView must load a URL ending in the qirenfirstdetail path, and the bridge
        // supplies the names rather than the URL.
        assertTrue(shadowOf(wv).getLastLoadedUrl(), shadowOf(wv).getLastLoadedUrl().endsWith("index/name/qirenfirstdetail"));
        Object qm = shadowOf(wv).getJavascriptInterface("QM");
        Method m = qm.getClass().getMethod("getQiRenOptionBody");
        // setAccessible allows the call even when the bridge's class is not public.
        m.setAccessible(true);
        return (String) m.invoke(qm);
    }

    @Test
    public void twoNamesOpenTheirCharacterPages() throws Exception {
        Fragment tools = ToolsLunMingTest.openTools();
        MingruqirenActivity a = form(tools, "张", "若曦");
        a.findViewById(R.id.viewSex).performClick();
        // The sex choice opens a dialog, and choosing an entry must show it in tvSex.
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        assertEquals("女", text(a, R.id.tvSex));
        assertEquals("firstName=张&lastName=若曦", page(a));
        // A second form from the same tools fragment checks a two-character surname with a
        // one-character given name.
        assertEquals("firstName=欧阳&lastName=明", page(form(tools, "欧阳", "明")));
    }

    @Test
    public void namesOtherThanHanziAreRefused() throws Exception {
        MingruqirenActivity a = form(ToolsLunMingTest.openTools(), "李", "白");
        ((EditText) a.findViewById(R.id.etFristName)).setText("Li");
        // The check runs as the text changes, so the Latin surname is rejected as soon as it is
        // set.
        assertEquals("姓氏请输入1到2个汉字", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etLastName)).setText("白白白白");
        // Four characters exceed the given name's limit of three and are rejected the same way.
        assertEquals("名字请输入1到3个汉字", ShadowToast.getTextOfLatestToast());
        // The page still gets the last accepted name.
        assertEquals("firstName=李&lastName=白", page(a));
    }
}
