/*
 * Tests the product shop reached from the master tab and from a deep link, and holds view, web and
 * HTTP helpers that other tests call. Screens are reached through taps and AppDriver.startNext.
 * The order form's HTML is fetched and posted directly over HttpURLConnection, and the new order
 * id is taken from the goPayOrder call in the response. That id is then passed to the page's QM
 * bridge to open the pay screen. Order state is read back from Shop.ORDERS, which the order helper
 * scans while holding that list's lock.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.models.WXProductCateModel;
import com.lorvero.babyname.standin.Shop;
import com.sn.controlers.SNWebView;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J19: master tab → product detail → order page (H5) → pay screen, which ends unpaid; categories and deep link. */
@RunWith(RobolectricTestRunner.class)
public class MasterShopTest {

    @Test
    public void productBoughtFromTheMasterTabStaysUnpaid() throws Exception {
        Activity home = AppDriver.startApp();
        // Index 2 of the tab bar is the master tab in this flow.
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(2).performClick();
        waitText(home, "宝宝起名");
        // Taps the product image in the first row of the first shown list.
        row(home, 0).findViewById(R.id.ivProduct).performClick();
        WXProductDetailActivity detail = AppDriver.startNext(WXProductDetailActivity.class);
        waitText(detail, "￥98.0");
        assertTrue(texts(detail).toString(), texts(detail).contains("宝宝起名·标准版"));
        // Both counts must appear, each as one or more digits, with the comment count before the
        // activity count in the joined text.
        assertTrue(texts(detail).toString().matches(".*评论（\\d+）.*动态（\\d+）.*"));

        detail.findViewById(R.id.btnBuy).performClick();
        WebView web = webView(AppDriver.startNext(WebBrowserActivity.class), R.id.wvMain);
        String url = shadowOf(web).getLastLoadedUrl();
        // The order link must carry pid=101 along with the wordcount and gender parameters.
        assertTrue(url, url.contains("createw1order?pid=101&") && url.contains("&wordcount=2&gender=1"));
        // The page fills in the user through the QM bridge, the user types name and phone and submits.
        IJavaScriptManager qm = (IJavaScriptManager) shadowOf(web).getJavascriptInterface("QM");
        // Under Robolectric the WebView only records the URL, so the test fetches the page itself
        // and checks that it is the order form.
        assertTrue(get(url).contains("填写订单"));
        // The uid is taken from the bridge's getCurrentUser JSON, the same value the page would
        // post.
        String uid = new JSONObject(qm.getCurrentUser()).getString("id");
        // The form post's response must contain goPayOrder('…'); orderId extracts the id from it.
        String orderid = orderId(post(url, "uid=" + uid + "&truename=Zhang&tel=13800000000"));
        // Calling goPayOrder on the bridge, as the page's script would, must start
        // WXProductPayActivity.
        qm.goPayOrder(orderid);

        WXProductPayActivity pay = AppDriver.startNext(WXProductPayActivity.class);
        waitText(pay, "需支付：98.0元");
        pay.findViewById(R.id.tvPayTypeWeixin).performClick();
        AppDriver.settle(300);
        // The first pay type must report that its app is not installed, and the second must end
        // with a failure toast.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("没有安装微信"));
        pay.findViewById(R.id.tvPayTypeAli).performClick();
        AppDriver.settle(300);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After both attempts the stored order still has paid 0 and keeps the phone number from
        // the form.
        assertEquals(0, order(orderid).getInt("paid"));
        assertEquals("13800000000", order(orderid).getString("tel"));
    }

    @Test
    public void deepLinkOpensTheShopAndACategoryListsItsProducts() throws Exception {
        AppDriver.startApp();
        // A bare ACTION_VIEW intent without data is enough; setup runs the lifecycle, which must
        // start the shop home.
        AppDriver.current = Robolectric.buildActivity(DeepLinkMasterQMActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        WXProductHomeActivity shop = AppDriver.startNext(WXProductHomeActivity.class);
        waitText(shop, "公司起名");
        // tap returns the clicked view so that its tag, a WXProductCateModel, can start the
        // category list below.
        View tile = tap(shop.getWindow().getDecorView(), "公司起名");
        // The tapped category comes first in the reloaded list.
        final View first = row(shop, 0);
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "公司起名".equals(((TextView) first.findViewById(R.id.tv_cate_title)).getText().toString());
            }
        }, 15000));

        // No screen starts the category list; it is started with the category the tile holds.
        Intent i = new Intent(shop, WXProductsActivity.class)
                .putExtra("WXProductCateModel", (WXProductCateModel) tile.getTag());
        // WXProductsActivity is built directly with the tile's category as its extra.
        WXProductsActivity products = Robolectric.buildActivity(WXProductsActivity.class, i).setup().get();
        AppDriver.current = products;
        waitText(products, "品牌起名");
        assertTrue(texts(products).containsAll(java.util.Arrays.asList("公司起名", "598.0元", "898.0元")));
        ListView lv = (ListView) products.findViewById(R.id.lvProducts);
        // Clicking position 1 opens the second product, whose detail must show 898.0.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        waitText(AppDriver.startNext(WXProductDetailActivity.class), "￥898.0");
    }

    // ---- helpers shared by the J19/J20/J22 tests

    static void waitText(final Activity a, final String text) throws Exception {
        // Fails with every text on screen in the message if the text does not appear within 15000
        // ms of idling.
        assertTrue(text + " not in " + texts(a), AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(a).contains(text);
            }
        }, 15000));
    }

    /** Taps the clickable view that shows text; returns it. */
    static View tap(View root, String text) {
        // Collects each visible TextView showing exactly text, then walks from it up the parent
        // chain to the first view with a click listener; the first match in tree order wins, and
        // none raises an AssertionError.
        List<View> found = new ArrayList<View>();
        find(root, text, found);
        for (View v : found) {
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
                if (c.hasOnClickListeners()) {
                    c.performClick();
                    return c;
                }
            }
        }
        throw new AssertionError("nothing clickable shows " + text);
    }

    static void find(View v, String text, List<View> into) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there; text must
        // match exactly, not as a substring.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, into);
        }
    }

    /** The row at pos of the first list on screen, scrolled into view. */
    static View row(Activity a, int pos) throws Exception {
        List<ListView> lists = new ArrayList<ListView>();
        lists(a.getWindow().getDecorView(), lists);
        // The first shown ListView in depth-first order is used; with none on screen, get(0)
        // throws.
        ListView lv = lists.get(0);
        // setSelection scrolls pos toward the top, so the child index is pos minus the first
        // visible position: pos 5 with first visible 5 gives child 0, and if the list can only
        // scroll to first visible 3, child 2.
        lv.setSelection(pos);
        AppDriver.settle(300);
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    static void lists(View v, List<ListView> into) {
        // isShown requires every ancestor to be visible, so lists inside hidden pages are skipped.
        if (v instanceof ListView && v.isShown()) into.add((ListView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), into);
        }
    }

    static WebView webView(Activity a, int id) {
        // The SNWebView wrapper is unwrapped to the platform WebView so that Robolectric's shadow
        // can report loaded URLs and JavaScript interfaces.
        return ((SNWebView) a.findViewById(id)).getWebView().toView(WebView.class);
    }

    static JSONObject order(String id) {
        // The scan holds the list's own lock, so it cannot overlap another block that holds the
        // same lock; it returns null when no order has that id.
        synchronized (Shop.ORDERS) {
            for (JSONObject o : Shop.ORDERS) {
                if (o.optString("orderid").equals(id)) return o;
            }
        }
        return null;
    }

    /** Posts the product's order form as its page does; returns the new order's id. */
    static String placeOrder(String uid, String pid) throws Exception {
        // Posts the form straight to createw1order on the live web API domain, without opening the
        // product page first.
        return orderId(post(APIConfig.WEBAPI_API_DOMAIN_LIVE + "index.php/index/index/createw1order?pid=" + pid,
                "uid=" + uid + "&truename=Li&tel=139&address=Beijing&firstname=%E7%8E%8B&gender=1"));
    }

    static String orderId(String page) {
        // Captures everything between the quotes of the first goPayOrder('…') call; a page without
        // one fails and shows the whole page.
        Matcher m = Pattern.compile("goPayOrder\\('([^']+)'\\)").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    static String get(String url) throws Exception {
        // With a null body nothing is written, so the connection sends a GET.
        return post(url, null);
    }

    /** A browser's request (non-ASCII percent-encoded), through the proxy setting. */
    static String post(String url, String body) throws Exception {
        // URI.toASCIIString percent-encodes non-ASCII characters, so links with Chinese parameters
        // can be opened as a browser would open them.
        HttpURLConnection c = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // The \A delimiter makes next() return the whole response as one token; an empty body
        // makes next() throw.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
