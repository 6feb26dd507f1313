/*
 * Password change screen. It sends the texts of oldPassword, newPassword and newRePassword, in
 * that order, to a user manager created on each tap. It shows the returned message and closes only
 * on success. The screen itself runs no length or match checks on the three texts.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 修改密码
 */

public class ChangePasswordActivity extends BaseActivity {
    @SNInjectElement(id = R.id.newRePassword)
    SNElement newRePassword;
    @SNInjectElement(id = R.id.newPassword)
    SNElement newPassword;
    @SNInjectElement(id = R.id.oldPassword)
    SNElement oldPassword;
    @SNInjectElement(id = R.id.submitChange)
    SNElement submitChange;

    @Override
    public int onLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle("修改密码");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        submitChange.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                $.inputHide(oldPassword);
                String newPass = oldPassword.text();
                String newPassword1 = newPassword.text();
                String newPassword2 = newRePassword.text();

                $.openLoading();
                // The user manager is created per click here rather than in onInitManager.
                ManagerFactory.instance($).createUserManager().changePassword(newPass, newPassword1, newPassword2, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        $.closeLoading();
                        // The message is shown on both outcomes. On failure the screen stays open
                        // with the fields still filled for another try.
                        toast(result.getMessage());
                        if (result.isSuccess()) {
                            finish();
                        }
                    }
                });
            }
        });
    }

}
