/*
 * Resumes the name load once the app-store rating prompt ends. Success, failure and cancel each
 * call namedMain on the activity held by the wrapped NameResultListener, reusing that listener's
 * refresh and loading flags, so the outcome never changes what loads.
 */
package com.lorvero.babyname.controllers.activitys;

import com.lorvero.babyname.controllers.activitys.listeners.OnAppStoreRatingListener;

class AppStoreRatingCallback implements OnAppStoreRatingListener {

	final NameResultListener resultListener;

	AppStoreRatingCallback(NameResultListener resultListener) {
		this.resultListener = resultListener;
	}

	@Override
	public void onSuccess() {
		this.resultListener.activity.namedMain(this.resultListener.isRefresh, this.resultListener.openLoading);
	}

	@Override
	public void onFail() {
		this.resultListener.activity.namedMain(this.resultListener.isRefresh, this.resultListener.openLoading);
	}

	@Override
	public void onCancel() {
		this.resultListener.activity.namedMain(this.resultListener.isRefresh, this.resultListener.openLoading);
	}
}
