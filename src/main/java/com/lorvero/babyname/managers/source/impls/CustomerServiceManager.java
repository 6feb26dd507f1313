/*
 * Opens a customer-service chat. contect loads the app data, reads the customer-service id from
 * the shop data (or uses a fixed fallback id if loading fails), fills it into a chat URI template,
 * and starts the resulting intent from the current BaseActivity. When no intent can be built, it
 * shows a toast instead.
 */
package com.lorvero.babyname.managers.source.impls;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.models.DataAppModel;
import com.sn.main.SNManager;

public class CustomerServiceManager extends BaseManager implements ICustomerServiceManager {
	@Override
	public void bindToken() {
	}

	@Override
	public void registerReceiver() {
	}

	@Override
	public void unregisterReceiver() {

	}

	@Override
	public void contect() {
		ManagerFactory.instance($).createDataManager().getDataBase(new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult asyncManagerResult) {
				String qq;
				if (asyncManagerResult.isSuccess()) {
					DataAppModel model = asyncManagerResult.getResult(DataAppModel.class);
					qq = model.getDataShop().getQqkefu();
				} else {
					// The fallback id is used whenever the data load reports failure, so a chat is
					// still attempted.
					qq = "12345678";
				}
				// The id fills the {0} placeholder of the URI template.
				Intent intent = ManagerFactory.instance($).createIntentManager().instanceQQChat(
						"mqqwpa://im/chat?chat_type=crm&uin={0}&version=1", qq);
				// A null intent means instanceQQChat could not build one for the chat URI, so the
				// user gets a toast instead of a crash.
				if (intent != null)$.getActivity(BaseActivity.class).startActivityAnimate(intent);
				else
					$.getActivity(BaseActivity.class).toast($.stringResId(R.string.not_qq_app_to_kefu));
			}
		});
	}

	public CustomerServiceManager(SNManager $) {
		super($);
	}

}
