/*
 * Tests of GoldTaskActivity's recharge and exchange tabs, each opened from the Me tab through
 * openGold. Before each test, permissions 15 and 200 and every coupon are stripped from all server
 * users, because the guest account persists across the run. tapPackage taps the first recharge
 * row, then a pay type in the dialog that opens, and returns the latest toast. Balances and
 * unlocks are set and read directly on the server account returned by user().
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.controllers.activitys.MasterShopTest.row;
import static com.lorvero.babyname.AppDriver.texts;
import static com.lorvero.babyname.controllers.activitys.MasterShopTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.dialogs.ImageDialog;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: GoldTask recharge tab (every pay type ends unpaid) and exchange tab (spends gold, or sends to recharge). */
@RunWith(RobolectricTestRunner.class)
public class GoldBuyTest {

    /** The guest is the same in every test of the run: start each with no unlocks and no coupons. */
    @Before
    public void freshGuest() throws Exception {
        // The loop covers every server user, because the guest is the same across tests.
        for (Accounts.User u : AppDriver.server().accounts.users.values()) {
            // Arrays.asList(15, 200) is a list of Integers, so removeAll removes those values, not
            // the entries at indexes 15 and 200.
            u.permissions.removeAll(java.util.Arrays.asList(15, 200));
            u.discounts.clear();
        }
    }

    static GoldTaskActivity openGold(int action) throws Exception {
        Activity home = AppDriver.startApp();
        // Tab 4 is the Me tab, where both gold entries live.
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        AppDriver.settle(500);
        home.findViewById(action).performClick();
        return AppDriver.startNext(GoldTaskActivity.class);
    }

    /**
     * The record is looked up again on each call, so reads see whatever the server has just
     * written.
     */
    static Accounts.User user() throws Exception {
        return AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
    }

    static String tapPackage(GoldTaskActivity gold, String payType) throws Exception {
        ListView lv = (ListView) gold.findViewById(R.id.lvGlodRecharge);
        lv.performItemClick(row(gold, 0), 0, 0);
        AppDriver.settle(500);
        // The pay type is tapped by its label in the dialog the row tap has just opened.
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), payType);
        AppDriver.settle(500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rechargeEndsUnpaidWhateverThePayType() throws Exception {
        GoldTaskActivity gold = openGold(R.id.actionGoldBuy);
        waitText(gold, "充值6元得60金币");
        assertTrue(texts(gold).contains("+60"));
        int before = user().gold;
        assertTrue(tapPackage(gold, "微信支付").contains("没有安装微信"));
        assertEquals("支付失败", tapPackage(gold, "支付宝支付"));
        assertEquals("无效", tapPackage(gold, "Google Play支付"));
        // None of the three pay types changed the balance on the server.
        assertEquals(before, user().gold);
        // The server log proves the recharge list was actually fetched from the server.
        assertTrue(AppDriver.server().log.toString().contains("gold/rechargelist"));
    }

    @Test
    public void aUsableCouponIsAnnouncedBeforeThePayTypes() throws Exception {
        GoldTaskActivity gold = openGold(R.id.actionGoldBuy);
        waitText(gold, "充值6元得60金币");
        // The coupon is added after the list has loaded but before the tap. Its discountpercentage
        // of 85 is expected to appear as an 8.5 discount in the notice checked below.
        user().discounts.add(new JSONObject("{customerdiscountid:90,discountcount:1,name:'八五折券',"
                + "usepercentage:true,discountpercentage:85,needamount:0,discountamount:0}"));
        ((ListView) gold.findViewById(R.id.lvGlodRecharge)).performItemClick(row(gold, 0), 0, 0);
        AppDriver.settle(500);
        View alert = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(alert).toString(), texts(alert).toString().contains("8.5折优惠券"));
        // Confirming the coupon notice leads to the pay-type dialog, which is why the pay-type
        // label is checked only after this step.
        AppDriver.clickText(alert, "确定");
        AppDriver.settle(300);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("微信支付"));
    }

    @Test
    public void exchangeSpendsGoldAndTooLittleGoldGoesToRecharge() throws Exception {
        GoldTaskActivity gold = openGold(R.id.actionGoldChnage);
        waitText(gold, "高分排序");
        // Each row shows the icon the server names.
        assertEquals(R.drawable.icon_gold_sort, shadowOf(((ImageView) row(gold, 0).findViewById(R.id.ivIcon))
                .getDrawable()).getCreatedFromResId());
        // 50 gold is less than the 100 the first item costs, as the confirm text below shows. The
        // purchase is therefore refused, the recharge tab is selected, and the balance stays at
        // 50.
        user().gold = 50;
        row(gold, 0).findViewById(R.id.btnBuy).performClick();
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.settle(800);
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());
        SNSlidingTabBar tabs = (SNSlidingTabBar) gold.findViewById(R.id.tabBarGoldTask);
        assertEquals(GoldTaskActivity.TAB_GOLD_PAY_INDEX, tabs.getCurrentItem());
        assertEquals(50, user().gold);

        user().gold = 1000;
        // Tab 1 returns to the exchange list. The row is fetched again below because the list may
        // have been redrawn.
        AppDriver.tabItems(tabs).get(1).performClick();
        AppDriver.settle(500);
        View item = row(gold, 0);
        item.findViewById(R.id.btnBuy).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(confirm).contains("确定花费100金币解锁高分排序吗？"));
        AppDriver.clickText(confirm, "确定");
        AppDriver.settle(1000);
        assertEquals("解锁成功！", ShadowToast.getTextOfLatestToast());
        // 1000 minus the 100-gold price leaves 900, and the server adds permission 15 for this
        // first item.
        assertEquals(900, user().gold);
        assertTrue(user().permissions.contains(15));
        assertEquals(View.VISIBLE, row(gold, 0).findViewById(R.id.tvDone).getVisibility());
    }

    @Test
    public void unlockingEverythingShowsTheCouponImage() throws Exception {
        GoldTaskActivity gold = openGold(R.id.actionGoldChnage);
        waitText(gold, "高分排序");
        // Row 5 is unlocked with 500 gold. Afterwards, permission 200 is expected, along with
        // exactly one coupon, since freshGuest cleared every coupon.
        user().gold = 500;
        row(gold, 5).findViewById(R.id.btnBuy).performClick();
        AppDriver.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.settle(1500);
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(coupon), coupon instanceof ImageDialog && coupon.isShowing());
        assertTrue(user().permissions.contains(200));
        assertEquals(1, user().discounts.size());
        coupon.findViewById(R.id.iv_image).performClick();
        AppDriver.settle(1000);
        // The coupon image opens WebBrowserActivity, whose web view is expected to load a coupon
        // URL for the current user id.
        String url = shadowOf(MasterShopTest.webView(AppDriver.startNext(WebBrowserActivity.class), R.id.wvMain)).getLastLoadedUrl();
        assertTrue(url, url.contains("coupon?uid=" + UserModel.getCurrentUser().getId()));
    }
}
