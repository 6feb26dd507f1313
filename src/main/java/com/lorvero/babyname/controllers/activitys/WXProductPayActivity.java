/*
 * Shows the payment screen for one order. On creation it fetches the order by the id passed in the
 * intent. If the order is already paid it goes straight to the paid-order steps; otherwise it
 * fills the title, logo and price and wires the two payment-type views to pay. pay hands the order
 * id and price to the pay manager, and its listener repeats the paid-order steps on success,
 * offers a retry dialog on cancel and shows a failure toast on anything else. The paid-order steps
 * close this screen, reload the order list, then open or reload the order detail depending on the
 * openorderdetail extra that open sets.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.async.listeners.PayResultListener;
import com.lorvero.babyname.managers.source.interfaces.IPayManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXProductOrderModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

public class WXProductPayActivity extends BaseActivity {

	@SNInjectElement(id = R.id.tvProductTitle)
	SNElement tvProductTitle;

	@SNInjectElement(id = R.id.ivProductLogo)
	SNElement ivProductLogo;

	@SNInjectElement(id = R.id.tvProductPrice)
	SNElement tvProductPrice;

	@SNInjectElement(id = R.id.tvPayTypeWeixin)
	SNElement tvPayTypeWeixin;

	@SNInjectElement(id = R.id.tvPayTypeAli)
	SNElement tvPayTypeAli;

	/**
	 * Filled in onInitManager from ManagerFactory; iwx1Manager serves the order lookup, payManager
	 * the payment and tongjiManager the event calls.
	 */
	IWX1Manager iwx1Manager;
	IPayManager payManager;
	ITongjiManager tongjiManager;

	@Override
	public void onInitNavBar() {
		super.onInitNavBar();
		showNavBar();
		navTitleBar.showNavTitle($.stringResId(R.string.dingdanzhifu));
		navTitleBar.showNavBack();
	}

	@Override
	public void onInitManager() {
		super.onInitManager();
		iwx1Manager = ManagerFactory.instance($).createWX1Manager();
		payManager = ManagerFactory.instance($).createPayManager();
		tongjiManager = ManagerFactory.instance($).createTongjiManager();
	}

	@Override
	public int onLayout() {
		return R.layout.activity_wxproduct_pay;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The overlay stays up until the lookup answers; closeLoading comes first in the callback
		// so the success and error branches both clear it.
		openLoading();
		iwx1Manager.getProductOrderInfo(getOrderid(),
				new AsyncManagerListener() {

					@Override
					public void onResult(AsyncManagerResult result) {
						closeLoading();

						if (result.isSuccess()) {
							final WXProductOrderModel model = result
									.getResult(WXProductOrderModel.class);

							// A paid flag of 1 takes the same route as result 1 in pay: finish,
							// reload the list, then open the detail for this order id or reload
							// the existing detail.
							if (model.getPaid() == 1) {
								finish();
								WXProductOrderListActivity
										.reloadOrderList($);
								if (isOpenOrderDetail()) {
									WXProductOrderDetailActivity.open($,
											model.getOrderid());
								} else {
									WXProductOrderDetailActivity
											.reloadOrderDetail($);
								}
								toast($.stringResId(R.string.zhifuchenggong));
							} else {

								tvProductTitle.text(model.getProductModel()
										.getName());
								ivProductLogo.image(model.getProductModel()
										.getLogoCircle(),
										R.drawable.loading_circle_256_256);
								tvProductTitle.text(model.getProductModel()
										.getName());
								// The price is appended in a red font tag after the string
								// resource, so a price of 9.9 yields "<font
								// color='#bb1010'>9.9元</font>", which Html.fromHtml renders as
								// styled text.
								tvProductPrice.text(Html.fromHtml($
										.stringResId(R.string.xuzhifu)
										+ "<font color='#bb1010'>"
										+ model.getPrice() + "元</font>"));

								// model is final so these listeners can capture it; tapping
								// tvPayTypeWeixin records an event and pays with type 2,
								// tvPayTypeAli with type 1.
								tvPayTypeWeixin
										.click(new SNOnClickListener() {

											@Override
											public void onClick(
													SNElement element) {
												tongjiManager.event("550");
												pay(2, model);
											}
										});

								tvPayTypeAli.click(new SNOnClickListener() {

									@Override
									public void onClick(SNElement element) {
										tongjiManager.event("560");
										pay(1, model);
									}
								});

							}

						} else {
							// Without the order there is nothing to show, so a failed lookup
							// toasts the message and closes the screen.
							toast(result.getMessage());
							finish();
						}
					}
				});
	}

	/**
	 * type goes straight to payWeidianOrder with the order id and price; the listener treats
	 * result 1 as success, -1 as cancel and any other value as failure.
	 */
	private void pay(final int type, final WXProductOrderModel model) {
		payManager.payWeidianOrder(type, model.getOrderid(),
				model.getPrice(), new PayResultListener() {

					@Override
					public void onFinish(int payType, int result,
							Object shareObj) {
						if (result == 1) {
							finish();
							WXProductOrderListActivity.reloadOrderList($);
							if (isOpenOrderDetail()) {

								WXProductOrderDetailActivity.open($,
										model.getOrderid());
							} else {
								WXProductOrderDetailActivity
										.reloadOrderDetail($);
							}
							toast($.stringResId(R.string.zhifuchenggong));

							tongjiManager.event("455");
							// payType comes from the listener rather than the type argument; 1
							// records event 570 and every other value records 580.
							if (payType == 1) {
								tongjiManager.event("570");
							} else {
								tongjiManager.event("580");
							}
						} else if (result == -1) {
							// payment cancelled: offer to retry
							$.confirm("提示：", "好名字好运势！请三思而行~~",
									"我再想想", "去意已决", new SNOnClickListener() {

										@Override
										public void onClick(SNElement element) {
											// Retrying calls pay again with the same type and
											// model, so each new cancel brings the dialog back;
											// the second button's listener does nothing, leaving
											// the screen open.
											pay(type, model);
										}
									}, new SNOnClickListener() {

										@Override
										public void onClick(SNElement element) {
										}
									});
						} else {
							toast($.stringResId(R.string.zhifushibai));
						}

					}
				});
	}

	/**
	 * Lazily cached copy of the "orderid" extra; getOrderid reads the intent again while it is
	 * null or empty.
	 */
	String orderid;

	public String getOrderid() {
		if ($.util.strIsNullOrEmpty(orderid)) {
			orderid = getIntent().getStringExtra("orderid");
		}
		return orderid;
	}

	public boolean isOpenOrderDetail() {
		// Defaults to true when the extra is absent, so an intent built without open still leads
		// to the detail screen being opened after payment.
		return getIntent().getBooleanExtra("openorderdetail", true);
	}

	/**
	 * Builds the intent with both extras read above and starts this screen through the current
	 * BaseActivity's startActivityAnimate.
	 */
	public static void open(SNManager mgr, String orderid,
			boolean openOrderDetail) {
		Intent i = new Intent(mgr.getContext(), WXProductPayActivity.class);
		i.putExtra("orderid", orderid);
		i.putExtra("openorderdetail", openOrderDetail);
		mgr.getActivity(BaseActivity.class).startActivityAnimate(i);
	}
}
