/*
 * Fetches slide lists by position key from the community manager, turns each entry into a
 * Picasso-loaded image element, and puts the elements into bannerBox, either as a slide banner or
 * as a single splash image. Every image's load result and every click go through the optional
 * MGImageListener, which may veto a click. Otherwise the click is routed on the entry's type or
 * data: it opens a templated URL, a post, a lesson, the master list or another screen, often with
 * statistics events and login checks. The managers are resolved once in the constructor and shared
 * by all click handlers.
 */
package com.lorvero.babyname.cores.mgview;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.FaxianActvity;
import com.lorvero.babyname.controllers.activitys.HomeActivity;
import com.lorvero.babyname.controllers.activitys.LessonPlayerActivity;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.SNSSliderModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.controlers.SNImageView;
import com.sn.controlers.SNSlideBanner;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/*
管理多张图片，用于轮播,功能的统计
 */

public class MGImages extends BaseManager {

    /**
     * Rebuilt from scratch on every initSliders call and then handed to the slide banner.
     */
    List<SNElement> banners;
    SNElement bannerBox;
    /**
     * Optional; every callback is null-checked before use.
     */
    MGImageListener imageListener;
    IAppManager appManager;
    ITongjiManager tongjiManager;

    /**
     * Returns this so it can be chained after create.
     */
    public MGImages setImagesSplashListener(MGImageListener listener){
        imageListener = listener;
        return this;
    }

    public static MGImages create(SNManager $, SNElement bannerBox){
        return new MGImages($, bannerBox);
    }

    /**
     * Private, so instances come only from create; resolves all managers from ManagerFactory for
     * this SNManager context.
     */
    private MGImages(SNManager $, SNElement bannerBox){
        super($);
        this.bannerBox = bannerBox;
        appManager = ManagerFactory.instance($).createAppManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        dashiManager = ManagerFactory.instance($).createDashiManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
    }
    IDashiManager dashiManager;
    IIntentManager intentManager;

    public void curveShape(){
        // The 25-unit radius goes through $.px before it is passed to the slide banner.
        bannerBox.toView(SNSlideBanner.class).setCurveShape($.px(25.0F));
    }

    public void initHomeSliders(){
        boolean isS = ManagerFactory.instance($).createAppManager().isSimpleCN();
        // isSimpleCN true selects "home", false selects "home_tw"; home sliders also get the
        // curved shape.
        initSlidersByPosition(!isS? "home_tw" : "home", true);
    }

    public void initLessonSliders(){
        boolean isS = ManagerFactory.instance($).createAppManager().isSimpleCN();
        // Same key choice with "lesson"/"lesson_tw", but no curve is applied.
        initSlidersByPosition(!isS? "lesson_tw" : "lesson", false);
    }


    public void initSlidersByPosition(String position, final boolean curveShape){
        // Asynchronous; on success the sliders are built and optionally curved. The loading
        // indicator is closed whether or not the call succeeded.
        ManagerFactory.instance($).createCommunityManager().getSlide(position, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    // The raw ArrayList is passed straight to initSliders, which treats its
                    // elements as SNSSliderModel.
                    initSliders(result.getResult(ArrayList.class));
                    if(curveShape){
                        curveShape();
                    }
                }
                MGImages.this.$.closeLoading();
            }
        });
    }

    /**
     * Builds the banner from the sliders held by SNSTopicHelper instead of a network request.
     */
    public void initSliders(){
        ArrayList<SNSSliderModel> sliders = SNSTopicHelper.getSliders();
        initSliders(sliders);
    }

    public void initSliders(ArrayList<SNSSliderModel> sliders){
        banners = new ArrayList<>();
        // A null or empty list still reaches setBanners with an empty list, so the banner is
        // cleared rather than left as it was.
        if(sliders != null && sliders.size() > 0){
            for(SNSSliderModel bannerImage : sliders){
                //判断移除的部分
                if(bannerImage.isHide()){
                    continue;
                }
                SNElement elem = $.create(new SNImageView($.getActivity()));
                elem.scaleType(ImageView.ScaleType.FIT_XY);
                elem.adjustViewBounds(true);
                // fit is false here, so slide images are loaded without Picasso resizing them to
                // the view.
                bindImage(bannerImage, elem, false);
                banners.add(elem);
            }
        }

        bannerBox.toView(SNSlideBanner.class).setBanners(banners);
    }

    public void initSplash() {
        boolean isC = ManagerFactory.instance($).createAppManager().isSimpleCN();
        // Key choice is the reverse test of the slider methods: simplified Chinese gives "splash",
        // otherwise "splash_tw".
        String position = isC ? "splash"  : "splash_tw";
        ManagerFactory.instance($).createCommunityManager().getSlide(position, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    try {
                        ArrayList<SNSSliderModel> images = result.getResult(ArrayList.class);
                        if(images != null && images.size() > 0){
                            // Only the first entry is shown; any further entries are ignored.
                            SNSSliderModel bannerImage = images.get(0);
                            final SNElement elem = $.create(new SNImageView($.getActivity()));
                            elem.scaleType(ImageView.ScaleType.FIT_XY);
                            elem.adjustViewBounds(true);
                            bindImage(bannerImage, elem, true);
                            // -1, -1 are MATCH_PARENT, so the splash image fills bannerBox.
                            bannerBox.add(elem, new ViewGroup.LayoutParams(-1, -1));
                        }else{
                            failed();
                        }
                    }catch (Exception e){
                        failed();
                    }
                }else{
                    failed();
                }
            }
        });

    }

    /**
     * Reached on a failed request, an empty splash list, an exception or a Picasso error.
     */
    void failed(){
        if(imageListener != null){
            imageListener.onFailed();
        }
    }

    /**
     * Called once per image that Picasso loads, so a slider with several images reports several
     * loads.
     */
    void success(SNElement elem){
        if(imageListener != null){
            imageListener.onLoaded(elem);
        }
    }

    void bindImage(final SNSSliderModel bannerImage, final SNElement elem, final boolean fit /*启动页使用 fit*/){
        // Loads the entry's image URL into the element's ImageView and reports the outcome through
        // success or failed.
        RequestCreator creator = Picasso.with($.getContext()).load(bannerImage.getImage_url());
        if(fit){
            // fit makes Picasso resize the image to the view's measured size; only the splash
            // passes true.
            creator = creator.fit();
        }
        creator.into(elem.toView(ImageView.class), new Callback() {
                    @Override
                    public void onSuccess() {
                        success(elem);
                    }
                    @Override
                    public void onError() {
                        failed();
                    }
                });
        // Routes a click by the entry's type first, then by its data value; an entry matching none
        // of the branches does nothing.
        elem.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(imageListener != null){
                    //返回true会继续数据解析 false 则不执行下面的逻辑
                    if(!imageListener.onClick(elem)){
                        return;
                    }
                }
                if(bannerImage.getType().equals("url")){ //是链接
                    String url = bannerImage.getData();
                    boolean openExternal = false;

                    char ch = url.charAt(0);
                    if(ch == 'A' || ch == 'B'){
                        //前缀B表示用外部浏览器打开
                        openExternal = ch == 'B';
                        url = url.substring(1, url.length());
                    }
                    // Logged-in users fill each placeholder from their profile, with an empty
                    // string when the field is null or empty.
                    if(UserModel.isLogin()){
                        UserModel user = UserModel.getCurrentUser();
                        url = url.replace("{UID}", $.util.strIsNullOrEmpty(user.getId()) ? "" : user.getId());
                        url = url.replace("{SNSTOKEN}",  $.util.strIsNullOrEmpty(user.getSNSToken()) ? "" : user.getSNSToken());
                        url = url.replace("{AVATAR}",  $.util.strIsNullOrEmpty(user.getAvatar()) ? "" : user.getAvatar());
                        url = url.replace("{NICKNAME}", $.util.strIsNullOrEmpty(user.getNicheng()) ? "" : user.getNicheng());
                        url = url.replace("{PHONE}", $.util.strIsNullOrEmpty(user.getPhone()) ? "" : user.getPhone());
                        url = url.replace("{EMAIL}", $.util.strIsNullOrEmpty(user.getEmail()) ? "" : user.getEmail());
                        url = url.replace("{USERNAME}", $.util.strIsNullOrEmpty(user.getUserName()) ? "" : user.getUserName());
                    }else {
                        url = url.replace("{SNSTOKEN}", String.valueOf(100));
                        url = url.replace("{UID}", String.valueOf(100));
                        url = url.replace("{AVATAR}", "http://image.example/app/def_avatar.jpg");
                        url = url.replace("{NICKNAME}", "visitor");
                        url = url.replace("{PHONE}", "");
                        url = url.replace("{EMAIL}", "");
                        url = url.replace("{USERNAME}", "visitor");
                    }
                    //渠道号
                    String channel = appManager.readSource();
                    // A null or empty channel becomes an empty string; {SOURCE} is always
                    // "android".
                    url = url.replace("{CHANNEL}",  $.util.strIsNullOrEmpty(channel) ? "" : channel);
                    url = url.replace("{SOURCE}", "android");
                    if(openExternal){
                        appManager.openUrl(url); //打开外面浏览器
                    }else {
                        appManager.openUrlInApp(url); //打开里面浏览器
                    }
                }else if(bannerImage.getType().equals("post")){ //是帖子
                    // For a post, data holds the numeric topic ID, which Integer.parseInt reads.
                    SNSTopicHelper.openSNSTopicDetail(Integer.parseInt(bannerImage.getData()), HomeActivity.mainActivity);
                }else if(bannerImage.getType().equals("hj_live")) { // 不做处理
                }else if(bannerImage.getType().equals("lesson")) { // 课程
                    LessonPlayerActivity.open($.getActivity(BaseActivity.class), bannerImage.getData(), bannerImage.getTitle());
                }else if(bannerImage.getData().equals("master"))  { // 打开大师列表
                    // A home-position entry records events 240 and 401; a community-position entry
                    // records 403. If both flags are true, both blocks run and the master list
                    // opens twice.
                    if (bannerImage.isHomePosition()) {
                        tongjiManager.event("240");
                        tongjiManager.event("401");
                        dashiManager.openMasterList("home banner");
                    }
                    if(bannerImage.isCommunityPosition()){
                        tongjiManager.event("403");
                        dashiManager.openMasterList("社区banner");
                    }
                }else if(bannerImage.getData().equals("task")){//进入任务页
                    //判断是否登录
                    if(!UserModel.checkLogin(HomeActivity.mainActivity)){
                        return;
                    }
                    if (bannerImage.isHomePosition()) {
                        tongjiManager.event("236");
                    }
                    // Argument 0 opens the gold task screen, while the jiesuo branch passes 1;
                    // both use request code 100.
                    $.getActivity(BaseActivity.class).startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(0), 100);
                }else if(bannerImage.getData().equals("jiesuo")) { //进入解锁页
                        //判断是否登录
                    if(!UserModel.checkLogin(HomeActivity.mainActivity)){
                        return;
                    }
                    $.getActivity(BaseActivity.class).startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(1), 100);
                }else if(bannerImage.getData().equals("waimai")){ //外卖banner
                    if(!UserModel.checkLogin(HomeActivity.mainActivity)){
                        return;
                    }
                    tongjiManager.event("260");
                    // Records event 260 and then opens FaxianActvity through the home activity.
                    HomeActivity.mainActivity.startActivityAnimate(FaxianActvity.class);
                }else if(bannerImage.getData().equals("zonghe")){//取名工具banner
                    if(!UserModel.checkLogin(HomeActivity.mainActivity)){
                        return;
                    }
                    tongjiManager.event("237");
                    // Records event 237 after the login check passes, then hands off to the home
                    // activity.
                    HomeActivity.mainActivity.goZongheLorveRo();
                }
            }
        });
    }


    /**
     * onClick decides whether default routing runs; onLoaded and onFailed fire per image load, and
     * onFailed also fires on splash request failures.
     */
    public interface MGImageListener{
        //onClick返回false则不继续处理点击

        boolean onClick(SNElement elem);
        void onLoaded(SNElement elem);
        void onFailed();
    }
}
