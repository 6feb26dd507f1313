/*
 * Shows a guide for one of two tasks, chosen by the INT_EXTRA_TASK_TYPE intent extra. A value of 1
 * selects the sharing variant. Any other value, including a missing extra, which reads as 0,
 * selects the follow variant. Each variant sets its own image and button label. Both buttons close
 * this screen, call eventManager.fireGoShequTask() and show a hint toast.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.source.interfaces.IEventManager;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class TaskActivity extends BaseActivity {
	
	public static final String INT_EXTRA_TASK_TYPE = "INT_EXTRA_TASK_TYPE";

	@SNInjectElement(id = R.id.ivTask)
	SNElement ivTask;
	
	@SNInjectElement(id = R.id.btnGo)
	SNElement btnGo;
	
	IEventManager eventManager;

	@Override
	public void onInitNavBar() {
		super.onInitNavBar();
		showNavBar();
		navTitleBar.showNavTitle("任务指引");
		navTitleBar.showNavBack();
	}
	
	@Override
	public void onInitManager() {
		super.onInitManager();
		eventManager = ManagerFactory.instance($).createEventManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the value 1 is checked, so any unexpected type falls through to the follow variant.
		if (getTaskType() == 1) {
			ivTask.image(R.drawable.task_shared_img);
			btnGo.click(new SNOnClickListener() {

				@Override
				public void onClick(SNElement $this) {
					finish();
					eventManager.fireGoShequTask();
					toast("选择一条你认为还不错的动态，分享到朋友圈吧！");
				}
			});
			btnGo.text("现在就去分享");
		} else {
			ivTask.image(R.drawable.task_follow_img);
			btnGo.click(new SNOnClickListener() {
	
				@Override
				public void onClick(SNElement $this) {
					finish();
					eventManager.fireGoShequTask();
					toast("选择一位你认为还不错的大师，关注他吧！");
				}
			});
			btnGo.text("现在就去关注");
		}
	}
	
	/**
	 * Returns 0 when the extra is absent, which selects the follow variant.
	 */
	int getTaskType() {
		return getIntent().getIntExtra(INT_EXTRA_TASK_TYPE, 0);
	}

	@Override
	public int onLayout() {
		return R.layout.activity_task;
	}
}
