/*
 * Lists the products of one category, passed in the intent, inside a pull-to-refresh container.
 * The refresh manager arrives through a callback: its onCreate stores it, binds the list adapter
 * with a layout chosen by the category, routes item clicks to the product detail screen and runs
 * the first load with the loading overlay. Later pulls reload through load(false), and load hands
 * the whole fetched list to the stored manager.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.WXProductAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXProductCateModel;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.sn.models.SNAdapterViewInject;

import java.util.List;

public class WXProductsActivity extends BaseActivity {

	@SNInjectElement(id = R.id.lvProducts)
	SNElement lvProducts;

	@SNInjectElement(id = R.id.svProductsMain)
	SNElement svProductsMain;

	IWX1Manager iwx1Manager;

	@Override
	public void onInitManager() {
		super.onInitManager();
		iwx1Manager = ManagerFactory.instance($).createWX1Manager();
	}

	/**
	 * Set only in the refresh manager's onCreate callback; load writes to it, so load must not run
	 * before that callback.
	 */
	SNRefreshManager<WXProductModel> pullRefreshManager;

	@Override
	public void onInitNavBar() {
		super.onInitNavBar();
		showNavBar();
		// getCate casts the serializable extra on every call; open stores it under the
		// "WXProductCateModel" key, and the nav title, layout choice and product query all read
		// it.
		navTitleBar.showNavTitle(getCate().getName());
		navTitleBar.showNavBack();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		$.createRefreshManager(svProductsMain,
				new SNPullRefreshManagerListener() {

					@Override
					public void onRefresh(SNRefreshManager refreshManager) {
						load(false);
					}

					@Override
					public void onLoadMore(SNRefreshManager refreshManager) {

					}

					@Override
					public void onCreate(SNRefreshManager refreshManager) {
						pullRefreshManager = refreshManager;
						// isCompanyQm picks adapter_cm_product instead of adapter_product; both
						// layouts use the same WXProductAdapterInject.
						if(getCate().isCompanyQm()){
							lvProducts.bindListAdapter(refreshManager,
									R.layout.adapter_cm_product, WXProductAdapterInject.class);
						}else{
							lvProducts.bindListAdapter(refreshManager,
									R.layout.adapter_product, WXProductAdapterInject.class);
						}
						
						lvProducts
								.itemClick(new SNAdapterOnItemClickListener() {

									@Override
									public void onItemClick(SNAdapterViewInject view) {
										// clicks on the banner are handled by the banner itself
										if(view.getSender()!=null&&view.getSender().tag()!=null&&view.getSender().tag().equals("banner"))
											return;
										
										// Rows get here when the sender or its tag is null or the
										// tag is not "banner"; the row data is read as a
										// WXProductModel and passed to the detail screen.
										WXProductDetailActivity.open($, view.getData(WXProductModel.class));
									}
								});
						load(true);
					}
				});
	}

	/**
	 * The flag guards both openLoading and closeLoading so they stay paired: the first load passes
	 * true, pull refreshes pass false.
	 */
	void load(final boolean isOpenLoading) {
		if(isOpenLoading)
		openLoading();
		iwx1Manager.getProducts(getCate().getId(),
				new AsyncManagerListener() {

					@Override
					public void onResult(AsyncManagerResult result) {
						if(isOpenLoading)
						closeLoading();

						if (result.isSuccess()) {
							// setData replaces the list with the raw List result, then success and
							// done end the refresh; on failure error receives the message instead.
							pullRefreshManager.setData(result
									.getResult(List.class));
							pullRefreshManager.success();
							pullRefreshManager.done();
						} else {
							pullRefreshManager.error(result.getMessage());
						}
					}
				});
	}

	@Override
	public int onLayout() {
		return R.layout.activity_products;
	}

	public WXProductCateModel getCate() {
		return (WXProductCateModel) getIntent().getSerializableExtra(
				"WXProductCateModel");
	}

	public static void open(SNManager mgr, WXProductCateModel cate) {
		Intent i = new Intent(mgr.getContext(), WXProductsActivity.class);
		i.putExtra("WXProductCateModel", cate);
		mgr.getActivity(BaseActivity.class).startActivityAnimate(i);
	}
}
