/*
 * Provides the navigation entry points for the product area. The home, master-list and order
 * methods open the two product activities through $, and openCoupon loads the app data, takes the
 * shop's coupon URL template, fills it via pase and opens it in the in-app browser. The pase
 * overloads fill a URL template with the user id, platform, source channel and device model. The
 * app, data and statistics managers are all created in the constructor through ManagerFactory.
 */
package com.lorvero.babyname.managers.source.impls;

import android.os.Build;

import com.lorvero.babyname.controllers.activitys.WXProductHomeActivity;
import com.lorvero.babyname.controllers.activitys.WXProductOrderListActivity;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.main.SNManager;

public class DashiManager extends BaseManager implements IDashiManager {
	IAppManager appManager;
	IDataManager dataManager;
	ITongjiManager tongjiManager;

	public DashiManager(SNManager $) {
		super($);
		this.appManager = ManagerFactory.instance(this.$).createAppManager();
		this.dataManager = ManagerFactory.instance(this.$).createDataManager();
		this.tongjiManager = ManagerFactory.instance(this.$).createTongjiManager();
	}

	@Override
	public void openHome(String url) {
		WXProductHomeActivity.open($);
	}

	@Override
	public void openHome() {
		openHome(null);
	}

	@Override
	public void openOrder(String url) {
		WXProductOrderListActivity.open($);
	}

	@Override
	public void openOrder() {
		openOrder(null);
	}

	@Override
	public void openCoupon() {
		dataManager.getDataBase(new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult asyncManagerResult) {
				try {

					DataAppModel dataAppModel = asyncManagerResult.getResult(DataAppModel.class);
					String url = dataAppModel.getDataShop().getCoupon();
					// The coupon URL is a template; pase fills in the user and device values
					// before it is opened.
					url = pase(url);
					appManager.openUrlInApp(url);
				} catch (Exception re) {
					re.printStackTrace();
				}
			}
		});
	}

	@Override
	public void openMasterList() {
		openMasterList(null);
	}

	@Override
	public void openMasterList(String url) {
		WXProductHomeActivity.open($);
	}

	/**
	 * Fills {0} with the logged-in user's id, or 100 when logged out, {1} with "android", {2} with
	 * appManager.readSource() and {3} with Build.MODEL. For example, "u={0}&p={1}&s={2}&m={3}"
	 * logged out with source "a" becomes "u=100&p=android&s=a&m=" plus the device model.
	 */
	@Override
	public String pase(String url) {
		if (UserModel.isLogin()) {
			UserModel userModel = UserModel.getCurrentUser();
			return $.util.strFormat(url, userModel.getId(), "android", appManager.readSource(), Build.MODEL);
		} else {
			return $.util.strFormat(url, 100, "android", appManager.readSource(), Build.MODEL);
		}
	}

	/**
	 * Same as the one-argument form, except that {2} becomes the source and the channel joined by
	 * a comma, for example "a,b".
	 */
	@Override
	public String pase(String url, String channel) {
		if (UserModel.isLogin()) {
			UserModel userModel = UserModel.getCurrentUser();
			return $.util.strFormat(url, userModel.getId(), "android", appManager.readSource() + "," + channel,
					Build.MODEL);
		} else {
			return $.util.strFormat(url, 100, "android",appManager.readSource() + "," + channel, Build.MODEL);
		}
	}
}
