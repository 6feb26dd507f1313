/*
 * Two-step phone binding screen. The first submit, or the send-code button, sends an SMS code to
 * the number typed in etEmail. On success it reveals the code and password fields, starts the
 * resend countdown, relabels the submit button and locks the number field. The next submit checks
 * the inputs locally, then calls bindPhone with the number, password and code, and closes the
 * screen on success. isNext alone decides which step a submit click runs.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.element.SendVerificationCodeButton;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 绑定手机
 */

public class BindEmailActivity extends BaseActivity {
    @SNInjectElement(id = R.id.layoutNext)
    SNElement layoutNext;
    @SNInjectElement(id = R.id.etEmail)
    SNElement etEmail;
    @SNInjectElement(id = R.id.tvSendCode)
    SNElement tvSendCode;
    @SNInjectElement(id = R.id.codeText)
    SNElement codeText;
    @SNInjectElement(id = R.id.etPassword)
    SNElement etPassword;
    @SNInjectElement(id = R.id.etRePassword)
    SNElement etRePassword;
    @SNInjectElement(id = R.id.btnSubmit)
    SNElement btnSubmit;

    IUserManager userManager;
    /**
     * False until a code has been sent successfully. It stays true afterwards, even if a later
     * resend fails.
     */
    boolean isNext = false;
    SendVerificationCodeButton sendVerificationCodeButton;


    @Override
    public int onLayout() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        userManager = ManagerFactory.instance($).createUserManager();
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle("绑定手机登录");
        navTitleBar.showNavBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The wrapper runs the countdown on tvSendCode. Its send callback reuses sendCode, so a
        // resend goes through the same unlock steps.
        sendVerificationCodeButton = new SendVerificationCodeButton(tvSendCode);
        sendVerificationCodeButton.setOnSendCodeButtonListener(new SendVerificationCodeButton.OnSendCodeButtonListener() {
            @Override
            public void onClickSend() {
                sendCode();
            }
        });
        btnSubmit.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Before any code has gone out, the submit button acts as a send-code button.
                if (!isNext) {
                    sendCode();
                    return;
                }
                String phone = etEmail.text();
                String password = etPassword.text();
                String repassword = etRePassword.text();

                // Checks run in order and stop at the first failure. For example, an 11-character
                // number with a 5-character code shows the code error and never reaches the
                // password checks.
                if (!checkPhone(phone)) {
                    toast($.stringResId(R.string.register_error_phone));
                    return;
                }

                if (codeText.text().length() != 6) {
                    toast("手机验证码格式不正确");
                    return;
                }

                // Six characters is the minimum: "12345" fails and "123456" passes.
                if (password.length() < 6) {
                    toast("密码长度必须大于或等于6！");
                    return;
                }

                // equals is exact and case-sensitive, so "abcdef" and "ABCDEF" count as different.
                if (!password.equals(repassword)) {
                    toast("两次输入的密码不一致！");
                    return;
                }

                $.openLoading();
                userManager.bindPhone(phone, password, codeText.text(),new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        $.closeLoading();
                        // The result message is shown on both outcomes, and only success closes
                        // the screen.
                        toast(result.getMessage());
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Accepts any text of exactly 11 characters, digits or not; a 10-character number fails. A
     * null text throws on length, and the catch turns that into false.
     */
    boolean checkPhone(String phone) {
        try {
            if (phone.length() == 11) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    void sendCode() {
        openLoading();
        userManager.sendSMSBindCode(etEmail.text(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    isNext = true;
                    layoutNext.visible(View.VISIBLE);
                    sendVerificationCodeButton.sendCountDown();
                    btnSubmit.text(R.string.querenbind_button);
                    // Locking the number field keeps the number later sent to bindPhone equal to
                    // the one the code went to.
                    etEmail.toView(EditText.class).setCursorVisible(false);
                    etEmail.toView(EditText.class).setFocusable(false);
                    etEmail.toView(EditText.class).setFocusableInTouchMode(false);
                } else {
                    toast(result.getMessage());
                }
                // Loading closes after either branch. A failed send keeps the screen on step one
                // and shows the error toast.
                closeLoading();
            }
        });
    }

}
