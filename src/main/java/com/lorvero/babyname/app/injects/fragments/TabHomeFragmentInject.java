/*
 * Builds the home tab's name-option form and its slide banner. The form covers gender, surname,
 * birthday, region and word count. onInjectFinish creates the decorators first, starts the
 * asynchronous banner load, and then calls onInjectUI, which copies every stored NameOption field
 * into the widgets. onFragmentUserVisible repeats that copy, so values saved on other screens show
 * when the tab returns. Edits flow back either through nameOptionManager (gender, word count) or
 * through the nameOptionElement bindings set up in onInjectEvent. The Next button opens
 * SelectNameModeActivity only when nameOptionManager.checkLorveroSimple() returns null.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.SelectNameModeActivity;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ICheckGender;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectRegion;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnCheckGenderListener;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataBannerImage;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.libraries.managers.interfaces.IDataManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.controlers.SNImageView;
import com.sn.controlers.SNSlideBanner;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.List;

/**
 * @类功能说明 : 首页-注入类
 */

public class TabHomeFragmentInject extends BaseFragmentInject {

    /**
     * Slides handed to the banner view. The list is recreated on every initBanner call and
     * replaced by the one-slide default list when the request fails or returns no banner data.
     */
    List<SNElement>                 banners;

    /**
     * Shared helper created at the start of onInjectFinish. initSelectBirthday, initSelectRegion,
     * the set* methods and onInjectEvent all dereference it, so it must exist before any of them
     * runs.
     */
    INameOptionElement              nameOptionElement;

    ISelectBirthday                 selectBirthday;

    ISelectRegion                   selectRegion;

    /**
     * Picker for the word count. Its selection callback writes both the label tvWordCount and the
     * stored count.
     */
    ISelectSource                   wordCountSelectSource;

    //校验性别
    ICheckGender checkGender;

    //控件信息
    SNElement   ivMale;

    SNElement   ivFemale;

    SNElement   etFirstName;

    SNElement   tvBirthday;

    SNElement   viewBirthday;

    SNElement   tvCity;

    SNElement   viewCity;

    SNElement   tvWordCount;

    SNElement   viewSelectWordCount;

    /**
     * Host for the banner. It is cast to SNSlideBanner each time initBanner uses it.
     */
    SNElement   slideBannser;

    SNElement   btnNext;

    //偏好设置管理器
    @SNIOC
    INameOptionManager       nameOptionManager;

    @SNIOC
    IUserManager             userManager;

    @SNIOC
    IAppManager              appManager;

    @SNIOC
    IDataService dataService;

    @SNIOC
    IDataManager             dataManager;

    @SNIOC
    ITongjiManager tongjiManager;

    @SNIOC
    ICustomerServiceManager  customerServiceManager;

    @SNIOC
    IIntentManager      intentManager;

    @SNIOC
    ISelectSourceManager selectSourceManager;

    @Override
    public void onInjectFinish(){
        // Order matters here. nameOptionElement must exist before initSelectBirthday and
        // initSelectRegion call it. checkGender and wordCountSelectSource must exist before
        // onInjectUI and the click handlers use them. initBanner only starts a request, so the
        // form is filled while the banners are still loading.
        nameOptionElement = DecorateFactory.instance().createNameOptionElement($);

        initCheckGender();

        initWordCount();

        initSelectBirthday();
        initSelectRegion();

        initBanner();

        super.onInjectFinish();

        //绑定视图
        onInjectUI();

        //绑定Token
        customerServiceManager.bindToken();
    }

    /**
     * Refills the form every time the tab becomes visible, without recreating the fragment.
     */
    @Override
    public void onFragmentUserVisible(){
        super.onFragmentUserVisible();

        //绑定视图
        onInjectUI();
    }

    /**
     * Requests the app data, turns each shown DataBannerImage into a clickable SNImageView and
     * gives the list to the slide banner. The loading indicator opened here is closed first thing
     * in the callback, on success and on failure alike.
     */
    void initBanner(){
        banners = new ArrayList<>(); //轮播数组初始化

        $.openLoading();
        dataService.getDataBase(new ServiceResultListener(){
            @Override
            public void onResult(ServiceResult result){
                $.closeLoading();
                if(result.isSuccess()){
                    final DataApp dataImage = result.getResult(DataApp.class);

                    ArrayList<DataBannerImage> bannerImages = dataManager.getBanners(dataImage);

                    // A null or empty list from dataManager falls back to getDefaultBanner. A
                    // non-empty list whose entries are all hidden or dropped leaves banners empty,
                    // and no default slide is added.
                    if(bannerImages != null && bannerImages.size() > 0){
                        for(final DataBannerImage bannerImage : bannerImages){
                            // Entries whose isShow() is false are skipped before any view is
                            // created for them.
                            if(!bannerImage.isShow())continue;

                            SNElement img = $.create(new SNImageView(getBaseActivity()));
                            img.scaleType(android.widget.ImageView.ScaleType.FIT_XY);
                            img.adjustViewBounds(true);
                            // The image URL is chosen by appManager.getImageLang(), with
                            // default_banner as the placeholder.
                            img.image(bannerImage.getImageUrl(appManager.getImageLang()), R.drawable.default_banner);

                            // Each controller name gets its own click action. A name not listed
                            // here still adds the image, only without a click handler.
                            switch(bannerImage.getControllerName()){
                                case "activity": //活动模块
                                    // The activity slide appears only when the current user's
                                    // getIsSupportEventGetCode() is non-zero. Otherwise continue
                                    // jumps to the next loop pass, skipping banners.add, so the
                                    // slide is left out entirely.
                                    if(userManager.getCurrentUser().getIsSupportEventGetCode() != 0){
                                        img.click(new SNOnClickListener(){
                                            @Override
                                            public void onClick(SNElement snElement){
                                                tongjiManager.event("105");
                                                dataManager.goJMActivity(dataImage.getDataActivity());
                                            }
                                        });
                                    }else{
                                        //不支持活动时不显示该轮播
                                        continue;
                                    }
                                    break;
                                case "openurl": //url打开
                                    img.click(new SNOnClickListener(){
                                        @Override
                                        public void onClick(SNElement snElement){
                                            // The banner URL is a template filled through
                                            // $.util.strFormat with the current user id and the
                                            // literal android. The user is read at click time, not
                                            // when the banner is built.
                                            String url = $.util.strFormat(bannerImage.getUrl(), userManager.getCurrentUser().getId(), "android");
                                            // When getIsSupportAd() is true the URL goes to
                                            // openUrl; otherwise it goes to openUrlInApp.
                                            if(userManager.getCurrentUser().getIsSupportAd()){
                                                appManager.openUrl(url);
                                            }else{
                                                appManager.openUrlInApp(url);
                                            }
                                        }
                                    });
                                    break;
                                case "dotask": //做任务
                                    img.click(new SNOnClickListener(){
                                        @Override
                                        public void onClick(SNElement snElement){
                                            tongjiManager.event("236");
                                            // Opens the gold task screen with argument 0 and
                                            // request code 100, the same call the Me tab's task
                                            // row makes.
                                            getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(0), 100);
                                        }
                                    });
                                    break;
                                case "master":
                                    img.click(new SNOnClickListener(){

                                        @Override
                                        public void onClick(SNElement snElement){
                                            tongjiManager.event("240");
                                            String url = $.util.strFormat(bannerImage.getUrl(), userManager.getCurrentUser().getId(), "android");
                                            // For master, getIsSupportAd() true sends the URL to
                                            // openUrlInApp and false sends it to openUrl.
                                            if(userManager.getCurrentUser().getIsSupportAd()){
                                                appManager.openUrlInApp(url);
                                            }else{
                                                appManager.openUrl(url);
                                            }

                                        }
                                    });
                                    break;
                                case "zonghe": //综合起名
                                    img.click(new SNOnClickListener(){
                                        @Override
                                        public void onClick(SNElement snElement){
                                            tongjiManager.event("237");
                                            getBaseActivity().goZongheLorveRo();
                                        }
                                    });
                                    break;
                            }
                            banners.add(img);
                        }
                    }else{
                        banners = getDefaultBanner();
                    }

                }else{
                    banners = getDefaultBanner();
                }

                //设置轮播数据源
                slideBannser.toView(SNSlideBanner.class).setBanners(banners);
                // The curved top edge uses 25 converted through $.px. It is applied after
                // setBanners on every result, including the default list.
                slideBannser.toView(SNSlideBanner.class).setCurveShape($.px(25.0F)); //设置抬头效果
            }
        });
    }

    /**
     * Builds a one-slide list with the bundled home_banner image. It is used when banner data
     * fails or is empty, so tapping it shows the net_work_error toast.
     */
    public List<SNElement> getDefaultBanner(){
        List<SNElement> list = new ArrayList<>();
        SNElement errorImg = $.create(new ImageView(getBaseActivity()));//加载错误时显示
        errorImg.image(R.drawable.home_banner);
        errorImg.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().toast($.stringResId(R.string.net_work_error));
            }
        });
        list.add(errorImg);
        return list;
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();

        // The NameOption is read once and pushed into the gender, word count, birthday, surname
        // and region widgets.
        final NameOption nameOption = nameOptionManager.getNameOption();

        setGender(nameOption.getGender());
        setWordCount(nameOption.getCount());
        setBirthday(nameOption);
        setFirstName(nameOption.getFirstName());
        setCity(nameOption.getRegionGroup());

    }

    @Override
    public void onInjectEvent(){
        super.onInjectEvent();

        // The picker opens with 0 as its first argument and a source built from the saved count.
        // That count is read at click time and passed as a string.
        viewSelectWordCount.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                wordCountSelectSource.show(0, selectSourceManager.getWordCountSource(String.valueOf(nameOptionManager.getNameOption().getCount())));
            }
        });

        // Surname edits, birthday picks and region picks are handled inside nameOptionElement. The
        // pickers bound here are the ones created in initSelectBirthday and initSelectRegion.
        nameOptionElement.firstNameTextChange(etFirstName);

        nameOptionElement.bindBirthday(selectBirthday, viewBirthday);
        nameOptionElement.bindRegion(selectRegion, viewCity);

        btnNext.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                // checkLorveroSimple returns null when the form passes. Any other value is shown
                // as a toast, and no screen is opened.
                String r = nameOptionManager.checkLorveroSimple();
                if(r == null){
                    getBaseActivity().startActivityAnimate(SelectNameModeActivity.class);
                }else{
                    getBaseActivity().toast(r);
                }
            }
        });
    }

    //region 业务逻辑

    /**
     * @功能描述 : 初始化校验性别
     */
    void initCheckGender(){
        // checkGender drives the two images ivMale and ivFemale.
        checkGender = DecorateFactory.instance().createCheckGender(ivMale, ivFemale);

        checkGender.setCheckListener(new OnCheckGenderListener(){
            @Override
            public void onChecked(int gender){
                // Saves only when the picked gender differs from the stored one, so choosing the
                // current value writes nothing.
                if(nameOptionManager.getNameOption().getGender() != gender){
                    nameOptionManager.saveGender(gender);
                }
            }
        });
    }

    void initWordCount(){
        wordCountSelectSource = DecorateFactory.instance().createSelectSource($);
        wordCountSelectSource.setOnSelected(new OnSourceSelectedListener(){
            @Override
            public void onSelected(int action, int index, SelectItem item){
                // The label takes the item's text, while the stored count takes its int value. The
                // action and index arguments are not used.
                tvWordCount.text(item.getText());
                nameOptionManager.saveCount(item.getValueInt());
            }
        });
    }

    /**
     * @功能描述 : 初始化选择生日
     */
    void initSelectBirthday(){
        // The birthday picker is tied to tvBirthday, and tvCity plays the same role for the region
        // picker below.
        selectBirthday = nameOptionElement.getSelectBirthday(tvBirthday);
    }

    /**
     * @功能描述 : 初始化选择地区
     */
    void initSelectRegion(){
        selectRegion = nameOptionElement.getSelectCity(tvCity);
    }

    void setFirstName(String firstname){
        nameOptionElement.setText(etFirstName, firstname);
    }

    /**
     * @功能描述 : 设置性别
     */
    void setGender(int gender){
        checkGender.setGender(gender);
    }

    void setWordCount(int val){
        nameOptionElement.setWordCount(tvWordCount, val);
    }

    void setBirthday(NameOption nameOption){
        nameOptionElement.setBirthday(tvBirthday, nameOption);
    }

    /**
     * @功能描述 : 设置出生地
     */
    void setCity(RegionGroup regionGroup){
        nameOptionElement.setCity(tvCity, regionGroup);
    }

    //endregion
}
