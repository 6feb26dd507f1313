/*
 * Handles the result of a config request before loading names. On success, when the config forces
 * a review and the user is not cleared for the gaofen sort, it registers an AppStoreRatingCallback
 * and asks the activity to show the rating prompt; that callback later resumes loading. Otherwise,
 * including on failure, it calls namedMain directly.
 */
package com.lorvero.babyname.controllers.activitys;

import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.ConfigModel;
import com.lorvero.babyname.models.UserModel;

class NameResultListener implements AsyncManagerListener {


	final NameActivity activity;

	final boolean isRefresh;

	final boolean openLoading;

	NameResultListener(NameActivity activity, boolean isRefresh, boolean openLoading) {
		this.activity = activity;

		this.isRefresh = isRefresh;

		this.openLoading = openLoading;
	}

	@Override
	public void onResult(AsyncManagerResult asyncResult) {
		if (asyncResult.isSuccess()) {
			ConfigModel config = asyncResult.getResult(ConfigModel.class);
			// Reduces to: forced review is on, and the user is either logged out or lacks the
			// gaofen sort permission.
			if (config.isAndroidForceReview() && (!UserModel.isLogin() || UserModel.isLogin() && !UserModel.hasGaofenPaixuPermission())) {
				this.activity.setOnAppStoreRatingListener(new AppStoreRatingCallback(this));
				this.activity.popAppStoreRating();
			} else {
				this.activity.namedMain(this.isRefresh, this.openLoading);
			}
		} else {
			this.activity.namedMain(this.isRefresh, this.openLoading);
		}
	}
}
