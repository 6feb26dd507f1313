/*
 * Shows how many invitations the user has made and a button that shares a task invitation. Both
 * managers are created in onInitManager. onCreate wires the button to the share manager, and
 * onStart fetches the count, so returning to the screen refreshes it.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.TaskModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class InviteActivity extends BaseActivity {

    IUserManager userManager;
    IShareManager shareManager;


    @SNInjectElement(id = R.id.imgInvite)
    SNElement imgInvite;

    @SNInjectElement(id = R.id.tvInviteNum)
    SNElement tvInviteNum;

    @SNInjectElement(id = R.id.btInvite)
    SNElement btInvite;

    @Override
    public int onLayout() {
        return R.layout.activity_invite;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle($.stringResId(R.string.title_invite));
        navTitleBar.showNavBack();
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        userManager = ManagerFactory.instance($).createUserManager();
        shareManager = ManagerFactory.instance($).createShareManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each tap starts a new share through shareTaskInvite with a null argument; the button is
        // not disabled between taps.
        btInvite.click(new SNOnClickListener() {
            public void onClick(SNElement element) {
                shareManager.shareTaskInvite(null);
            }
        });
    }

    /**
     * Task status is requested each time the screen starts; a successful result writes the invite
     * count into tvInviteNum.
     */
    @Override
    protected void onStart() {
        super.onStart();
        userManager.getTasksStatus(new AsyncManagerListener() {
            public void onResult(AsyncManagerResult result) {
                // A failed request leaves tvInviteNum showing its previous text.
                if(result.isSuccess()){
                    TaskModel taskModel=result.getResult(TaskModel.class);
                    // The value from getYaoqingCount is turned into text with String.valueOf
                    // before it is set.
                    InviteActivity.this.tvInviteNum.text(String.valueOf(taskModel.getYaoqingCount()));
                }
            }
        });
    }
}
