/*
 * Shows the gold exchange list in lvMain. When the list manager reports creation, the code stores
 * it, binds the item layout and adapter, then loads the data with a loading indicator.
 * Pull-to-refresh reloads the same data without the indicator. Each load asks
 * dataService.getDataBase and replaces the whole list with the DataApp's gold exchange entries.
 */
package com.lorvero.babyname.app.injects.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.GoldExchangeAdapterInject;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataGoldExchange;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class MeGoldExchangeFragmentInject extends BaseFragmentInject {

	/**
	 * Null until the onCreate callback assigns it, so initData must not run before that callback
	 * has fired.
	 */
	SNXListManager<DataGoldExchange> listManager;
	
	@SNIOC
	IDataService dataService;
	@SNIOC
	ITongjiManager tongjiManager;
	
	SNElement lvMain;
	
	@Override
	public void onInjectFinish() {
		super.onInjectFinish();
		onInjectUI();
		
		// 统计
		tongjiManager.event("108");
		
	}
	@Override
	public void onInjectEvent() {
		super.onInjectEvent();
		
	}
	
	/**
	 * Only the first load from onCreate passes true, so only that load shows and closes the
	 * loading overlay. success() runs on both branches, which ends the list's loading state even
	 * after a failed request; on failure the previous items stay on screen.
	 */
	void initData(final boolean refresh){
		
		if(refresh) $.openLoading();
		
		dataService.getDataBase(new ServiceResultListener() {
			
			@Override
			public void onResult(ServiceResult result) {
				
				if(refresh) $.closeLoading();
				
				if(result.isSuccess()){
					
					DataApp dataApp = result.getResult(DataApp.class);
					
					ArrayList<DataGoldExchange> list = dataApp.getGoldExchanges();
					
					listManager.setData(list);
					
				}else{
					getBaseActivity().toast(result.getMessage());
				}
				
				listManager.success();
				
			}
			
		});
		
	}
	
	@Override
	public void onInjectUI() {
		super.onInjectUI();
		
		// onLoadMore is empty because every load replaces the full list, so there are no further
		// pages.
		SNXListManager.create(lvMain, new SNXListListener() {
			
			@Override
			public void onRefresh(SNXListManager listManager) {
				initData(false);
			}
			
			@Override
			public void onLoadMore(SNXListManager listManager) {
			}

			@Override
			public void onCreate(SNXListManager listManager) {
				MeGoldExchangeFragmentInject.this.listManager = listManager;
				lvMain.bindListAdapter(MeGoldExchangeFragmentInject.this.listManager, R.layout.adapter_goldexchange_item, GoldExchangeAdapterInject.class);
				
				initData(true);
			}});
		
	}
	
}
