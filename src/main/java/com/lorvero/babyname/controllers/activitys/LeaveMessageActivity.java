/*
 * Lets the user type feedback and submit it from the nav bar's right-hand button. The text goes to
 * the leave-message manager, and the server's reply message is shown as a toast.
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
import com.sn.main.SNManager;

public class LeaveMessageActivity extends BaseActivity {

	@SNInjectElement(id = R.id.et_main)
	SNElement et_main;

	public static void open(SNManager $) {
		// Starts from whichever activity the SNManager currently holds, viewed as a BaseActivity.
		$.getActivity(BaseActivity.class).startActivityAnimate(
				LeaveMessageActivity.class);
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		onInit();
	}

	protected void onInit() {

		showNavBar();
		navTitleBar.showNavTitle("投诉意见反馈");
		navTitleBar.showNavRightText("提交", new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {

				ManagerFactory.instance($).createLeaveMessageManager()
						.create(et_main.text(), new AsyncManagerListener() {

							@Override
							public void onResult(AsyncManagerResult result) {
								// The screen closes only on success. The result message is toasted
								// in both cases, so after a failure the typed text is still there
								// for another try.
								if (result.isSuccess()) {

									finish();
								}

								toast(result.getMessage());
							}
						});
				

			}
		});
		
	}

	@Override
	public int onLayout() {
		return R.layout.activity_leave_message;
	}
}
