/*
 * Validates an email and a repeated password, then binds them to the account through userService.
 * The checks run in order and stop at the first failure with a toast: the email pattern, a
 * password length of at least six, then equal passwords. A loading indicator covers the service
 * call, and the service's message is shown whatever the result.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindEmailActivityInject extends BaseActivityInject {

    SNElement etEmail;
    SNElement etPassword;
    SNElement etRePassword;
    SNElement btnSubmit;

    @SNIOC
    IUserService userService;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        btnSubmit.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                final String email = etEmail.text();
                String pwd = etPassword.text();
                String repwd = etRePassword.text();
                if (!checkEmail(email)) {
                    getBaseActivity().toast($.stringResId(R.string.register_error_emil));
                    return;
                }
                if (pwd.length() < 6) {
                    getBaseActivity().toast("密码长度必须大于或等于6！");
                    return;
                }
                if (!pwd.equals(repwd)) {
                    getBaseActivity().toast("两次输入的密码不一致！");
                    return;
                }
                $.openLoading();
                // Loading is closed in the callback for both success and failure.
                userService.bindAccount("user", "1", email, pwd, new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        $.closeLoading();
                        getBaseActivity().toast(result.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the whole string matches the pattern; any exception, such as one from
     * a null email, yields false.
     */
    boolean checkEmail(String email) {
        boolean r = false;
        try {
            String check = "^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(email);
            r = matcher.matches();
        } catch (Exception e) {
            r = false;
        }
        return r;
    }
}
