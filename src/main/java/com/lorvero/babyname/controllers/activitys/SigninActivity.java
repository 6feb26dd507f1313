/*
 * Signs the user in with a single button. A click opens the loading indicator and calls
 * userManager.doTask(0). When the result comes back, the indicator is closed, the activity
 * finishes on success, and the result message is shown as a toast whether or not the call
 * succeeded.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class SigninActivity extends BaseActivity {

	@SNInjectElement(id = R.id.btSignin)
	SNElement btSignin;

	IUserManager userManager;

	@Override
	public void onInitNavBar() {
		super.onInitNavBar();
		showNavBar();
		navTitleBar.showNavBack();
		navTitleBar.showNavTitle($.stringResId(R.string.title_signin));
	}

	@Override
	public void onInitManager() {
		super.onInitManager();
		userManager = ManagerFactory.instance($).createUserManager();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btSignin.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				$.openLoading();
				userManager.doTask(0,
						new AsyncManagerListener() {
							
							@Override
							public void onResult(AsyncManagerResult result) {
								// The loading indicator is closed before the success check, so it
								// is dismissed on both success and failure.
								$.closeLoading();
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
		return R.layout.activity_signin;
	}
}
