/*
 * Runs the gold-task screen: a three-tab bar, a rotating banner and the user's gold balance.
 * onCreate picks the starting tab from an intent extra, logs an event, sizes the banner and starts
 * it. The banner hands each item to TaskImageLoader, which calls back into bindImage to load a
 * configured or bundled image and attach a click that jumps to the pay tab. onResume calls
 * loadGoldNum, so the balance is fetched again whenever the screen returns. The managers used here
 * are assigned in onInitManager.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.MeGoldRechargeFragment;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IEventManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNImageView;
import com.sn.controlers.slidingtab.SNSlidingTabBar;
import com.sn.main.SNElement;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.youth.banner.transformer.StackTransformer;

import java.util.ArrayList;
import java.util.List;

public class GoldTaskActivity  extends  BaseActivity{

    /**
     * Key of the int extra read in onCreate; when the extra is missing, tab 0 (the task tab) is
     * shown.
     */
    public static final String INT_EXTRA_DEFAULT_TAB = "INT_EXTRA_DEFAULT_TAB";

    /**
     * Tab positions in tabBarGoldTask; bindImage uses the literal 2, which matches
     * TAB_GOLD_PAY_INDEX.
     */
    public static final int TAB_GOLD_TASK_INDEX = 0;
    public static final int TAB_GOLD_CHANGE_INDEX = 1;
    public static final int TAB_GOLD_PAY_INDEX = 2;

    /**
     * Result code that HomeActivity checks, together with request code 100, to switch to its
     * community tab.
     */
    public static final int RESULT_SHOW_SHEQU = 10;


    @SNInjectElement(id = R.id.lbMain)
    SNElement lbMain;

    @SNInjectElement(id = R.id.tabBarGoldTask)
    SNElement tabBarGoldTask;

    @SNInjectElement(id = R.id.tv_gold)
    SNElement tv_gold;
    IEventManager eventManager;

    ITongjiManager tongjiManager;
    IUserManager userManager;

    @Override
    public int onLayout() {
        return R.layout.activity_gold_task;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_goldtask));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        userManager=ManagerFactory.instance($).createUserManager();
        eventManager=ManagerFactory.instance($).createEventManager();
    }
    /**
     * Picks the image source by banner index: the config's task banner URL at that index if the
     * array is long enough, otherwise a bundled drawable. For example, a config with one URL gives
     * index 0 that URL, but index 1 still gets task_banner1. Only indexes 0 and 1 are handled; any
     * other index leaves the view untouched.
     */
    void bindImage(int index, ImageView view){
        DataAppModel dataAppModel=ManagerFactory.instance($).createDataManager().getCurrentConfig();
        String banners[]=null;
        if(dataAppModel!=null){
            banners=dataAppModel.getDataShop().getTaskBanners();
        }
        if(index==0){
            RequestCreator r=Picasso.with($.getContext()).load(R.drawable.task_banner2);
            if(dataAppModel!=null&&banners!=null&&banners.length>0) {
                r = Picasso.with($.getContext()).load(banners[0]);
            }
            r.into(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches to the pay tab and fetches the recharge fragment at that position.
                    tabBarGoldTask.currentItem(2);
                    MeGoldRechargeFragment mgrf = tabBarGoldTask.toView(SNSlidingTabBar.class).getContentItem(MeGoldRechargeFragment.class, 2);
                }
            });

        }
        else if(index==1){
            RequestCreator r=Picasso.with($.getContext()).load(R.drawable.task_banner1);
            if(dataAppModel!=null&&banners!=null&&banners.length>1) {
                r = Picasso.with($.getContext()).load(banners[1]);
            }
            r.into(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabBarGoldTask.currentItem(2);
                    MeGoldRechargeFragment mgrf = tabBarGoldTask.toView(SNSlidingTabBar.class).getContentItem(MeGoldRechargeFragment.class, 2);
                    // The index-1 banner also calls clickPay50 on that fragment after the tab
                    // switch.
                    mgrf.clickPay50();
                }
            });
        }


    }

    void initSliders(){
        List<Integer> banners=new ArrayList<Integer>();
        // Only the Integer 1 is added, so the banner has one page, and bindImage's index-1 branch
        // draws it.
        banners.add(1);
        lbMain.toView(Banner.class).setImages(banners)
                .setDelayTime(5000)
                .setBannerAnimation(StackTransformer.class)
                .setImageLoader(new TaskImageLoader(this))
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabBarGoldTask.currentItem(getIntent().getIntExtra(INT_EXTRA_DEFAULT_TAB, 0));
        tongjiManager.event("107");
        eventManager.registGoShequTask();

        // banner keeps a 500:213 aspect ratio within the padded screen width
        int iw= (int) ((float)($.displaySize().getWidth()-$.px(40))/500f*213);
        lbMain.height((int)iw);
        initSliders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGoldNum();
    }

    public void loadGoldNum() {
        UserModel userModel= UserModel.getCurrentUser();
        // The request runs asynchronously. Success shows the returned gold count in tv_gold, and
        // an error shows its message; the two checks are independent of each other.
        userManager.getGoldNum(userModel.getId(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    UserModel resultModel=result.getResult(UserModel.class);
                    tv_gold.text(resultModel.getGoldNum());
                }
                if(result.isError()){
                    toast(result.getMessage());
                }
            }
        });
    }

    public void show(int index) {
        tabBarGoldTask.currentItem(index);

    }

    /**
     * Adapter that the banner calls to create and fill each page. It keeps a reference to the
     * activity so it can reach bindImage and $. Paths passed to setImages must be Integers,
     * because displayImage casts the path to int.
     */
    public static class TaskImageLoader extends  ImageLoader{
        GoldTaskActivity goldTaskActivity;
        public TaskImageLoader(GoldTaskActivity goldTaskActivity){
            this.goldTaskActivity=goldTaskActivity;
        }
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            goldTaskActivity.bindImage((int)path,imageView);

        }
        @Override
        public ImageView createImageView(Context context) {
            // FIT_XY stretches the image to the banner height set in onCreate.
            SNElement snImageView = goldTaskActivity.$.create(new SNImageView(goldTaskActivity.$.getActivity()));
            snImageView.scaleType(ImageView.ScaleType.FIT_XY);
            snImageView.adjustViewBounds(true);
            return (ImageView)snImageView.toView(ImageView.class);
        }
    }
}
