/*
 * Product detail screen for a product passed in the intent, which getProduct reads lazily.
 * onCreate builds three tab fragments (details, comments, dynamics) in a ViewPager tied to a
 * SlidingTabLayout and a HeaderViewPager. It then starts async loads for the comment count, the
 * topic count and the banner images, and fires statistics events. The async callbacks rewrite
 * mTitles and re-bind the tab layout to show the counts, and the comment callback also replaces
 * model with the server copy. The buy button builds an order URL from the product and the saved
 * name options and opens it in the app.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.DongtaiFragment;
import com.lorvero.babyname.controllers.fragments.WXProductDetailCommentFragment;
import com.lorvero.babyname.controllers.fragments.WXProductDetailContentFragment;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNImageView;
import com.sn.controlers.SNSlideBanner;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.List;

public class WXProductDetailActivity extends BaseActivity{
    
    /**
     * Image URLs for the banner. Null means no load has started yet, and loadBanner uses that as
     * its run-once guard.
     */
    List<String> banners;

    @SNInjectElement(id=R.id.ivBannerloading)
    SNElement ivBannerloading;
    @SNInjectElement(id=R.id.sProductBanner)
    SNElement sProductBanner;

    @SNInjectElement(id=R.id.scrollableLayout)
    SNElement scrollableLayout;

    @SNInjectElement(id=R.id.ivProductLoading)
    SNElement ivProductLoading;
    @SNInjectElement(id=R.id.tl_main)
    SNElement tlMain;
    @SNInjectElement(id=R.id.vp_main)
    SNElement vpMain;
    @SNInjectElement(id=R.id.btnBuy)
    SNElement btnBuy;

	/**
	 * wx1Manager serves the comment info, while iwx1Manager, a second instance from the same
	 * factory call, serves the banner images.
	 */
	IWX1Manager wx1Manager;
	ITongjiManager tongjiManager;
	ICommunityManager communityManager;
	
	WXProductDetailContentFragment productDetailContentFragment;
	WXProductDetailCommentFragment productDetailCommentFragment;
	DongtaiFragment faxianFragment;
	
	IWX1Manager iwx1Manager;
	
    /**
     * Fragment order must match mTitles: 0 details, 1 comments, 2 dynamics. TabAdapter and the
     * page listener both index by the same position, and the callbacks write counts into
     * mTitles[1] and mTitles[2].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private String[] mTitles = {"详情", "评论", "动态"};
    private TabAdapter mAdapter;
    /**
     * Current product. getProduct sets it lazily from the intent, and it is later overwritten by
     * loadCommentInfo's result and by reloadProduct.
     */
    WXProductModel model;

	@Override
    public void onInitManager() {
        super.onInitManager();
        wx1Manager = ManagerFactory.instance($).createWX1Manager();
        tongjiManager=ManagerFactory.instance($).createTongjiManager();
        iwx1Manager = ManagerFactory.instance($).createWX1Manager();
        
        communityManager=ManagerFactory.instance($).createCommunityManager();
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        // The product title is shortened by strCut with a limit of 20 before it is shown in the
        // bar.
        navTitleBar.showNavTitle($.util.strCut(getProduct().getTitle(),20));
        navTitleBar.showNavBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        faxianFragment=new DongtaiFragment();
        productDetailContentFragment=new WXProductDetailContentFragment();
        productDetailCommentFragment=new WXProductDetailCommentFragment();
        
        productDetailContentFragment.setModel(getProduct());
        productDetailCommentFragment.setModel(getProduct());
        faxianFragment.setOpenid(getProduct().getTopicOpenid());
        
        mFragments.add(productDetailContentFragment);
        mFragments.add(productDetailCommentFragment);
        mFragments.add(faxianFragment);
        
        
        //分类导入数据
        mAdapter=new TabAdapter(getSupportFragmentManager());
        // The adapter must be set before setViewPager, because the tab layout takes its tabs from
        // the pager's adapter.
        vpMain.toView(ViewPager.class).setAdapter(mAdapter);
        tlMain.toView(SlidingTabLayout.class).setViewPager(vpMain.toView(ViewPager.class));
        
        // The details tab is shown first, so it starts as the scroll container that the header
        // follows.
        scrollableLayout.toView(HeaderViewPager.class).setCurrentScrollableContainer(productDetailContentFragment);
        
        vpMain.toView(ViewPager.class).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every fragment in mFragments must implement
                // HeaderScrollHelper.ScrollableContainer, or this cast fails. Updating while pages
                // scroll keeps the header tied to the page at the given position.
                scrollableLayout.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(position));
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
        
        // Started only after the tabs are bound, because the callbacks of the first two loads
        // rewrite the tab titles through tlMain.
        loadCommentInfo();
        loadTopicInfo();
        tongji();
        loadBanner();
        
        btnBuy.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement options) {
        		// 微信起名营销事件
        		tongjiManager.event("520");
                // The "520" event above fires on every tap, whether or not the user is logged in.
                // The "530" event starts only after the login check passes.
                if (UserModel.checkLogin(WXProductDetailActivity.this)){
            		// 微信起名营销事件
            		tongjiManager.eventStart("530");

                    // Fills the APIConfig template with the product id, the platform "android",
                    // the app manager's readSource value prefixed with "绿色", the device model, and
                    // 0 for simplified Chinese or 1 otherwise.
                    String url = $.util.strFormat(APIConfig.JIAMING_PAGE_W1_CREATEORDER,model.getId(),"android","绿色"+ManagerFactory.instance($).createAppManager().readSource(),Build.MODEL,ManagerFactory.instance($).createAppManager().isSimpleCN() ? 0 : 1);

                    // The remaining query parameters come from the saved name options and are
                    // appended as plain text after the formatted URL.
                    NameOptionModel nameOption=ManagerFactory.instance($).createNameOptionManager().getNameOption();
                    url+="&firstname="+nameOption.getFirstName();
                    url+="&birthday_date="+nameOption.getBirthday();
                    url+="&birthday_time="+nameOption.getBirthtime();
                    // Birthplace is sent only when the region group, province and city all exist,
                    // as the province name followed directly by the city name.
                    if (nameOption.getRegionGroup()!=null && nameOption.getRegionGroup().getProvince()!=null && nameOption.getRegionGroup().getCity()!=null){
                        url+="&birthplace="+nameOption.getRegionGroup().getProvince().getName()+nameOption.getRegionGroup().getCity().getName();
                    }
                    url+="&wordcount="+nameOption.getCount();
                    url+="&gender="+nameOption.getGender();

                    // 在APP中打开新页面
                    ManagerFactory.instance($).createAppManager().openUrlInApp(url);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends the "452" event that tongji started during onCreate.
        super.onDestroy();
		// 微信起名营销事件
		tongjiManager.eventEnd("452");

	}

	/**
     * 重新加载产品信息
     */
    public void reloadProduct(WXProductModel model){
        // Gives the new model this activity's $, as getProduct does for the intent model, then
        // pushes it to both fragments. The comment tab reloads and the content tab rebuilds its
        // view. loadBanner does nothing here once banners has been set by the first load.
        model.set$($);
        this.model=model;
        loadBanner();
        loadCommentInfo();
        productDetailContentFragment.setModel(getProduct());
        productDetailCommentFragment.setModel(getProduct());
        productDetailCommentFragment.load(true,false);
        productDetailContentFragment.initView();
    }

    
    void tongji(){
    	// Starts the page event that onDestroy ends, then fires at most one product-specific
    	// event, since each test compares the same id to a different value. Ids "33" and "36"
    	// share one event, and other ids fire none.
    	WXProductModel od=getProduct();
		// 微信起名营销事件
		tongjiManager.eventStart("452");
        if(od!=null){
    		// 微信起名营销事件
        	if(od.getId().equals("1"))
        	{
        		tongjiManager.event("710");
        	}
        	if(od.getId().equals("29"))
        	{
        		tongjiManager.event("720");
        	}
        	if(od.getId().equals("2"))
        	{
        		tongjiManager.event("730");
        	}
        	if(od.getId().equals("30"))
        	{
        		tongjiManager.event("740");
        	}
        	if(od.getId().equals("4"))
        	{
        		tongjiManager.event("750");
        	}
        	if(od.getId().equals("31"))
        	{
        		tongjiManager.event("760");
        	}
        	if(od.getId().equals("33") || od.getId().equals("36"))
        	{
        		tongjiManager.event("770");
        	}
        	if(od.getId().equals("23"))
        	{
        		tongjiManager.event("780");
        	}
        	if(od.getId().equals("24"))
        	{
        		tongjiManager.event("790");
        	}
        	if(od.getId().equals("25"))
        	{
        		tongjiManager.event("800");
        	}
        }
    }
    
    /**
     * 加载评论信息
     */
    void loadCommentInfo(){
    	wx1Manager.getProductCommentInfo(getProduct(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    // Replaces the current product with the server copy, so later getProduct calls
                    // and the buy URL use it.
                    model=result.getResult(WXProductModel.class);
                	mTitles[1]="评论（"+model.getCommentCount()+"）";
                    // Re-binding the pager together with mTitles is what refreshes the visible tab
                    // labels.
                    tlMain.toView(SlidingTabLayout.class).setViewPager(vpMain.toView(ViewPager.class), mTitles);
                    
                    // The displayed sale count is derived from the comment count. For 100 comments
                    // this is 100*1.4+183 = 323. For 7 comments it is 192.8, which the int cast
                    // truncates to 192.
                    productDetailContentFragment.setSaleCount((int)(model.getCommentCount()*1.4+183.0));
                }
            }
        });
    }
    
    /**
     * 加载动态信息
     */
    void loadTopicInfo(){
        // With no topic openid, the tab shows the overall topic count; with one, it shows the
        // count for that openid. Both paths write mTitles[2] and re-bind the tabs.
        if ($.util.strIsNullOrEmpty(getProduct().getTopicOpenid())){
        	communityManager.getTopicCount(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if(result.isSuccess()){
                        mTitles[2]="动态（"+result.getResult(Integer.class)+"）";
                        tlMain.toView(SlidingTabLayout.class).setViewPager(vpMain.toView(ViewPager.class), mTitles);
                    }
                }
            });
        }else{
        	communityManager.getMasterTopicCount(getProduct().getTopicOpenid(),new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if(result.isSuccess()){
                    	mTitles[2]="动态（"+result.getResult(Integer.class)+"）";
                        tlMain.toView(SlidingTabLayout.class).setViewPager(vpMain.toView(ViewPager.class), mTitles);
                    }
                }
            });
        }
        
    }

    /**
     * 获取产品信息
     */
    public WXProductModel getProduct(){
    	// Read once from the extra that open() stores under "WXProductModel" and given $. Later
    	// calls return the cached or replaced model.
    	if(model==null){
    		model=(WXProductModel)getIntent().getSerializableExtra("WXProductModel");
    		model.set$($);
    	}
        return model;
    }

    /**
     * 打开产品详情页面
     * @param $
     */
    public static void open(SNManager $, WXProductModel model){
        Intent i=new Intent($.getContext(),WXProductDetailActivity.class);
        // This key must match the one getProduct reads.
        i.putExtra("WXProductModel",model);
        $.getActivity(BaseActivity.class).startActivityAnimate(i);
    }
    
	/**
	 * 加载图片
	 */
    void loadBanner() {
    	if(banners==null){
    		// Assigned before the request starts, so further calls skip the fetch, even while it
    		// is still running.
    		banners=new ArrayList<String>();

    		iwx1Manager.getProductImages(getProduct().getId(),new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if(result.isSuccess()) {
        				// The result list replaces the empty placeholder. A null or empty list
        				// leaves ivBannerloading visible.
        				banners = result.getResult(List.class);
        				if (banners != null && banners.size() > 0) {
        				    List<SNElement> snLiss=new ArrayList<SNElement>();
        					for (String imageUrl : banners) {
                                // Makes one image view per URL, stretched with FIT_XY, with
                                // loading_700_365 as the placeholder drawable.
                                SNElement se=$.create(new SNImageView($.getActivity()));
                                se.scaleType(ImageView.ScaleType.FIT_XY);
                                se.adjustViewBounds(true);
        						se.image(imageUrl,R.drawable.loading_700_365);
                                snLiss.add(se);
        					}
        					
					    	sProductBanner.toView(SNSlideBanner.class).setBanners(snLiss);

					    	// The banner loading image is hidden only after the banners have been
					    	// set.
					    	ivBannerloading.visible(View.GONE);
        				}
                    }
                }
            });
    	}
	}

    @Override
    public int onLayout() {
        return R.layout.activity_wxproductdetail;
    }

    /**
     * Pager adapter over mFragments, with titles from mTitles, so both must keep the same length
     * and order.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
