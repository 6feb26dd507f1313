/*
 * Backs the methods a web page's JavaScript can call, marked with @JavascriptInterface, by passing
 * each call on to the app's managers, activity helpers or the app event bus. Many calls forward
 * straight away. Others fetch base data asynchronously first and act in the callback. Unlocking
 * functions spans two steps: unlockAllFunctions stores pid, aid and price on the instance and
 * shows a payment-type picker, and the selection listener registered in the constructor later
 * reads those fields to pay. Image browsing and page resizing are passed to other code through
 * named app events rather than direct calls.
 */
package com.lorvero.babyname.managers.app.impls;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.WXProductDetailActivity;
import com.lorvero.babyname.controllers.activitys.WXProductPayActivity;
import com.lorvero.babyname.controllers.activitys.WebBrowserActivity;
import com.lorvero.babyname.cores.common.TempFileHelper;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.async.listeners.PayResultListener;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.IChongMingManager;
import com.lorvero.babyname.managers.source.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.IPayManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.DataActivityModel;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataShopModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.ShareOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.dialog.SNImageBrowserDialog;
import com.sn.interfaces.SNAppEventListener;
import com.sn.main.SNManager;

import java.util.ArrayList;

/**
 * 处理浏览器中js和Java 交互.
 *
 */
public class JavaScriptManager extends BaseManager implements IJavaScriptManager {
	
	/**
	 * Java runs these field initializers after super($) returns, so each
	 * ManagerFactory.instance($) call sees whatever BaseManager set up.
	 */
	IAppManager appManager = ManagerFactory.instance($).createAppManager();
	IUserManager userManager = ManagerFactory.instance($).createUserManager();
	IDataManager dataManager = ManagerFactory.instance($).createDataManager();
	ITongjiManager tongjiManager = ManagerFactory.instance($).createTongjiManager();
	IIntentManager intentManager=ManagerFactory.instance($).createIntentManager();
	IPayManager payManager = ManagerFactory.instance($).createPayManager();
	IChongMingManager chongMingService = ManagerFactory.instance($).createChongMingManager();
	IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
	ISelectSourceManager selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
	ISelectSourceDataManager selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
	IAppEventListenerManager appEventListenerManager = ManagerFactory.instance($).createAppEventListenerManager();
	ICustomerServiceManager customerServiceManager = ManagerFactory.instance($).createCustomerServiceManager();
	/** 购买的商品标识 */
	String pid;
	/** 活动标识 */
	String aid;
	/** 支付的价格 */
	double price;

	@Override
	@JavascriptInterface
	public String getCurrentUser(){
		// When no user is logged in, the current screen is finished and the page receives an empty
		// string rather than JSON.
		if(UserModel.isLogin()){
			return $.util.jsonStringify(UserModel.getCurrentUser());
		}
		$.finish();
		return "";
	}

	@Override
	@JavascriptInterface
	public  void clearTempFile(){
		TempFileHelper.clearTempFile();
	}

	/**
	 * One selection listener is registered for this object's lifetime. It uses the pid, aid and
	 * price fields as last written by unlockAllFunctions, so a second unlock request made before
	 * the user picks a payment type replaces the first one's values.
	 */
	public JavaScriptManager(SNManager $) {
		super($);
		selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
			
			@Override
			public void onSelected(int position, int requestCode, SelectItemModel value) {
				// The chosen item's integer value is passed on as the payment type, together with
				// the stored product id and price.
				payManager.payGoldCoins(value.getValueInt(),pid,price, new PayResultListener() {
					
					@Override
					public void onFinish(int position, int requestCode, Object value) {
						// 1: 支付成功, -1: 取消支付
						if(requestCode==1){
							$.openLoading();
							// The activity is marked complete before the user-info refresh starts.
							// A later unlockAllFunctions call then shows the "already done"
							// message instead of the picker.
							appPropManager.setIsActivityComplete(aid, true);
							
							userManager.updateUserInfo(new AsyncManagerListener() {
								
								@Override
								public void onResult(AsyncManagerResult result) {
									// Loading is closed and success is shown whatever the refresh
									// result was, since the payment already succeeded.
									$.closeLoading();
									$.getActivity(BaseActivity.class).toast("支付成功！");
								}
							});
							
							
							 
						}else if(requestCode==-1){
							// Any code other than 1 or -1 falls through to the generic failure
							// message below.
							$.getActivity(BaseActivity.class).toast($.stringResId(R.string.cancel_pay));
						}else{
							$.getActivity(BaseActivity.class).toast($.stringResId(R.string.fail_pay));
						}
					}
				});
			}
		});
	}
	
	@Override
	@JavascriptInterface
	public void openUrlInApp(String url){
		appManager.openUrlInApp(url);
	}
	
	@Override
	@JavascriptInterface
	public void findMaster() {
		// Uses a fixed channel label for calls that come from the page without one.
		findMaster("网页JS");
		
	}
	
	
	@Override
	@JavascriptInterface
	public void findMaster(String channel) {
		dataManager.getDataBase(new AsyncManagerListener() {
			
			@Override
			public void onResult(AsyncManagerResult result) {
				// A failed data load returns silently, so the page gets no feedback and nothing
				// opens.
				if(!result.isSuccess()){
					return;
				}
				DataShopModel dataShopModel = result.getResult(DataAppModel.class).getDataShop();
				
				// The in-app URL is derived from the shop data's master4 value and the channel.
				// Statistics event "405" is logged before it opens.
				String url = ManagerFactory.instance($).createDashiManager().pase(dataShopModel.getMaster4(),channel);
				ManagerFactory.instance($).createTongjiManager().event("405");
				appManager.openUrlInApp(url);
				
			}
		});
	}

	@Override
	@JavascriptInterface
	public void setChongming(String firstname, String name, String boyname,String girlname) {
		chongMingService.setChongMing(firstname, name, boyname, girlname, null);
		
	}
	
	@Override
	@JavascriptInterface
	public void shareChongMing(String firstname, String name){
		Intent intent = new Intent();
		// The listener for this event receives firstname under "name" and the second argument
		// under "count".
		intent.putExtra("name", firstname);
		intent.putExtra("count", name);
		appEventListenerManager.fire("EVENT_KEY_APP_EXCEPTION_SHARE_CHONGMING", intent);
	}
	
	@Override
	@JavascriptInterface
	public void payWeidianOrder(String orderid, String price) {
		// Double.parseDouble throws NumberFormatException for non-numeric text and
		// NullPointerException for null, before any payment starts. The first argument 2 is passed
		// unchanged to the pay manager.
		payManager.payWeidianOrder(2,orderid, Double.parseDouble(price), new PayResultListener() {
			
			@Override
			public void onFinish(int position, int requestCode, Object value) {
				if(requestCode==1){
					$.fireAppEventListener("goMasterOrder");
					$.toast("支付成功", 3000);
				}else{
					$.toast("支付失败", 3000);
				}
				
			}
		});
		
	}
	
	
	@Override
	@JavascriptInterface
	public void unlockAllFunctions(final String pid,final double price) {
		dataManager.getDataBase(new AsyncManagerListener() {
			
			@Override
			public void onResult(AsyncManagerResult result) {
				if(result.isSuccess()){
					DataActivityModel activityModel = result.getResult(DataAppModel.class).getDataActivity();
					String aid =activityModel.getId(); 
					String hasYetMessage = activityModel.getHasYetMessage();
					// The completion flag is looked up per activity id, so a completed activity
					// only shows its hasYetMessage and never reaches the picker.
					if(appPropManager.isActivityComplete(aid)){
						$.getActivity(BaseActivity.class).toast(hasYetMessage);
					}else{
						// These writes must happen before show(), because the selection listener
						// reads them once the user picks a payment type.
						JavaScriptManager.this.pid=pid;
						JavaScriptManager.this.aid=aid;
						JavaScriptManager.this.price =price;
						selectSourceManager.show(0, selectSourceDataManager.getPayTypeSource());
					}
					
				}
				
			}
		});
		
		
	}
	
	@Override
	@JavascriptInterface
	public void goChongMing(String name) {
		// A logged-out user gets a login prompt and nothing else. Otherwise checkLogin is still
		// consulted before event "238" is logged and the detail screen is started.
		if(!UserModel.isLogin()){
			$.getActivity(BaseActivity.class).confirmGoLogin("提示：", "登录后可以免费使用5次，确定要使用吗？");
			return;
		}
		if(UserModel.checkLogin($.getActivity(BaseActivity.class))){
			tongjiManager.event("238");
			$.getActivity(BaseActivity.class).startActivityAnimate(intentManager.instanceToolsChongMingDetailIntent(name));
		}
		
	}
	
	@Override
	@JavascriptInterface
	public void openLoading(){
		$.openLoading();
	}
	
	@Override
	@JavascriptInterface
	public void closeLoading(){
		$.closeLoading();
	}
	
	@Override
	@JavascriptInterface
	public void openImageBrowser(String urls,int _default) {
		// The listener is registered before the event is fired, so the dialog handler exists when
		// the fire call below dispatches to it.
		$.setAppEventListener("openImageBrowser", new SNAppEventListener() {
			
			@Override
			public void onEvent(Intent value) {
				ArrayList<String> urls = value.getStringArrayListExtra("urls");
				SNImageBrowserDialog dialog = new SNImageBrowserDialog($.getContext());
				dialog.setUrls(urls);
				dialog.setDefaultShow(value.getIntExtra("default", 0));
				dialog.show();
				
			}
		});
		// String.split drops trailing empty parts: "a.jpg,b.jpg," gives 2 URLs, while an empty
		// string gives one empty entry. A null urls throws before anything fires.
		String[] split = urls.split(",");
		ArrayList<String> arrayList=new ArrayList<String>();
		for(String url : split){
			arrayList.add(url);
		}
		
		Intent intent = new Intent();
		intent.putExtra("urls", arrayList);
		// The index is passed through unchanged. The listener above reads it back with a default
		// of 0.
		intent.putExtra("default", _default);
		$.fireAppEventListener("openImageBrowser", intent);
		
		
	}
	
	@Override
	@JavascriptInterface
	public void callTel(String phoneNumber) {
		appManager.openPhone(phoneNumber);
	}

	@Override
	@JavascriptInterface
	public void updateAppHomeWebSize(String style) {
		Intent intent = new Intent();
		// The style string is passed unparsed under "height" to whoever listens for
		// updateAppHomeWebSize.
		intent.putExtra("height", style);
		$.fireAppEventListener("updateAppHomeWebSize", intent);
		
	}

	@Override
	@JavascriptInterface
	public void goLogin() {
		UserModel.goLoginAction($.getActivity(BaseActivity.class), "login_update_follow");
		
	}
	
	@Override
	@JavascriptInterface
	public void share(String title, String content, String imageUrl, String url){
		ShareOptionModel option = new ShareOptionModel($);
		option.setContent(content);;
		option.setTitle(title);
		option.setImageUrl(imageUrl);
		option.setUrl(url);
		ManagerFactory.instance($).createShareManager().share(option);
	}
	
	
	@Override
	@JavascriptInterface
	public void goLoginClose(){
		UserModel.goLoginAction($.getActivity(BaseActivity.class), "login_update_follow");
		// The login flow is launched first. The current screen then closes only when it is the
		// in-app browser.
		if($.getActivity() instanceof WebBrowserActivity){
			$.getActivity().finish();
		}
	}

	@Override
	@JavascriptInterface
	public void qqCustomerService(){
		customerServiceManager.contect();
	}

	
	@Override
	@JavascriptInterface
	public void goPayOrder(String orderid) {
		ManagerFactory.instance($).createTongjiManager().event("540");
		// The current screen is finished before the pay screen opens, so going back does not
		// return to this page.
		$.finish();
		WXProductPayActivity.open($, orderid, true);
		
	}
	
	@Override
	@JavascriptInterface
	public void toast(String str) {
		BaseActivity baseActivity = $.getActivity(BaseActivity.class);
		// Falls back to the manager's own toast with LENGTH_LONG when the current activity is not
		// a BaseActivity.
		if(baseActivity==null){
			$.toast(str, Toast.LENGTH_LONG);
		}else{
			baseActivity.toast(str);
		}
		
	}
	
	@Override
	@JavascriptInterface
	public void openProduct(String pid) {
		$.openLoading();
		ManagerFactory.instance($).createWX1Manager().getProduct(pid,new AsyncManagerListener() {
			
			@Override
			public void onResult(AsyncManagerResult result) {
				// Loading is closed before branching, so it ends on both success and failure. A
				// failure shows the result's message through this class's toast method.
				$.closeLoading();
				if(result.isSuccess()){
					WXProductModel product = result.getResult(WXProductModel.class);
					WXProductDetailActivity.open($,product);
				}else{
					toast(result.getMessage());
				}
				
			}
		});
		
	}

}
