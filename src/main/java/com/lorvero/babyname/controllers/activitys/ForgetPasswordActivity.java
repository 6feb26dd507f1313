/*
 * Resets a password through one of two paths, chosen by the account text. If the account matches
 * the e-mail pattern, the reset is requested by mail, with counters kept in the "jiaming"
 * preferences. Otherwise an 11-character account starts a two-step SMS flow. The first press, or
 * the send-code button, sends a code and reveals the code and new-password fields. The next press
 * submits the reset. Any other input only shows a format toast. The e-mail check runs first, so an
 * account that passes it never reaches the phone path.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.view.View;
import android.widget.Toast;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.element.SendVerificationCodeButton;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordActivity extends BaseActivity {

    @SNInjectElement(id = R.id.etAccount)
    SNElement etAccount;
    @SNInjectElement(id = R.id.etPassword)
    SNElement etPassword;
    @SNInjectElement(id = R.id.etRePassword)
    SNElement etRePassword;
    @SNInjectElement(id = R.id.layoutPhoneNext)
    SNElement layoutPhoneNext;

    @SNInjectElement(id = R.id.codeText)
    SNElement codeText;

    @SNInjectElement(id = R.id.btnNext)
    SNElement btnNext;

    @SNInjectElement(id = R.id.tvSendCode)
    SNElement tvSendCode;

    SendVerificationCodeButton sendVerificationCodeButton;

    IUserManager userManager;

    /**
     * Preferences file shared by this screen's e-mail counters. It holds "cishu" (the count),
     * "date" (the day the count started) and "time" (the last successful send, in milliseconds).
     */
    SharedPreferences sp = null;
    SharedPreferences.Editor editor = null;
    SimpleDateFormat sdf = null;
    /**
     * Becomes true only after an SMS code is sent successfully. It switches the next-button press
     * from sending a code to submitting the reset.
     */
    boolean isNext = false;

    @Override
    public int onLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();

        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.password_back));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();

        userManager = ManagerFactory.instance($).createUserManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("jiaming", Context.MODE_PRIVATE);
        editor = sp.edit();
        // The day format means a count applies to one calendar day, for example "2020-01-31".
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        sendVerificationCodeButton = new SendVerificationCodeButton(tvSendCode);
        sendVerificationCodeButton.setOnSendCodeButtonListener(new SendVerificationCodeButton.OnSendCodeButtonListener() {
            @Override
            public void onClickSend() {
                sendPhone();
            }
        });

        btnNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {

                if (checkEmail(etAccount.text())) {
                    // Limit reset e-mails to 10 per day and one per minute
                    if (sp.contains("cishu")) {
                        // The count resets only when the stored date differs from today. A count
                        // started earlier today is kept across app restarts.
                        if (sp.getString("date", "").equals(sdf.format(new Date()).toString())) {
                            // The request is blocked once ten sends have been recorded, since the
                            // count must be greater than 9.
                            if (sp.getInt("cishu", 0) > 9) {
                                $.toast("您使用找回密码的频率太高，请稍后再试", Toast.LENGTH_SHORT);
                            } else {
                                if ((System.currentTimeMillis() - sp.getLong("time", 0)) > 1000 * 60) {
                                    sendEmail();
                                    Log.v("cishudfdgdffd", sp.getString("date", "") + "*****" + (System.currentTimeMillis() - sp.getLong("time", 0)));
                                } else {
                                    // Shows the whole seconds left. For example, 25,400 ms elapsed
                                    // gives 60 - 25 = 35 s.
                                    $.toast("请于" + (60L - (System.currentTimeMillis() - sp.getLong("time", 0)) / 1000L) + "s后重新发送邮件", Toast.LENGTH_SHORT);
                                }
                            }
                        } else {
                            // clear() removes every key in the "jiaming" file, not only the
                            // counters. Because "cishu" is then missing, a successful send starts
                            // a fresh count of 1 with today's date.
                            editor.clear();
                            editor.commit();
                            sendEmail();
                        }

                    } else {
                        sendEmail();
                    }

                } else if (checkPhone(etAccount.text())) {
                    if (isNext) {
                        openLoading();
                        // Sends the account, both password fields and the code. Any mismatch check
                        // is left to resetPassword. The screen closes only on success, and the
                        // message is shown either way.
                        userManager.resetPassword(etAccount.text(), etPassword.text(), etRePassword.text(), codeText.text(), new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                closeLoading();
                                toast(result.getMessage());
                                if (result.isSuccess()) {
                                    finish();
                                }
                            }
                        });
                    } else {
                        sendPhone();
                    }
                } else {
                    $.toast("手机号码或邮箱的格式不正确", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Counters change only on success, so failed requests don't use up the daily allowance. On
     * failure, a message of "0" shows a missing-address toast; any other message is shown as is.
     */
    void sendEmail() {
        userManager.ForgetPassword(etAccount.text(), new AsyncManagerListener() {
            //邮箱
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    $.toast("密码重置流程已发送到您的邮箱，请注意查收", Toast.LENGTH_SHORT);
                    // When a count already exists, the stored date stays as it was. Only the count
                    // and the last-send time move.
                    if (sp.contains("cishu")) {
                        editor.putLong("time", System.currentTimeMillis());
                        editor.putInt("cishu", sp.getInt("cishu", 0) + 1);
                        editor.commit();
                    } else {
                        editor.putLong("time", System.currentTimeMillis());
                        editor.putInt("cishu", 1);
                        editor.putString("date", sdf.format(new Date()).toString());
                        editor.commit();
                    }
                    finish();
                } else if ("0".equals(result.getMessage()))
                    $.toast("您输入的邮箱不存在", Toast.LENGTH_SHORT);
                else
                    toast(result.getMessage());


            }
        });
    }

    /**
     * Used by both the send-code button and the first next-button press. The loading indicator is
     * closed after either outcome.
     */
    void sendPhone() {
        openLoading();
        userManager.sendSMSResetPasswordCode(etAccount.text(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {

                if (result.isSuccess()) {
                    //发送vcode 手机
                    isNext = true;
                    // Shows the code and new-password fields and locks the account field so the
                    // code stays tied to the number it was sent to.
                    layoutPhoneNext.visible(View.VISIBLE);
                    // Starts the countdown on the send-code button only after the server accepts
                    // the request.
                    sendVerificationCodeButton.sendCountDown();
                    btnNext.text(R.string.reset_password_button);

                    etAccount.toView(EditText.class).setCursorVisible(false);
                    etAccount.toView(EditText.class).setFocusable(false);
                    etAccount.toView(EditText.class).setFocusableInTouchMode(false);

                } else {
                    toast(result.getMessage());
                }
                closeLoading();
            }
        });
    }



    boolean checkEmail(String number) {
        boolean b = false;
        try {
            String regex = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(number);
            b = m.matches();
        } catch (Exception e) {
            b = false;
        }

        return b;
    }

    /**
     * Only the length is tested, so any 11-character text counts as a phone number. A null input
     * throws at length() and is caught, giving false.
     */
    boolean checkPhone(String number) {
        boolean b = false;
        try {
            String str = number;
            if (str.length() == 11) {
                b = true;
            }
        } catch (Exception e) {
            b = false;
        }

        return b;
    }
}
