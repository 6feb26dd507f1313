/*
 * Builds the home tab: a form for the baby-name options (gender, first name, word count, birthday,
 * city), a slide banner filled from app data, and a web view whose use depends on the device
 * location. onLoadElement relies on the managers created in onInitManager, several of which are
 * bound to injected elements. It fills the form from the stored NameOptionModel, requests banners
 * asynchronously, and resolves location to decide whether to load wvTuan or only relabel
 * HomeActivity's bottom tab. Form edits are written back through nameOptionManager, and the Next
 * button moves on only when its check returns no error.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.HomeActivity;
import com.lorvero.babyname.controllers.activitys.SelectNameModeActivity;
import com.lorvero.babyname.cores.common.LocationHelper;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.ICheckGenderManager;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectRegionManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnCheckGenderListener;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataBannerImageModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNImageView;
import com.sn.controlers.SNSlideBanner;
import com.sn.controlers.slidingtab.homebottomtab.SNHomeBottomTabItem;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.List;

public class TabHomeWebFragment extends BaseFragment{
	@SNInjectElement(id = R.id.ivBannerloading)
	SNElement ivBannerloading;
	@SNInjectElement(id = R.id.slideBannser)
	SNElement slideBannser;
	@SNInjectElement(id = R.id.ivMale)
	SNElement ivMale;
	@SNInjectElement(id = R.id.ivFemale)
	SNElement ivFemale;
	@SNInjectElement(id = R.id.etFirstName)
	SNElement etFirstName;
	@SNInjectElement(id = R.id.viewSelectWordCount)
	SNElement viewSelectWordCount;
	@SNInjectElement(id = R.id.tvWordCount)
	SNElement tvWordCount;
	@SNInjectElement(id = R.id.wvTuan)
	SNElement wvTuan;
	@SNInjectElement(id = R.id.viewBirthday)
	SNElement viewBirthday;
	@SNInjectElement(id = R.id.tvBirthday)
	SNElement tvBirthday;
	@SNInjectElement(id = R.id.viewCity)
	SNElement viewCity;
	@SNInjectElement(id = R.id.tvCity)
	SNElement tvCity;
	@SNInjectElement(id = R.id.btnNext)
	SNElement btnNext;
	
	IDataManager dataManager;
	ICheckGenderManager checkGenderManager;
	INameOptionManager nameOptionManager;
	INameOptionElementManager nameOptionElementManager;
	ISelectSourceDataManager selectSourceDataManager;
	ISelectBirthdayManager selectBirthdayManager;
	ISelectRegionManager selectRegionManager;
	ISelectSourceManager wordCountSelectSourceManager;
	IAppManager appManager;
	ITongjiManager tongjiManager;
	IIntentManager intentManager;
	/**
	 * Rebuilt by initBanner: one element per shown banner, or the single default banner when the
	 * data request fails or returns no banners.
	 */
	List<SNElement> banners;
	
	@Override
	public int onLayout() {
		return R.layout.fragment_tab_home_web;
	}
	
	@Override
	public void onVisible() {
		super.onVisible();
		// Runs on every visibility change so the shared title bar and nav bar show this tab's
		// state again.
		getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_home));
		getBaseActivity().showNavBar();
	}
	
	@Override
	public void onLoadElement(SNElement viewRoot) {
		super.onLoadElement(viewRoot);
		// Rounds the placeholder image's corners with the same $.px(25.0F) radius later given to
		// the slide banner, and only makes it visible after a 200 ms delay.
		ivBannerloading.image($.util.imgCurve($.bitmapResId(R.drawable.banner_loading), $.px(25.0F)));
		$.util.threadDelayed(200, new SNThreadDelayedListener() {
			@Override
			public void onFinish() {
				ivBannerloading.visible(View.VISIBLE);
			}
		});
		
		// initCheckGender installs its listener before initNameOptionData sets the stored gender;
		// because the listener compares before saving, setting the stored value back writes
		// nothing.
		initCheckGender();
		initBanner();
		initNameOptionData();
		initEvent();
		initWebTuan();
	}
	
	/**
	 * Chooses what the Faxian tab shows. If location is disabled, or fetching or initialising it
	 * fails, initKefu relabels the tab; otherwise initByDistance decides. Once
	 * LocationHelper.isInitLocation is set, later calls skip the fetch and go straight to
	 * initByDistance.
	 */
	void initWebTuan(){
		if(LocationHelper.isEnable()){
			if(!LocationHelper.isInitLocation){
				LocationHelper.getLocation($, new AsyncManagerListener() {
					@Override
					public void onResult(AsyncManagerResult result) {
						if(result.isSuccess()){
							LocationHelper.initLocation($, result.getResult(Location.class), new AsyncManagerListener() {
								@Override
								public void onResult(AsyncManagerResult result) {
									if(!result.isSuccess()){
										initKefu();
									}else{
										initByDistance();
									}
								}
							});
						}else{
							initKefu();
						}
					}
				});
			}else{
				initByDistance();
			}
		}else{
			initKefu();
		}
	}
	
	  /**
	   * Even with a location, isAllowDistance alone decides whether the web view is set up;
	   * otherwise the tab gets the fixed label.
	   */
	  void initByDistance() {
	    if (!LocationHelper.isAllowDistance()) {
	      this.initKefu();
	    } else {
	      this.initWebViewTuan();
	    }
	  }
	  
	/**
	 * Only changes the text of HomeActivity's tabItemFaxian; wvTuan is never loaded on this path.
	 */
	void initKefu() {
		$.getActivity(HomeActivity.class).tabItemFaxian.toView(SNHomeBottomTabItem.class).setText("联系客服");
	}

	/**
	 * Sets up wvTuan before loading it: pull scrolling off, a JavaScript bridge exposed to pages
	 * as the object QM, every link sent to appManager.openUrlInApp (returning true stops the
	 * WebView from loading it itself), and a listener for the updateAppHomeWebSize app event.
	 */
	void initWebViewTuan(){
		$.getActivity(HomeActivity.class).tabItemFaxian.toView(SNHomeBottomTabItem.class).setText("发现");
		wvTuan.webEnableScrollPull(false);
		wvTuan.jsInterface(ManagerFactory.instance($).createJavaScriptManager(), "QM");
		wvTuan.webViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				appManager.openUrlInApp(url);
				return true;
			}
		});
		$.setAppEventListener("updateAppHomeWebSize", new SNAppEventListener() {
			@Override
			public void onEvent(Intent intent) {
				// The page reports its content height as a string extra, which is passed through
				// $.px, e.g. "300" becomes $.px(300); a non-numeric value makes parseInt throw
				// NumberFormatException.
				String size = intent.getStringExtra("height");
				wvTuan.height($.px(Integer.parseInt(size)));
			}
		});
		// Called after the client and event listener are in place, so links and size events from
		// the first page are already handled.
		updateWebTuanUrl();
	}
	
	/**
	 * Fills the WEBAPI_TUAN_HOME template with the user's token, getNicheng value and avatar, then
	 * LocationHelper's lat and lng; this argument order has to match the template's placeholders.
	 */
	void updateWebTuanUrl(){
		UserModel currentUser = UserModel.getCurrentUser();
		wvTuan.loadUrl($.util.strFormat(
				APIConfig.WEBAPI_TUAN_HOME,
				currentUser.getJiamingTuanToken(),
				currentUser.getNicheng(),
				currentUser.getAvatar(),
				LocationHelper.lat,
				LocationHelper.lng
		));
	}
	
	@Override
	public void onInitManager() {
		// selectBirthdayManager and selectRegionManager are obtained from
		// nameOptionElementManager, so that manager must be created first; checkGenderManager is
		// given the injected ivMale and ivFemale elements.
		super.onInitManager();
		nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
		dataManager = ManagerFactory.instance($).createDataManager();
		appManager = ManagerFactory.instance($).createAppManager();
		intentManager = ManagerFactory.instance($).createIntentManager();
		tongjiManager = ManagerFactory.instance($).createTongjiManager();
		checkGenderManager = ManagerFactory.instance($).createCheckGenderManager(ivMale, ivFemale);
		nameOptionElementManager = ManagerFactory.instance($).createNameOptionElementManager();
		selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
		selectBirthdayManager = nameOptionElementManager.getSelectBirthday(tvBirthday);
		selectRegionManager = nameOptionElementManager.getSelectCity(tvCity);
		wordCountSelectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
		// When a word count is chosen, the label shows the item's text while the stored option
		// receives its integer value.
		wordCountSelectSourceManager.setOnSelected(new OnSourceSelectedListener() {
			@Override
			public void onSelected(int item, int position, SelectItemModel itemModel) {
				tvWordCount.text(itemModel.getText());
				nameOptionManager.saveCount(itemModel.getValueInt());
			}
		});
	}
	
	void initEvent(){
		viewSelectWordCount.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement viewClick) {
				// The word-count source is rebuilt on every click from the currently stored count,
				// passed as a string.
				wordCountSelectSourceManager.show(0, selectSourceDataManager.getWordCountSource(String.valueOf(nameOptionManager.getNameOption().getCount())));
			}
		});
		// Binding is delegated to nameOptionElementManager, which already received tvBirthday and
		// tvCity when the two select managers were made.
		nameOptionElementManager.firstNameTextChange(etFirstName);
		nameOptionElementManager.bindBirthday(selectBirthdayManager, viewBirthday);
		nameOptionElementManager.bindRegion(selectRegionManager, viewCity);
		btnNext.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement viewClick) {
				// checkLorveroSimple returns null when the options pass and an error message
				// otherwise; on error the message is only toasted and the user stays on the form.
				String error = nameOptionManager.checkLorveroSimple();
				if(error == null){
					getBaseActivity().startActivityAnimate(SelectNameModeActivity.class);
				}else{
					getBaseActivity().toast(error);
				}
			}
		});
	}
	
	/**
	 * Copies each field of the stored NameOptionModel into its view through the setter helpers
	 * below.
	 */
	void initNameOptionData(){
		NameOptionModel nameOptionModel = nameOptionManager.getNameOption();
		setGender(nameOptionModel.getGender());
		setGender(nameOptionModel.getGender());
		setWordCount(nameOptionModel.getCount());
		setBirthday(nameOptionModel);
		setFirstName(nameOptionModel.getFirstName());
		setCity(nameOptionModel.getRegionGroup());
	}
	
	/**
	 * Shows the loading indicator until getDataBase answers, then creates an image element for
	 * each banner whose isShow is true. The controller name chooses the click action: a tracked
	 * event with the JM activity, a gold-task screen started with request code 100, an SNS topic,
	 * the zonghe screen, or a formatted url. Unknown names get a banner without a click handler.
	 */
	void initBanner(){
		banners = new ArrayList<>();
		$.openLoading();
		dataManager.getDataBase(new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult result) {
				$.closeLoading();
				if(result.isSuccess()){
					final DataAppModel dataApp = result.getResult(DataAppModel.class);
					final ArrayList<DataBannerImageModel> bannerImages = dataManager.getBanners(dataApp);
					if(bannerImages != null && bannerImages.size() > 0){
						for (final DataBannerImageModel bannerImage : bannerImages) {
							if(!bannerImage.isShow())continue;
							SNElement banner = $.create(new SNImageView(getBaseActivity()));
							banner.scaleType(ImageView.ScaleType.FIT_XY);
							banner.adjustViewBounds(true);
							// default_banner is passed as the fallback drawable, and the image url
							// is chosen by appManager's image language.
							banner.image(bannerImage.getImageUrl(appManager.getImageLang()), R.drawable.default_banner);
							switch (bannerImage.getControllerName()) {
								case "activity":
									// banners for the code event are skipped when the user doesn't support it
									if(UserModel.getCurrentUser().getIsSupportEventGetCode() == 0)continue;
									banner.click(new SNOnClickListener() {
										@Override
										public void onClick(SNElement viewClick) {
											tongjiManager.event("105");
											dataManager.goJMActivity(dataApp.getDataActivity());
										}
									});
									break;
								case "dotask":
									banner.click(new SNOnClickListener() {
										@Override
										public void onClick(SNElement viewClick) {
											tongjiManager.event("236");
											getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(0), 100);
										}
									});
									break;
								case "post":
									banner.click(new SNOnClickListener() {
										@Override
										public void onClick(SNElement viewClick) {
											// Here the banner's url field holds a numeric topic
											// id; parseInt throws NumberFormatException if it does
											// not.
											SNSTopicHelper.openSNSTopicDetail(Integer.parseInt(bannerImage.getUrl()) , getBaseActivity());
										}
									});
									break;
								case "zonghe":
									banner.click(new SNOnClickListener() {
										@Override
										public void onClick(SNElement viewClick) {
											tongjiManager.event("237");
											getBaseActivity().goZongheLorveRo();
										}
									});
									break;
								case "openurl":
									banner.click(new SNOnClickListener() {
										@Override
										public void onClick(SNElement viewClick) {
											// The url is a format template filled with the user id
											// and the literal "android".
											String url = $.util.strFormat(bannerImage.getUrl(), 
													UserModel.getCurrentUser().getId(),
													"android");
											// For openurl, users with ad support whose banner is
											// not flagged for the system browser go to
											// appManager.openUrl, all others to openUrlInApp; the
											// master case below uses the opposite pairing.
											if(UserModel.getCurrentUser().getIsSupportAd() && !bannerImage.isOpenSystemBorwser()){
												appManager.openUrl(url);
											}else{
												appManager.openUrlInApp(url);
											}
										}
									});
									break;
								case "master":
									banner.click(new SNOnClickListener() {
										@Override
										public void onClick(SNElement viewClick) {
											tongjiManager.event("240");
											String url = $.util.strFormat(bannerImage.getUrl(), 
													UserModel.getCurrentUser().getId(),
													"android");
											if(UserModel.getCurrentUser().getIsSupportAd() && !bannerImage.isOpenSystemBorwser()){
												appManager.openUrlInApp(url);
											}else{
												appManager.openUrl(url);
											}
										}
									});
									break;
								default:
									break;
							}
							
							// Reached for every shown banner except activity banners skipped by
							// continue.
							banners.add(banner);
						}
					}else{
						// A null or empty list, like a failed request, falls back to
						// getDefaultBanner; if every banner is hidden, banners stays empty
						// instead.
						banners = getDefaultBanner();
					}
				}else{
					banners = getDefaultBanner();
				}
				// setBanners runs on every outcome of the request, after closeLoading.
				slideBannser.toView(SNSlideBanner.class).setBanners(banners);
				slideBannser.toView(SNSlideBanner.class).setCurveShape($.px(25.0F));
			}
		});
	}
	
	
	/**
	 * Saves the gender only when it differs from the stored one, so selecting the same gender
	 * again writes nothing.
	 */
	void initCheckGender(){
		checkGenderManager.setCheckListener(new OnCheckGenderListener() {
			@Override
			public void onChecked(int gender) {
				if(nameOptionManager.getNameOption().getGender() != gender){
					nameOptionManager.saveGender(gender);
				}
			}
		});
	}
	
	void setGender(int gender){
		checkGenderManager.setGender(gender);
	}
	
	void setFirstName(String firstName){
		nameOptionElementManager.setText(etFirstName, firstName);
	}
	
	void setWordCount(int wordCount){
		nameOptionElementManager.setWordCount(tvWordCount, wordCount);
	}
	
	void setBirthday(NameOptionModel nameOptionModel){
		nameOptionElementManager.setBirthday(tvBirthday, nameOptionModel);
	}
	
	void setCity(RegionGroupModel region){
		nameOptionElementManager.setCity(tvCity, region);
	}
	
	
	/**
	 * Returns one placeholder banner with the loading image; tapping it toasts the network-error
	 * string instead of navigating.
	 */
	public List<SNElement> getDefaultBanner(){
		List<SNElement> arr = new ArrayList<>();
		SNElement banner = $.create(new ImageView(getBaseActivity()));
		banner.image(R.drawable.banner_loading);
		banner.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement viewClick) {
				getBaseActivity().toast($.stringResId(R.string.net_work_error));
			}
		});
		arr.add(banner);
		return arr;
	}
}
