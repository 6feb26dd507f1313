/*
 * Tests the distribution-centre screen opened from the Me tab's entry. entry starts the app and
 * returns that entry view through GoldTaskTest.meEntry, and opens taps a view, checks which screen
 * was started and returns the URL passed to it. One test waits for the commission summary, then
 * checks the shop URL each row opens, the share page and the helper post. The other removes the
 * current user from the server so the summary request is refused, and puts the user back in a
 * finally block so the account still exists for later tests.
 */
package com.lorvero.babyname.controllers.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.AppConfig;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J27: the distribution centre shows the server's commission summary and opens its pages. */
@RunWith(RobolectricTestRunner.class)
public class CommissionTest {

    /** Starts the app and shows the Me tab's 分销中心 entry. */
    static View entry() throws Exception {
        Activity home = AppDriver.startApp();
        return GoldTaskTest.meEntry(home, R.id.actionDistributionCenter);
    }

    /** Taps the view and returns the URL of the in-app page it opened. */
    static String opens(Activity page, int id, Class<?> screen) {
        page.findViewById(id).performClick();
        // getNextStartedActivity takes the oldest queued intent, so each call reads the intent
        // from this tap only if no earlier one is still waiting.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next.getStringExtra("STRING_EXTRA_URL");
    }

    @Test
    public void summaryAndPagesOfTheDistributionCentre() throws Exception {
        entry().performClick();
        final CommissionActivity page = AppDriver.startNext(CommissionActivity.class);
        String uid = UserModel.getCurrentUser().getId();
        // The summary loads from the server, so the test waits until the total text appears before
        // reading the other fields.
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "累计收益：0.0元".equals(((TextView) page.findViewById(R.id.tv_total)).getText().toString());
            }
        }, 15000));
        assertEquals("0.0", ((TextView) page.findViewById(R.id.tv_ok)).getText().toString());
        assertFalse(AppDriver.texts(page).contains("累计佣金"));

        // The %s becomes the method name and the openid goes after "uid="; for example, row 0
        // yields "method=log" and ends with the 32-character openid.
        String shop = "http://shop.example/app/index.php?i=2&c=entry&method=%s&p=commission&disablePull=1&m=ewei_shop&do=plugin&uid=";
        String openid = page.commissionInfoModel.getOpenid();
        assertTrue(openid.length() == 32);
        // Rows and methods pair by index, so both arrays must keep the same length and order.
        int[] rows = {R.id.ll_action_commission_detail, R.id.ll_action_commission_order,
                R.id.ll_action_commission_team, R.id.tv_tixian, R.id.iv_action_detail};
        String[] methods = {"log", "order", "team", "apply", "withdraw"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(String.format(shop, methods[i]) + openid, opens(page, rows[i], WebBrowserActivity.class));
        }
        // The QR code entry opens the user's own share page, which shows that link; the helper opens post 4265.
        String share = opens(page, R.id.ll_action_commission_ercode, WebBrowserActivity.class);
        // The share URL is the configured template with {0} replaced by the current user id.
        assertEquals(AppConfig.APP_SHARE_URL.replace("{0}", uid), share);
        assertTrue(CommunityTest.fetch(share, null).contains(share));
        page.findViewById(R.id.ll_action_commission_zhushou).performClick();
        SNSWeibaDetailActivity topic = AppDriver.startNext(SNSWeibaDetailActivity.class);
        assertEquals(4265, topic.getIntent().getIntExtra("INT_EXTRA_POST_ID", 0));
        assertTrue(CommunityTest.fetch(CommunityTest.loaded(topic), null).contains("推广助手"));
    }

    @Test
    public void aRefusedSummaryIsToldAndClosesTheScreen() throws Exception {
        View entry = entry();
        Accounts accounts = AppDriver.server().accounts;
        String uid = UserModel.getCurrentUser().getId();
        // remove returns the record, so the finally block can restore exactly the same object.
        Accounts.User user = accounts.users.remove(uid);
        try {
            // The server no longer knows the user when the centre asks for the summary.
            entry.performClick();
            final CommissionActivity page = AppDriver.startNext(CommissionActivity.class);
            assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return page.isFinishing();
                }
            }, 15000));
            // The server's refusal message is shown as a toast, and the screen finishes itself.
            assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        } finally {
            accounts.users.put(uid, user);
        }
    }
}
