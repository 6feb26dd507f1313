/*
 * Lets the user type a numeric code and submit it through the user manager, then reflects the
 * server's answer on screen. On create the title bar gets a back button, a title and a right-hand
 * submit text, and initStatus queries isInviteWithCode; any successful answer other than "1" hides
 * the entry row, shows the returned message and replaces the submit text with a blank no-op. A
 * submission re-runs initStatus, so the screen follows the new state.
 */
package com.lorvero.babyname.controllers.activitys.listeners;

import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WriteActivity extends BaseActivity {
    @SNInjectElement(id = R.id.rlCDKey)
    SNElement rlCDKey;
    @SNInjectElement(id = R.id.etWriteCDKey)
    SNElement etWriteCDKey;
    @SNInjectElement(id = R.id.tvStatus)
    SNElement tvStatus;

    /**
     * Created in onInitManager; initStatus and the submit handler both call it, so it must be set
     * before onCreate reaches initStatus.
     */
    IUserManager userManager;

    @Override
    public void onInitManager() {
        super.onInitManager();
        userManager= ManagerFactory.instance($).createUserManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();

        initStatus();
    }

    void initStatus(){
        userManager.isInviteWithCode(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // String.valueOf turns a null result into "null", which also counts as not "1"; a
                // failed query leaves the entry row visible.
                if(result.isSuccess() && !String.valueOf(result.getResult()).equals("1")){

                    rlCDKey.visible(View.GONE);

                    tvStatus.text(result.getMessage());

                    // Blank text with an empty listener takes the place of the submit action that
                    // initTitle set up.
                    navTitleBar.showNavRightText("", new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement e) {
                        }
                    });
                }
            }
        });
    }

    void initTitle(){
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_write));
        navTitleBar.showNavRightText($.stringResId(R.string.title_right_text), new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                // the code must be a non-empty string of digits
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(etWriteCDKey.text());

                // The empty check is needed because "[0-9]*" also matches an empty string; "123"
                // passes, while "12a" and "" show the error toast.
                if(etWriteCDKey.text().equals("") || !isNum.matches()){
                    toast($.stringResId(R.string.cdkey_error));
                    return;
                }

                userManager.inviteWithCode(etWriteCDKey.text(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        // On success both branches re-run initStatus and toast the server message,
                        // whatever the result value; a failed call shows nothing.
                        if(result.isSuccess()){
                            if(!result.getResult().equals("1")){
                                initStatus();

                                toast(result.getMessage());
                            }
                            else {
                                initStatus();

                                toast(result.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.activity_write;
    }
}
