/*
 * Follows orders that MasterShopTest.placeOrder puts into the shop's store. It takes them through
 * the Me tab's order list and order detail: paying, cancelling, opening a master's reply, rating
 * with its checks, and seeing the rating on the product's comment tab. rowOf and openRow find a
 * list row by any text it shows and open it. shownIds lists the adapter's order ids for waits and
 * failure messages. Stored orders are read back with order(id), and a test that edits one itself
 * holds the Shop.ORDERS lock. The last test builds the my-orders screen directly and checks the
 * pages its two tabs load.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.controllers.activitys.MasterShopTest.order;
import static com.lorvero.babyname.controllers.activitys.MasterShopTest.placeOrder;
import static com.lorvero.babyname.AppDriver.texts;
import static com.lorvero.babyname.controllers.activitys.MasterShopTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.models.WXProductOrderModel;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J20: Me → 我的订单 → order detail (pay, cancel, replies) → rating with its two checks; MyOrder tabs. */
@RunWith(RobolectricTestRunner.class)
public class ProductOrdersTest {

    static WXProductOrderListActivity openOrders(Activity home) throws Exception {
        // Index 4 of the home tab bar leads to the page holding the order entry.
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        AppDriver.settle(500);
        home.findViewById(R.id.actionMyOrder).performClick();
        return AppDriver.startNext(WXProductOrderListActivity.class);
    }

    /** Scrolls the order list to the row showing text. */
    static View rowOf(Activity list, String text) throws Exception {
        // Waits for the list's title, then for the adapter to hold rows, before scanning.
        waitText(list, "我的起名订单");
        final ListView lv = (ListView) list.findViewById(R.id.lvOrderList);
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            }
        }, 15000);
        for (int pos = 0; pos < lv.getAdapter().getCount(); pos++) {
            // MasterShopTest.row gives the view at an adapter position. The scan returns the first
            // row whose texts contain the wanted text. If none does, the error lists the shown
            // ids.
            View row = MasterShopTest.row(list, pos);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no order row shows " + text + "; list: " + shownIds(lv));
    }

    static <T extends Activity> T openRow(Activity list, String text, Class<T> next) throws Exception {
        View row = rowOf(list, text);
        ListView lv = (ListView) list.findViewById(R.id.lvOrderList);
        // The position comes from the row view itself, since a row's child index need not match
        // its adapter position.
        lv.performItemClick(row, lv.getPositionForView(row), 0);
        return AppDriver.startNext(next);
    }

    static String shownIds(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Ids are joined with a trailing space each, for example "A1 B2 ", and callers test
            // this string with contains.
            b.append(((WXProductOrderModel) lv.getAdapter().getItem(i)).getOrderid()).append(' ');
        }
        return b.toString();
    }

    @Test
    public void anUnpaidOrderIsPaidUnsuccessfullyThenCancelled() throws Exception {
        Activity home = AppDriver.startApp();
        String uid = UserModel.getCurrentUser().getId();
        // placeOrder returns each new order's id. The first order is kept and the second is
        // cancelled below.
        String keep = placeOrder(uid, "101"), cancel = placeOrder(uid, "201");
        final WXProductOrderListActivity list = openOrders(home);
        // The row's 去支付 goes straight to the pay screen.
        rowOf(list, keep).findViewById(R.id.viewAction).performClick();
        // Opened from the list row, the pay screen reports isOpenOrderDetail true. Opened from the
        // detail, as below, it reports false.
        assertTrue(AppDriver.startNext(WXProductPayActivity.class).isOpenOrderDetail());
        WXProductOrderDetailActivity detail = openRow(list, cancel, WXProductOrderDetailActivity.class);
        waitText(detail, "未付款");
        // An unpaid order's detail shows its status, both actions, the product, the total and the
        // address.
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("未发货", "取消订单", "去支付", "成人改名", "总金额：￥198.0", "联系地址：Beijing")));

        detail.findViewById(R.id.btnOrderDetailGoPay).performClick();
        WXProductPayActivity pay = AppDriver.startNext(WXProductPayActivity.class);
        waitText(pay, "需支付：198.0元");
        // Only the full amount text may start with the label, which shows the amount was filled
        // in.
        assertFalse(texts(pay).contains("需支付："));
        assertFalse(pay.isOpenOrderDetail());

        // Cancelling asks for confirmation in a dialog. Confirming toasts success, closes the
        // detail and removes the order from the store.
        detail.findViewById(R.id.btnOrderDetailCancel).performClick();
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.settle(500);
        assertEquals("订单取消成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertNull(order(cancel));
        final String kept = keep, gone = cancel;
        final ListView lv = (ListView) list.findViewById(R.id.lvOrderList);
        // The list reloads in the background. The wait passes once the cancelled id has gone and
        // the kept id remains.
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !shownIds(lv).contains(gone) && shownIds(lv).contains(kept);
            }
        }, 15000));
    }

    @Test
    public void aSentOrderShowsRepliesAndIsRatedAfterTheTwoChecks() throws Exception {
        Activity home = AppDriver.startApp();
        String id = placeOrder(UserModel.getCurrentUser().getId(), "101");
        // The shop, not the app, marks an order paid and sent and writes the master's reply.
        JSONObject o = order(id);
        // The paid, sent and replies fields are written while holding Shop.ORDERS, the lock taken
        // around the stored orders.
        synchronized (com.lorvero.babyname.standin.Shop.ORDERS) {
            o.put("paid", 1).put("sent", 1).put("replies", new JSONArray().put(
                    new JSONObject().put("id", "7").put("orderid", id).put("createtime", "2024-05-01")));
        }
        WXProductOrderListActivity list = openOrders(home);
        // A paid and sent order offers no action on its row.
        assertEquals(View.GONE, rowOf(list, id).findViewById(R.id.viewAction).getVisibility());
        WXProductOrderDetailActivity detail = openRow(list, id, WXProductOrderDetailActivity.class);
        waitText(detail, "发布于 2024-05-01 的方案");
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("已付款", "已发货", "宝宝姓氏：王")));
        MasterShopTest.tap(detail.getWindow().getDecorView(), "发布于 2024-05-01 的方案");
        // Tapping a reply opens the in-app browser. Its URL must end with this order's id and
        // reply id 7.
        String url = shadowOf(MasterShopTest.webView(AppDriver.startNext(WebBrowserActivity.class), R.id.wvMain)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("replyorder?orderid=" + id + "&id=7"));

        detail.findViewById(R.id.btnOrderDetailComment).performClick();
        WXProductOrderCommentActivity rate = AppDriver.startNext(WXProductOrderCommentActivity.class);
        // Rating starts at 0分. Submit refuses first with no score, then, after 4 stars are set,
        // with no text. Neither refusal stores a score, as the check on order(id) shows.
        waitText(rate, "0分");
        rate.findViewById(R.id.btnSubmitComment).performClick();
        AppDriver.settle(300);
        assertEquals("请评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) rate.findViewById(R.id.rbScore)).setRating(4);
        // The label follows the bar, so a rating of 4 shows as "4.0分".
        assertTrue(texts(rate).contains("4.0分"));
        rate.findViewById(R.id.btnSubmitComment).performClick();
        AppDriver.settle(300);
        assertEquals("请输入评分内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order(id).getInt("score"));

        ((EditText) rate.findViewById(R.id.etCommentContent)).setText("名字起得很好");
        rate.findViewById(R.id.btnSubmitComment).performClick();
        AppDriver.settle(800);
        // The third submit passes both checks, stores score 4 and closes the rating screen.
        assertEquals("评分成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isFinishing());
        assertEquals(4, order(id).getInt("score"));
        // The detail reloads: a rated order offers no more rating.
        final View actions = detail.findViewById(R.id.layoutActionBox);
        // The whole action box hides once the reloaded order carries a score.
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return actions.getVisibility() == View.GONE;
            }
        }, 15000));

        // The rating shows on the product's comment tab.
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(2).performClick();
        // Tab 2 shows the shop, and the first product row's image opens its detail.
        waitText(home, "宝宝起名");
        MasterShopTest.row(home, 0).findViewById(R.id.ivProduct).performClick();
        WXProductDetailActivity product = AppDriver.startNext(WXProductDetailActivity.class);
        waitText(product, "￥98.0");
        for (String t : texts(product)) {
            // The comment tab's title carries a count, so it is found by its prefix and tapped.
            if (t.startsWith("评论（")) MasterShopTest.tap(product.getWindow().getDecorView(), t);
        }
        waitText(product, "名字起得很好");
    }

    @Test
    public void myOrderTabsLoadTheNameAndGoodsOrderPages() throws Exception {
        AppDriver.startApp();
        UserModel user = UserModel.getCurrentUser();
        // Nothing in the app starts this screen; it is started as the system would.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        AppDriver.current = orders;
        // The screen was built outside startNext, so it is set as AppDriver.current by hand before
        // settling.
        AppDriver.settle(1500);
        String names = shadowOf(MasterShopTest.webView(orders, R.id.wvMaiName)).getLastLoadedUrl();
        // The first tab loads the name-order page for the current user's id with os=android. The
        // second tab, once tapped, loads the goods-order page with a jmtoken parameter.
        assertTrue(names, names != null && names.contains("order?uid=" + user.getId() + "&os=android"));
        AppDriver.tabItems((ViewGroup) orders.findViewById(R.id.tabBarMyOrder)).get(1).performClick();
        AppDriver.settle(800);
        String goods = shadowOf(MasterShopTest.webView(orders, R.id.wvMaiGoods)).getLastLoadedUrl();
        assertTrue(goods, goods != null && goods.contains("do=order&m=waimai&jmtoken="));
    }
}
