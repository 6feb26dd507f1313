/*
 * Drives the account screen reached from the Me tab through two journeys against the server that
 * AppDriver runs inside the test. The first test takes a guest user through binding a phone with a
 * password and then changing that password. The second test walks through every refusal of the
 * bind form. Each test opens the screen through openMyAccount and works its views with helpers
 * from AccountLoginTest (type, tapToast, sendCode). It checks both the toast each step shows and
 * the user record the server keeps. The @After hook logs the user off after each test.
 */
package com.lorvero.babyname.controllers.activitys;

import static com.lorvero.babyname.AppDriver.texts;
import static com.lorvero.babyname.controllers.activitys.AccountLoginTest.phoneUser;
import static com.lorvero.babyname.controllers.activitys.AccountLoginTest.tapToast;
import static com.lorvero.babyname.controllers.activitys.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.R;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J5: from the Me tab's 我的账号, bind a phone with a password, then change the password. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    /**
     * Reuses AccountLoginTest.meTab to reach the home screen on its Me tab, then taps the account
     * entry. It returns the activity that tap started, so startNext fails unless the tap really
     * launched MyAccountActivity.
     */
    static MyAccountActivity openMyAccount() throws Exception {
        Activity home = AccountLoginTest.meTab();
        home.findViewById(R.id.actionMyAccount).performClick();
        return AppDriver.startNext(MyAccountActivity.class);
    }

    @After
    public void logOff() {
        // Runs after every test, pass or fail, so the user signed in by one test is logged off
        // before the next one starts.
        UserModel.logoff(null);
    }

    @Test
    public void guestBindsPhoneThenChangesPassword() throws Exception {
        MyAccountActivity account = openMyAccount();
        // The server-side record is looked up once by the current user's id. Later asserts read
        // its phone and password fields directly, proving the server changed and not only the
        // screen.
        Accounts.User u = AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId());
        // texts collects the row's texts in view order. An unbound row shows the label, an unbound
        // marker and the chevron.
        assertEquals("[手机, 未绑定, ›]", texts(account.findViewById(R.id.bindPhone)).toString());
        // With no phone bound, the change-password row does not open its screen; it only toasts
        // that a phone must be bound first.
        tapToast(account, R.id.changePassword, "请先绑定手机后设置登录密码");

        account.findViewById(R.id.bindPhone).performClick();
        // The same bind screen serves the phone: etEmail takes the phone number.
        BindEmailActivity bind = AppDriver.startNext(BindEmailActivity.class);
        type(bind, R.id.etEmail, "13900000001");
        // sendCode taps submit on the first stage and returns the code the server issued under the
        // key "bind:" plus the number. After that tap the same button reads as the confirm button
        // and the code and password section becomes visible, as the next two asserts check.
        String code = AccountLoginTest.sendCode(bind, R.id.btnSubmit, "bind:13900000001");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.layoutNext).getVisibility());
        assertEquals("确认绑定", ((TextView) bind.findViewById(R.id.btnSubmit)).getText().toString());
        type(bind, R.id.codeText, code);
        type(bind, R.id.etPassword, "secret1");
        type(bind, R.id.etRePassword, "secret1");
        // The issued code and two matching passwords pass every check, so the bind succeeds and
        // the bind screen finishes.
        tapToast(bind, R.id.btnSubmit, "绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals("13900000001", u.phone);
        // Binding also makes the phone number the local user's user name.
        assertEquals("13900000001", UserModel.getCurrentUser().getUserName());
        // Back on the account screen the phone row shows the number.
        android.app.Instrumentation inst = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // The account screen sits behind the bind screen and is never resumed by the driver.
        // Pausing and resuming it by hand runs its resume path, after which the row shows the
        // bound number.
        inst.callActivityOnPause(account);
        inst.callActivityOnResume(account);
        assertEquals("[手机, 13900000001, ›]", texts(account.findViewById(R.id.bindPhone)).toString());
        // Once a phone is bound, tapping the row only toasts that one is bound and opens nothing.
        tapToast(account, R.id.bindPhone, "已绑定手机");

        account.findViewById(R.id.changePassword).performClick();
        ChangePasswordActivity change = AppDriver.startNext(ChangePasswordActivity.class);
        // The change screen checks in order: old password empty, new password empty, the two new
        // passwords differing, and only then the old password against the server. Each step here
        // fixes one fault to reach the next message.
        tapToast(change, R.id.submitChange, "请输入原密码");
        type(change, R.id.oldPassword, "wrong00");
        tapToast(change, R.id.submitChange, "请输入新密码");
        type(change, R.id.newPassword, "secret2");
        type(change, R.id.newRePassword, "secret3");
        tapToast(change, R.id.submitChange, "两次输入的新密码不一致");
        type(change, R.id.newRePassword, "secret2");
        // "wrong00" passes every local check but is refused as the wrong old password.
        tapToast(change, R.id.submitChange, "原密码错误");
        type(change, R.id.oldPassword, "secret1");
        change.findViewById(R.id.submitChange).performClick();
        // Success is not checked with tapToast. The screen finishes after a delay, so the clock is
        // moved on 1500 before isFinishing is read.
        AppDriver.settle(1500);
        assertTrue(change.isFinishing());
        assertEquals("secret2", u.password);
    }

    @Test
    public void bindChecksAndRefusals() throws Exception {
        // phoneUser signs in as a user already bound to 13900000002, which makes that number count
        // as taken in the bind check below.
        phoneUser("13900000002", "secret1");
        MyAccountActivity account = openMyAccount();
        // Third-party rows: WeChat is not installed; the sign-in stand-in never signs in.
        tapToast(account, R.id.bindWeichat, "您还没有安装微信");
        tapToast(account, R.id.bindQQ, "网络连接失败，请检查网络后重试");

        account.findViewById(R.id.bindPhone).performClick();
        BindEmailActivity bind = AppDriver.startNext(BindEmailActivity.class);
        // The number is checked in order: empty, malformed ("139" is too short), then already
        // bound. Only a free number gets a code.
        tapToast(bind, R.id.btnSubmit, "请输入手机号码");
        type(bind, R.id.etEmail, "139");
        tapToast(bind, R.id.btnSubmit, "手机号码格式不正确");
        type(bind, R.id.etEmail, "13900000002");
        tapToast(bind, R.id.btnSubmit, "该手机号已绑定");
        type(bind, R.id.etEmail, "13900000003");
        String code = AccountLoginTest.sendCode(bind, R.id.btnSubmit, "bind:13900000003");
        type(bind, R.id.codeText, "123");
        // A three-digit code fails the format check before the password fields are looked at.
        tapToast(bind, R.id.btnSubmit, "手机验证码格式不正确");
        // wrong(code) gives a code that passes the format check, since the next refusals are about
        // the password. It is still not the issued code, as the last refusal shows.
        type(bind, R.id.codeText, AccountLoginTest.wrong(code));
        type(bind, R.id.etPassword, "12345");
        // Five characters is below the six-character minimum.
        tapToast(bind, R.id.btnSubmit, "密码长度必须大于或等于6！");
        type(bind, R.id.etPassword, "secret1");
        type(bind, R.id.etRePassword, "secret2");
        tapToast(bind, R.id.btnSubmit, "两次输入的密码不一致！");
        type(bind, R.id.etRePassword, "secret1");
        // With every local check passed, the refusal comes for the code itself. The screen stays
        // open and the user remains without a phone.
        tapToast(bind, R.id.btnSubmit, "验证码错误");
        assertFalse(bind.isFinishing());
        assertFalse(UserModel.getCurrentUser().isBindPhone());
    }
}
