/*
 * Robolectric tests that drive the whole app through AppDriver and check the customer-service
 * button, the more fragment, the About screen and the feedback form reached from the rating
 * prompt. The customer-service check starts with no QQ package installed, then registers one in
 * the shadow package manager and reuses the same screen. The feedback test sets review flags on
 * the server's account and on AppData before a second app start, and clears them in a finally
 * block because later tests share that state. Every check of a started screen goes through next(),
 * which polls the shadow application's queue of started activities.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.TabMoreFragment;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;
import com.lorvero.babyname.standin.AppData;
import com.lorvero.babyname.standin.Pages;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J28: customer service (QQ), the more tab, About and the feedback form behind the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void serviceButtonsOpenQQChatOrSayQQIsMissing() throws Exception {
        Activity home = AppDriver.startApp();
        MessagesTest.drainStarted();
        AppDriver.clickText(home.getWindow().getDecorView(), "客服");
        Activity service = AppDriver.startNext(CustomerServiceActivity.class);
        service.findViewById(R.id.btService).performClick();
        AppDriver.settle(300);
        // With no QQ package installed, the tap only shows a toast; the null check proves that no
        // chat intent was queued.
        assertEquals("您还没有安装QQ，无法联系客服", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With QQ installed, the button opens the service chat with the number the server gives.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once the package is registered here, the next tap on the same button sees QQ as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        service.findViewById(R.id.btService).performClick();
        String chat = "mqqwpa://im/chat?chat_type=crm&uin=800000000&version=1";
        assertEquals(chat, next().getDataString());

        // The more tab (no bottom tab hosts it now: shown over Home) relabels its tab and offers the same button.
        TabMoreFragment more = new TabMoreFragment();
        ((FragmentActivity) home).getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commitNow();
        AppDriver.settle(300);
        // The relabelled tab item is found through home because the fragment's view lives in
        // Home's window.
        assertEquals("联系客服", text(home, R.id.tabItemFaxian));
        more.getView().findViewById(R.id.btService).performClick();
        assertEquals(chat, next().getDataString());
    }

    @Test
    public void aboutShowsVersionAndServerPhoneDialsAndOpensProtocol() throws Exception {
        Activity home = AppDriver.startApp();
        // Index 4 is the Me tab, as meEntry in GoldTaskTest also uses it.
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        AppDriver.settle(500);
        MessagesTest.drainStarted();
        home.findViewById(R.id.actionAbout).performClick();
        Activity about = AppDriver.startNext(AboutActivity.class);
        AppDriver.settle(300);
        assertEquals("V1.0", text(about, R.id.tvVersion));
        assertEquals("400-000-0000", text(about, R.id.tvPhone));

        about.findViewById(R.id.viewProtocol).performClick();
        Intent protocol = next();
        assertEquals(WebBrowserActivity.class.getName(), protocol.getComponent().getClassName());
        // The protocol page travels as an asset URL in the STRING_EXTRA_URL extra, not as the
        // intent's data.
        assertEquals("file:///android_asset/etc/bqxx_cn.html", protocol.getStringExtra("STRING_EXTRA_URL"));
        // open throws if the asset is absent, and read returns -1 on an empty file, so this proves
        // the page exists and is not empty.
        assertTrue(about.getAssets().open("etc/bqxx_cn.html").read() >= 0);

        // Dialling asks for the phone permission first.
        about.findViewById(R.id.viewPhone).performClick();
        // The first started intent is the permission request; the call intent is queued only after
        // allowPermissions grants it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        AppDriver.allowPermissions();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void feedbackFromTheRatingPromptRefusesEmptyTextThenReachesTheServer() throws Exception {
        AppDriver.startApp();
        // The operator asks this user, who owns no poem mode, for a rating; the app, started again, reads it.
        Accounts.User user = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        // With no permissions, the user owns no poem mode; the mutation is applied directly to the
        // server's account record.
        user.permissions.clear();
        user.forceReview = true;
        // AppData.forceReview is static and outlives this test, so it is reset to 0 in the finally
        // block.
        AppData.forceReview = 1;
        final AlertDialog[] rating = new AlertDialog[1];
        try {
            Activity home = AppDriver.startApp();
            ((EditText) home.findViewById(R.id.etFirstName)).setText("王");
            home.findViewById(R.id.btnNext).performClick();
            AppDriver.startNext(SelectNameModeActivity.class).findViewById(R.id.viewShici).performClick();
            AppDriver.settle(300);
            Dialog remind = ShadowDialog.getLatestDialog();
            // The reminder dialog may or may not appear; it is clicked only when it is showing and
            // has a submit button, otherwise the flow goes straight on.
            if (remind != null && remind.isShowing() && remind.findViewById(R.id.btnSubmit) != null) {
                remind.findViewById(R.id.btnSubmit).performClick();
            }
            // Polls for up to 15000 ms. Each pass keeps the last showing AlertDialog that is not a
            // ProgressDialog, and stops once that dialog has a neutral button.
            assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // A loading spinner shown later is an AlertDialog too, with a hidden neutral button.
                    for (Dialog d : ShadowDialog.getShownDialogs()) {
                        if (d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()) {
                            rating[0] = (AlertDialog) d;
                        }
                    }
                    return rating[0] != null && rating[0].getButton(DialogInterface.BUTTON_NEUTRAL) != null;
                }
            }, 15000));
        } finally {
            AppData.forceReview = 0;
            user.forceReview = false;
        }
        rating[0].getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // 投诉意见
        final Activity form = AppDriver.startNext(LeaveMessageActivity.class);
        // The size is recorded before submitting, so the new entry is expected at index before,
        // checked below.
        int before = Pages.FEEDBACK.size();
        AppDriver.clickText(form.getWindow().getDecorView(), "提交");
        AppDriver.settle(300);
        assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
        // An empty submission keeps the form open and only shows the prompt toast.
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_main)).setText("希望 增加 五行");
        AppDriver.clickText(form.getWindow().getDecorView(), "提交");
        // The form closes only after the server has accepted the text; the wait allows it up to
        // 15000 ms.
        assertTrue(AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        }, 15000));
        assertEquals("提交成功，谢谢您的宝贵意见。", ShadowToast.getTextOfLatestToast());
        assertEquals("希望 增加 五行", Pages.FEEDBACK.get(before).getString("content"));
    }

    /** The next screen or request the app starts. */
    static Intent next() throws Exception {
        // A one-element array holds the result because the anonymous Callable can only capture
        // final locals.
        final Intent[] got = new Intent[1];
        assertTrue("nothing was started", AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent from the queue, so successive calls to
                // next() return successive screens.
                got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return got[0] != null;
            }
        }, 15000));
        // On timeout, the assertion fails with "nothing was started" before this return is
        // reached.
        return got[0];
    }
}
