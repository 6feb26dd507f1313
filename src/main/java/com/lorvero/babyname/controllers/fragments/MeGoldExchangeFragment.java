/*
 * Shows the gold exchange entries from the data manager's DataAppModel result in a pull-to-refresh
 * list. After the managers are created, onLoadElement builds a refresh manager, whose onCreate
 * callback stores it, binds the list adapter, runs the first load with a loading overlay and
 * registers an "updateChangeStatus" listener that redraws the list. Pulling to refresh reloads
 * without the overlay.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.GoldExchangeAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataGoldExchangeModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

import java.util.List;

public class MeGoldExchangeFragment extends BaseFragment {

	@SNInjectElement(id = R.id.lvGlodExchange) SNElement lvGlodExchange;
	@SNInjectElement(id = R.id.rlGlodExchange) SNElement rlGlodExchange;

	ITongjiManager tongjiManager;
	IDataManager dataManager;

	/**
	 * Stays null until the refresh manager's onCreate runs; initData dereferences it, so it must
	 * only be called after that callback.
	 */
	SNRefreshManager<DataGoldExchangeModel> listManager;

	@Override
	public void onInitManager() {
		super.onInitManager();

		tongjiManager = ManagerFactory.instance($).createTongjiManager();
		dataManager = ManagerFactory.instance($).createDataManager();
	}

	@Override
	public void onLoadElement(SNElement element) {
		super.onLoadElement(element);

		this.initUI();
	}

	private void initUI() {
		$.createRefreshManager(rlGlodExchange, new SNPullRefreshManagerListener() {
			@Override
			public void onRefresh(SNRefreshManager manager) {
				// False skips opening and closing the loading overlay.
				initData(false);
			}

			// Each load replaces the whole list, so there is nothing to append.
			@Override
			public void onLoadMore(SNRefreshManager manager) {}

			@Override
			public void onCreate(SNRefreshManager listManager) {
				// This callback is the first point where the manager exists.
				MeGoldExchangeFragment.this.listManager = listManager;
				lvGlodExchange.bindListAdapter(MeGoldExchangeFragment.this.listManager, R.layout.adapter_goldexchange_item, GoldExchangeAdapterInject.class);

				initData(true);

				// Redraw the list when an exchange status changes elsewhere
				$.setAppEventListener("updateChangeStatus", new SNAppEventListener() {
					@Override
					public void onEvent(Intent intent) {
						// Redraws the rows already held, without fetching again.
						lvGlodExchange.listAdapter().notifyDataSetChanged();
					}
				});
			}
		});
	}

	/**
	 * The same flag guards openLoading and closeLoading, so the overlay is closed exactly when
	 * this call opened it.
	 */
	void initData(final boolean refresh) {
		if (refresh) $.openLoading();
		// The fetch starts after a 10 ms delay.
		$.util.threadDelayed(10, new SNThreadDelayedListener() {
			@Override
			public void onFinish() {
				dataManager.getDataBase(new AsyncManagerListener() {
					@Override
					public void onResult(AsyncManagerResult result) {
						if (refresh) $.closeLoading();

						if (result.isSuccess()) {
							List<DataGoldExchangeModel> goldExchanges = result.getResult(DataAppModel.class).getGoldExchanges();
							listManager.setData(goldExchanges);
						} else {
							getBaseActivity().toast(result.getMessage());
						}

						// Called on success and failure alike, so the refresh state ends either
						// way.
						listManager.success();
					}
				});
			}
		});
	}

	@Override
	public int onLayout() {
		return R.layout.fragment_me_goldexchange;
	}

}
