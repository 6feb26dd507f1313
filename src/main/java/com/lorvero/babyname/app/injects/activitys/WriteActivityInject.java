/*
 * Lets the user enter a numeric invite code and shows whether one is already in effect. initStatus
 * asks the user service for the invite state. When that succeeds with a result other than 1, it
 * hides the entry row, shows the service message and swaps the right nav item for an empty one
 * with a no-op listener. The right nav item set in initTitle validates the typed code and submits
 * it. It then calls onInjectUI to run the status query again so the page reflects the new state.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WriteActivityInject extends BaseActivityInject {

    SNElement etWriteCDKey;
    SNElement rlCDKey;
    SNElement tvStatus;
    @SNIOC
    IUserService userService;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        this.onInjectUI();
        this.initTitle();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        this.initStatus();
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
    }

    void initTitle() {
        this.getBaseActivity().showNavBar();
        this.getBaseActivity().navTitleBar.showNavBack();
        this.getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_write));
        this.getBaseActivity().navTitleBar.showNavRightText($.stringResId(R.string.title_right_text), new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                // The pattern "[0-9]*" also matches an empty string, so emptiness is checked
                // separately. Any non-digit character, including a space, fails the match and
                // shows the error toast.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(etWriteCDKey.text());
                if (etWriteCDKey.text().equals("") || !isNum.matches()) {
                    getBaseActivity().toast($.stringResId(R.string.cdkey_error));
                } else {
                    // A failed service result shows nothing. Both outcomes of a successful one
                    // re-run the status query and toast the service message.
                    WriteActivityInject.this.userService.inviteWithCode(etWriteCDKey.text(), new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult serviceResult) {
                            if (serviceResult.isSuccess()) {
                                if (serviceResult.getResult() == Integer.valueOf(1)) {
                                    //再次请求检查状态更新数据
                                    onInjectUI();
                                    //最好做个成功的提示
                                    getBaseActivity().toast(serviceResult.getMessage());
                                } else {
                                    //再次请求检查状态更新数据
                                    onInjectUI();
                                    getBaseActivity().toast(serviceResult.getMessage());
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    void initStatus() {
        this.userService.isInviteWithCode(new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult serviceResult) {
                if (serviceResult.isSuccess()) {
                    // Only a successful result other than 1 hides the form; a failed request
                    // leaves the form as it was.
                    if (serviceResult.getResult() != Integer.valueOf(1)) {
                        rlCDKey.visible(View.GONE);
                        tvStatus.text(serviceResult.getMessage());
                        // Setting the right nav item again with empty text and a no-op listener
                        // takes the place of the submit action once the form is hidden.
                        getBaseActivity().navTitleBar.showNavRightText("", new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement view) {
                            }
                        });
                    }
                }
            }
        });
    }
}
