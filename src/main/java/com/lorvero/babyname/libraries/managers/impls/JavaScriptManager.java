/*
 * Handles calls that a web page makes into the app through a WebView JavaScript bridge: unlocking
 * features by payment, opening or saving a ChongMing record, and passing a share request on as an
 * app event. For an unlock, the selection listener registered in the constructor reads the pid,
 * aid and price fields that unlockAllFunctions stores. So it only pays for the most recent unlock
 * request. After the user picks a pay type, the flow pays, marks the activity complete locally,
 * notifies the pay service and refreshes the user before closing the loading view.
 */
package com.lorvero.babyname.libraries.managers.impls;

import android.webkit.JavascriptInterface;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.sdk.alipay.Result;
import com.lorvero.babyname.libraries.domains.DataActivity;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IJavaScriptManager;
import com.lorvero.babyname.libraries.managers.interfaces.IPayManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.listeners.PayResultListener;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IChongMingService;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.interfaces.IPayService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class JavaScriptManager extends BaseManager implements IJavaScriptManager {

	/**
	 * The listener is attached here and not where the field is declared. Field initializers run
	 * after super(_$) returns and before this body, so selectSource already exists at this point.
	 */
	public JavaScriptManager(SNManager _$) {
		super(_$);
		selectSource.setOnSelected(new OnSourceSelectedListener() {
			// The chosen item's int value is passed to payGoldCoins as the pay type. The amount
			// and product come from the fields set by the last unlockAllFunctions call.
			public void onSelected(final int action, int dataSourceId, SelectItem si) {
				payManager.payGoldCoins(si.getValueInt(), pid, price, new PayResultListener() {
					@Override
					public void onFinish(int type, final int state, final Object result) {
						// 1: paid, -1: cancelled, anything else: failed
						if (state == 1) {
							$.openLoading();
							// The activity is marked complete as soon as the payment reports
							// success, before the server notification is sent and whatever its
							// outcome. A later unlockAllFunctions for the same aid then only shows
							// the already-unlocked message.
							appPropManager.setIsActivityComplete(aid, true);
							payService.notifyRightNowAlipayResult((Result) result, new ServiceResultListener() {
								@Override
								public void onResult(ServiceResult result) {
									if (result.isSuccess()) {
										// When the notification succeeds, the user info is
										// refreshed before the loading view is closed. The toast
										// shows the notification's message, not the refresh
										// result.
										userService.updateUserInfo(new ServiceResultListener() {
											@Override
											public void onResult(ServiceResult uResult) {
												$.closeLoading();
												$.getActivity(BaseActivity.class).toast(result.getMessage());
											}
										});
										// Returning here keeps the failure branch below from
										// closing the loading view and toasting a second time.
										return;
									}
									$.closeLoading();
									$.getActivity(BaseActivity.class).toast(result.getMessage());
								}
							});
							return;
						}
						if (state == -1) {
							$.getActivity(BaseActivity.class).toast($.stringResId(R.string.cancel_pay));
							return;
						}
						$.getActivity(BaseActivity.class).toast($.stringResId(R.string.fail_pay));
					}
				});
			}
		});
	}

	@SNIOC
	IPayService payService;

	@SNIOC
	IUserService userService;

	@SNIOC
	IPayManager payManager;

	@SNIOC
	IDataService dataService;

	@SNIOC
	ISelectSourceManager selectSourceManager;

	@SNIOC
	IIntentManager intentManager;

	@SNIOC
	IChongMingService chongMingService;

	@SNIOC
	ITongjiManager tongjiManager;

	@SNIOC
	IAppEventListenerManager appEventListenerManager;

	@SNIOC
	IAppPropManager appPropManager;

	/**
	 * Created with the same $ the constructor passes to super, so the pay-type picker shares the
	 * manager's context.
	 */
	ISelectSource selectSource = DecorateFactory.instance().createSelectSource($);

	/**
	 * Payment request state, written by unlockAllFunctions and read later by the selection
	 * listener. A second unlock request before the user picks a pay type overwrites the first.
	 */
	double price;
	String aid;
	String pid;

	/**
	 * Loads the app data to find the current activity id. If that activity is already marked
	 * complete, its already-unlocked message is shown and nothing is charged. Otherwise the
	 * request is saved and the pay-type picker opens. A failed data load does nothing.
	 */
	@JavascriptInterface
	@Override
	public void unlockAllFunctions(final String pid, final double price) {
		dataService.getDataBase(new ServiceResultListener() {
			@Override
			public void onResult(ServiceResult result) {
				if (result.isSuccess()) {
					DataApp data = result.getResult(DataApp.class);
					DataActivity da = data.getDataActivity();
					String aid = da.getId();
					String msg = da.getHasYetMessage();
					if (appPropManager.isActivityComplete(aid)) {
						$.getActivity(BaseActivity.class).toast(msg);
					} else {
						// These are stored before show() is called, so they are in place when the
						// selection listener fires.
						JavaScriptManager.this.pid = pid;
						JavaScriptManager.this.aid = aid;
						JavaScriptManager.this.price = price;
						selectSource.show(0, selectSourceManager.getPayTypeSource());
					}
				}
			}
		});
	}

	@JavascriptInterface
	@Override
	public void goChongMing(String m) {
		// Records a statistics event under a fixed key before opening the detail screen built from
		// m.
		tongjiManager.event("238");
		$.getActivity(BaseActivity.class).startActivityAnimate(intentManager.instanceToolsChongMingDetailIntent(m));
	}

	@JavascriptInterface
	@Override
	public void setChongming(String id, String field, String name, String brithday) {
		// The null listener means the caller never learns whether the save worked.
		chongMingService.setChongMing(id, field, name, brithday, null);
	}

	@JavascriptInterface
	@Override
	public void shareChongMing(String name, String count) {
		$.util.logDebug(JavaScriptManager.class, name + "==" + count);
		java.util.HashMap<String, Object> map = new java.util.HashMap<String, Object>();
		map.put("name", name);
		map.put("count", count);
		// The name and count are handed on in a map under the keys "name" and "count". Whatever
		// listens for this event key does the actual sharing.
		appEventListenerManager.fire("EVENT_KEY_APP_EXCEPTION_SHARE_CHONGMING", map);
	}

}
