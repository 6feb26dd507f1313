/*
 * Drives the log-in, register and password-reset screens under Robolectric by the path a user
 * takes: start the app, open the Me tab, log out and confirm, then act on the LoginActivity that
 * appears and the screens it starts. The static helpers type into fields, tap views and wait for
 * the expected toast, seed accounts into AppDriver.server().accounts, and read back the SMS codes
 * the server recorded under a purpose:phone key. Login state lives in UserModel's static calls and
 * outlives a single test, so every test starts with logOut and the @After hook logs off again.
 */
package com.lorvero.babyname.controllers.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvero.babyname.AppDriver;
import com.lorvero.babyname.MainApplication;
import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.standin.Accounts;
import com.sn.controlers.slidingtab.SNSlidingTabBar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/** J2 log in, J3 register, J4 reset password: reached from the Me tab's log out, as a user does. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * Sets the text straight on the view with this id; a view that is not an EditText fails with a
     * ClassCastException.
     */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the toast it should show. */
    public static void tapToast(Activity a, int id, final String expected) throws Exception {
        // Without this reset, a toast with the same text left by an earlier step would satisfy the
        // wait at once, before this tap had shown anything.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // Polls for up to 15 seconds; the return value is ignored, so a timeout falls through to
        // the assertEquals below, which reports the toast that was actually shown.
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 15000);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Home → Me tab (index 4); the tab fragment's views live in the home window. */
    public static Activity meTab() throws Exception {
        Activity home = AppDriver.startApp();
        // Drops the intents of activities launched during app start-up, so the queue of started
        // activities only holds what the test's own taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.tabItems((SNSlidingTabBar) home.findViewById(R.id.tabBar)).get(4).performClick();
        AppDriver.settle(1000);
        return home;
    }

    /** Me tab → 退出登录 → 确认: the login screen. */
    public static LoginActivity logOut(Activity home) throws Exception {
        home.findViewById(R.id.actionLogout).performClick();
        // The log-out button only opens a confirmation dialog; the log-out happens when its
        // positive button is tapped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(300);
        assertFalse(UserModel.isLogin());
        return AppDriver.startNext(LoginActivity.class);
    }

    /** A user with a phone and password, kept by the server as if registered earlier. */
    public static Accounts.User phoneUser(String phone, String password) throws Exception {
        // Phone and username get the same number so the account can be found both by the login
        // form's user name and by the phone lookups in register and reset; callers get the record
        // back to set more fields, such as email.
        Accounts.User u = AppDriver.server().accounts.create("老用户");
        u.phone = u.username = phone;
        u.password = password;
        return u;
    }

    /** Sends an SMS code with the button and returns the code the stand-in sent. */
    static String sendCode(Activity a, int button, String key) throws Exception {
        // Settles for a second so the send request reaches the server before its code map is read;
        // the key is purpose and phone, for example "register:13800000001" or "reset:13800000005".
        a.findViewById(button).performClick();
        AppDriver.settle(1000);
        return AppDriver.server().accounts.smsCodes.get(key);
    }

    /**
     * Returns a six-digit code that always differs from the given one: "111111", or "222222" when
     * the real code is itself "111111".
     */
    static String wrong(String code) {
        return "111111".equals(code) ? "222222" : "111111";
    }

    static void logIn(LoginActivity login, String name, String password) throws Exception {
        type(login, R.id.etUserName, name);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Waits for both a logged-in user and an SNS user id, so the log-in has also filled in the
        // SNS id before the screen is checked and before callers read the current user.
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return UserModel.isLogin() && UserModel.getCurrentUser().getSnsUserId() != null;
            }
        }, 15000);
        assertTrue(login.isFinishing());
    }

    @After
    public void logOff() {
        // Runs after every test, so a test that ends logged in does not leave that user in
        // UserModel for the next one.
        UserModel.logoff(null);
    }

    @Test
    public void registerThenLogIn() throws Exception {
        LoginActivity login = logOut(meTab());
        // From the login screen; login stays open underneath, and its form is checked after
        // registering.
        login.findViewById(R.id.btnRegist).performClick();
        RegisterActivity reg = AppDriver.startNext(RegisterActivity.class);
        type(reg, R.id.accountText, "13800000001");
        // The register screen's single button first sends the code; once layoutNext is shown, the
        // same button submits the registration.
        String code = sendCode(reg, R.id.button, "register:13800000001");
        assertEquals(View.VISIBLE, reg.findViewById(R.id.layoutNext).getVisibility());
        type(reg, R.id.nameText, "小明妈妈");
        type(reg, R.id.codeText, code);
        type(reg, R.id.passwordText, "secret1");
        type(reg, R.id.repasswordText, "secret1");
        tapToast(reg, R.id.button, "注册成功");
        assertTrue(reg.isFinishing());
        // The login form is filled with the new account; the login brings the names it collected.
        assertEquals("secret1", ((EditText) login.findViewById(R.id.etPassword)).getText().toString());
        // The server assigns the id, so the new record is found by its phone; if several records
        // matched, the last one would be kept.
        Accounts.User u = null;
        for (Map.Entry<String, Accounts.User> e : AppDriver.server().accounts.users.entrySet()) {
            if ("13800000001".equals(e.getValue().phone)) u = e.getValue();
        }
        // Adds one collected name to the server record before logging in, which is why the Me
        // tab's collection count must read "1".
        u.names.add(new JSONObject().put("Id", 1).put("FirstName", "王").put("LastName", "子涵").put("Name", "王子涵"));
        logIn(login, "13800000001", "secret1");
        assertEquals(u.id, UserModel.getCurrentUser().getId());
        assertEquals(u.id, ManagerFactory.instance(MainApplication.$).createAppPropManager().getCurrentUser().getId());
        // Starts the app again to read the Me tab with the freshly logged-in user.
        Activity home = meTab();
        assertEquals("小明妈妈", ((TextView) home.findViewById(R.id.tv_my_name)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_collect_num)).getText().toString());
    }

    @Test
    public void registerChecksEachField() throws Exception {
        LoginActivity login = logOut(meTab());
        phoneUser("13800000002", "secret1");
        // Taken after seeding the existing phone, so the final check proves that none of the
        // failed attempts created an account.
        int users = AppDriver.server().accounts.users.size();
        login.findViewById(R.id.btnRegist).performClick();
        RegisterActivity reg = AppDriver.startNext(RegisterActivity.class);
        reg.findViewById(R.id.rule).performClick();
        assertEquals("file:///android_asset/etc/bqxx_cn.html",
                AppDriver.startNext(WebBrowserActivity.class).getIntent().getStringExtra("STRING_EXTRA_URL"));
        // Makes the register screen current again after startNext moved AppDriver to the browser
        // page.
        AppDriver.current = reg;
        // Checks come in this order: an empty phone, then a malformed phone, then a phone already
        // registered; only a new number gets a code.
        tapToast(reg, R.id.button, "请输入手机号码");
        type(reg, R.id.accountText, "1380000");
        tapToast(reg, R.id.button, "手机号码格式不正确");
        type(reg, R.id.accountText, "13800000002");
        tapToast(reg, R.id.button, "该手机号已注册");
        type(reg, R.id.accountText, "13800000003");
        String code = sendCode(reg, R.id.button, "register:13800000003");
        type(reg, R.id.codeText, code);
        // The five-character password is too short, yet the nickname message comes first, which
        // shows the nickname is checked before the password length.
        type(reg, R.id.passwordText, "12345");
        tapToast(reg, R.id.button, "请输入昵称");
        type(reg, R.id.nameText, "小明妈妈");
        tapToast(reg, R.id.button, "密码不能少于6位");
        type(reg, R.id.passwordText, "secret1");
        type(reg, R.id.repasswordText, "secret2");
        tapToast(reg, R.id.button, "两次输入的密码不一致");
        type(reg, R.id.repasswordText, "secret1");
        // With passwords now matching, clearing the code shows the empty-code message, and a
        // different code shows the wrong-code message.
        type(reg, R.id.codeText, "");
        tapToast(reg, R.id.button, "请输入验证码");
        type(reg, R.id.codeText, wrong(code));
        tapToast(reg, R.id.button, "验证码错误");
        assertFalse(reg.isFinishing());
        assertEquals(users, AppDriver.server().accounts.users.size());
    }

    @Test
    public void loginRefusalsThirdPartyAndGuest() throws Exception {
        LoginActivity login = logOut(meTab());
        phoneUser("13800000004", "secret1");
        type(login, R.id.etUserName, "13800000004");
        type(login, R.id.etPassword, "wrong12");
        // The account exists, so this toast comes from the wrong password being refused.
        tapToast(login, R.id.btnLogin, "用户名或密码错误");
        // The sign-in stand-in never signs in; WeChat is not installed.
        tapToast(login, R.id.btnQqchat, "网络连接失败，请检查网络后重试");
        login.findViewById(R.id.btnWechat).performClick();
        AppDriver.settle(1000);
        assertEquals("您还没有安装微信", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(UserModel.isLogin());
        // 游客: the device's guest account signs in again.
        login.findViewById(R.id.btnYouke).performClick();
        AppDriver.settle(300);
        AppDriver.allowPermissions();
        AppDriver.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return UserModel.isLogin();
            }
        }, 15000);
        assertTrue(login.isFinishing());
        // The server record of the account that signed in as guest has type 4.
        assertEquals(4, AppDriver.server().accounts.users.get(UserModel.getCurrentUser().getId()).type);
    }

    @Test
    public void resetPasswordBySmsThenLogIn() throws Exception {
        LoginActivity login = logOut(meTab());
        Accounts.User u = phoneUser("13800000005", "oldpass");
        login.findViewById(R.id.btnForgatPwd).performClick();
        ForgetPasswordActivity page = AppDriver.startNext(ForgetPasswordActivity.class);
        // A malformed entry and an unknown phone are refused before any code is sent.
        type(page, R.id.etAccount, "1380000");
        tapToast(page, R.id.btnNext, "手机号码或邮箱的格式不正确");
        type(page, R.id.etAccount, "13800000099");
        tapToast(page, R.id.btnNext, "该手机号未注册");
        type(page, R.id.etAccount, "13800000005");
        String code = sendCode(page, R.id.btnNext, "reset:13800000005");
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutPhoneNext).getVisibility());
        // Password length is checked first: "12345" is refused for the password, and then the
        // empty confirmation field gives the mismatch message.
        type(page, R.id.codeText, "12345");
        type(page, R.id.etPassword, "12345");
        tapToast(page, R.id.btnNext, "密码不能少于6位");
        type(page, R.id.etPassword, "newpass");
        tapToast(page, R.id.btnNext, "两次输入的密码不一致");
        type(page, R.id.etRePassword, "newpass");
        // The code field still holds the five-character value typed earlier, and this is the
        // message it gets.
        tapToast(page, R.id.btnNext, "请输入验证码");
        type(page, R.id.codeText, wrong(code));
        tapToast(page, R.id.btnNext, "验证码错误");
        type(page, R.id.codeText, code);
        tapToast(page, R.id.btnNext, "密码重置成功");
        assertTrue(page.isFinishing());
        // The original login screen is still open underneath, and the new password logs into the
        // same seeded account.
        logIn(login, "13800000005", "newpass");
        assertEquals(u.id, UserModel.getCurrentUser().getId());
    }

    @Test
    public void resetPasswordByMailOncePerMinute() throws Exception {
        LoginActivity login = logOut(meTab());
        // The same account now also has an email address, which switches the reset screen to the
        // mail path.
        phoneUser("13800000006", "secret1").email = "mama@example.com";
        login.findViewById(R.id.btnForgatPwd).performClick();
        ForgetPasswordActivity page = AppDriver.startNext(ForgetPasswordActivity.class);
        type(page, R.id.etAccount, "nobody@example.com");
        tapToast(page, R.id.btnNext, "您输入的邮箱不存在");
        type(page, R.id.etAccount, "mama@example.com");
        tapToast(page, R.id.btnNext, "密码重置流程已发送到您的邮箱，请注意查收");
        assertTrue(page.isFinishing());
        login.findViewById(R.id.btnForgatPwd).performClick();
        page = AppDriver.startNext(ForgetPasswordActivity.class);
        type(page, R.id.etAccount, "mama@example.com");
        // The tap is not made through tapToast because the wait time in the message varies; the
        // latest toast before this tap was the success text, so the pattern only matches a new
        // toast.
        page.findViewById(R.id.btnNext).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().matches("请于\\d+s后重新发送邮件"));
    }
}
