/*
 * Registers an account in two steps. The first tap of the main button, or a tap of the send-code
 * control, asks the user manager to send an SMS code to the entered account. Once that succeeds,
 * the next-step fields appear, the account field is locked and the button changes to register. The
 * second tap submits account, both passwords, name and code; on success an app event carries the
 * account and password to whoever listens, and the screen closes. The rule link opens the app
 * agreement.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.element.SendVerificationCodeButton;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class RegisterActivity extends BaseActivity {

    @SNInjectElement(id = R.id.accountText)
    SNElement accountText;

    @SNInjectElement(id = R.id.nameText)
    SNElement nameText;

    @SNInjectElement(id = R.id.codeText)
    SNElement codeText;

    @SNInjectElement(id = R.id.passwordText)
    SNElement passwordText;

    @SNInjectElement(id = R.id.repasswordText)
    SNElement repasswordText;

    @SNInjectElement(id = R.id.button)
    SNElement button;

    @SNInjectElement(id = R.id.rule)
    SNElement rule;

    @SNInjectElement(id = R.id.tvSendCode)
    SNElement tvSendCode;

    @SNInjectElement(id = R.id.layoutNext)
    SNElement layoutNext;

    @SNInjectElement(id = R.id.wvVail)
    SNElement wvVail;

    IAppManager appManager;
    IUserManager userManager;
    SendVerificationCodeButton sendVerificationCodeButton;

    /**
     * Becomes true only after a code is sent successfully and is never reset here; it decides
     * whether the main button sends a code or registers.
     */
    boolean isNext = false;

    @Override
    public void onInitManager() {
        super.onInitManager();

        userManager = ManagerFactory.instance($).createUserManager();
        appManager = ManagerFactory.instance($).createAppManager();
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();

        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_register));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wvVail.webResponsive();
        wvVail.loadUrl("http://api.namehelper.example/index.php/index/index/sv");

        // The control wraps tvSendCode and calls sendCode on its own click; its countdown starts
        // only from sendCode's success branch.
        sendVerificationCodeButton = new SendVerificationCodeButton(tvSendCode);
        sendVerificationCodeButton.setOnSendCodeButtonListener(new SendVerificationCodeButton.OnSendCodeButtonListener() {
            @Override
            public void onClickSend() {
                sendCode();
            }
        });

        button.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {

                // Until a code has been sent, the main button acts as a send-code button.
                if (!isNext) {
                    sendCode();
                    return;
                }

                $.openLoading();
                userManager.regist(accountText.text(),
                        passwordText.text(),
                        repasswordText.text(),
                        nameText.text(),
                        codeText.text(),
                        new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                if (result.isSuccess()) {
                                    $.closeLoading();
                                    // The account and password travel as the "un" and "pwd" extras
                                    // of the LOGIN_FILL_USER_ACCOUNT event, which is fired before
                                    // finish.
                                    Intent intent = new Intent();
                                    intent.putExtra("un", accountText.text());
                                    intent.putExtra("pwd", passwordText.text());
                                    $.fireAppEventListener("LOGIN_FILL_USER_ACCOUNT", intent);
                                    toast($.stringResId(R.string.register_success));
                                    finish();
                                }

                                // Checked separately from isSuccess; the error branch closes the
                                // loading view and shows the message as a toast.
                                if (result.isError()) {
                                    $.closeLoading();
                                    toast(result.getMessage());
                                }
                            }
                        });
            }
        });

        rule.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                appManager.openAppPropocol();
            }
        });
    }

    /**
     * Sends the code to whatever the account field holds. On success it reveals the next-step
     * layout, starts the countdown, relabels the button, and makes the account field non-focusable
     * so the number can't be edited after the code is sent. The loading view closes in both
     * outcomes.
     */
    void sendCode() {
        openLoading();
        userManager.sendSMSRegistCode(accountText.text(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    isNext = true;
                    layoutNext.visible(View.VISIBLE);
                    sendVerificationCodeButton.sendCountDown();
                    button.text(R.string.register_button);
                    accountText.toView(EditText.class).setCursorVisible(false);
                    accountText.toView(EditText.class).setFocusable(false);
                    accountText.toView(EditText.class).setFocusableInTouchMode(false);
                } else {
                    toast(result.getMessage());
                }
                closeLoading();
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.activity_register;
    }
}
