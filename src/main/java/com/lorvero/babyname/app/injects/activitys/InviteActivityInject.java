/*
 * Fills the invite screen: after injection it asks the user service for task status and shows the
 * invite count, and a tap on the invite button starts the invite share.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.domains.Task;
import com.lorvero.babyname.libraries.managers.interfaces.IShareManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class InviteActivityInject extends BaseActivityInject{

    @SNIOC
    IShareManager shareManager;

    @SNIOC
    IUserService userService;

    SNElement tvInviteNum;

    SNElement btInvite;

    SNElement imgInvite;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        userService.getTasksStatus(new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                // On failure the count text is left as it was.
                if(result.isSuccess()){
                    Task task=result.getResult(Task.class);
                    tvInviteNum.text(String.valueOf(task.getYaoqingCount()));
                }
            }
        });

    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        btInvite.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement e) {
                // Passes null to the share manager; shareTaskInvite decides what a null argument
                // means.
                shareManager.shareTaskInvite(null);
            }
        });
    }
}
