/*
 * Shows the gold-coin task screen. When injection finishes, it selects the starting tab from an
 * intent extra, defaulting to 0, and records statistics event "107". On each resume, it asks the
 * user service for the current user's gold count and displays it, or shows a toast with the error
 * message.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.impls.UserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNElement;

public class GoldTaskActivityInject extends BaseActivityInject {

    //金币任务
    @SNIOC
    ITongjiManager tongjiManager;
    @SNIOC
    public IUserManager userManager;
    //tabbar 金币任务
    SNElement tabBarGoldTask;
    
    SNElement tv_gold;
    

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        //设置默认选中规则
        tabBarGoldTask.currentItem(this.getBaseActivity().getIntent().getIntExtra("INT_EXTRA_DEFAULT_TAB", 0));
        //取名统计 -进入金币任务
        tongjiManager.event("107");
    }


    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

    }
    @Override
	public void onActivityResume()
	{
		super.onActivityResume();
		// Refreshing on resume, not only at creation, updates the displayed balance each time the
		// user returns to this screen.
		setGoldNum();
	}
    public void setGoldNum()
    {
    	User user=userManager.getCurrentUser();
    	// The service is built directly from $ rather than injected, and a new one is created on
    	// every call.
    	UserService service =new UserService($);
    	service.getGoldNum(user.getId(), new ServiceResultListener() {
            public void onResult(ServiceResult result) {
            	if (result.isSuccess())
                {
                    User usergold = result.getResult(User.class);
                    // Only the gold count is taken from the returned User; the current user object
                    // in the user manager is not updated.
                    tv_gold.text(usergold.getGoldNum());
                }
                // Success and error are checked separately, so a result that is neither changes
                // nothing on screen.
                if (result.isError())
                {
                    getBaseActivity().toast(result.getMessage());
                }

            }
        });
    }
}
