/*
 * Binds one row of a store list. When the row carries no StoreModel, it binds the list header
 * instead: a baby-name option form, a banner carousel and four master cards. onInjectUI first
 * builds every manager through ManagerFactory, then picks the mode from getData(StoreModel.class).
 * A store row fills labels, prices and Picasso images from its first goods entry and opens a
 * formatted store URL on tap. The header restores the saved name options into the form and wires
 * its click and selection handlers. It also fills the banners and master cards from the
 * asynchronous getDataBase result. The word count, gender and next-step handlers all read or write
 * the same nameOptionManager state.
 */
package com.lorvero.babyname.controllers.injects;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.SelectNameModeActivity;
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
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataBannerImageModel;
import com.lorvero.babyname.models.DataMasterModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.StoreModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNImageView;
import com.sn.controlers.SNSlideBanner;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapterViewInject extends BaseInject {

    /**
     * Root of the header layout. onInjectUI shows it only when no StoreModel is bound, and then
     * hides list; a store row does the reverse.
     */
    @SNInjectElement(id = R.id.store_header)
    SNElement header;
    /**
     * Root of the store row layout. In store mode the whole row is the tap target that opens the
     * store page.
     */
    @SNInjectElement(id = R.id.store_list)
    SNElement list;

    @SNInjectElement(id = R.id.viewSelectWordCount)
    SNElement viewSelectWordCount;

    @SNInjectElement(id = R.id.viewBirthday)
    SNElement viewBirthday;

    @SNInjectElement(id = R.id.viewCity)
    SNElement viewCity;

    @SNInjectElement(id = R.id.tvWordCount)
    SNElement tvWordCount;

    @SNInjectElement(id = R.id.tvBirthday)
    SNElement tvBirthday;

    @SNInjectElement(id = R.id.tvCity)
    SNElement tvCity;

    /**
     * Holds an SNSlideBanner; initBanner reaches it through toView and hands it the built banner
     * elements.
     */
    @SNInjectElement(id = R.id.slideBannser)
    SNElement slideBannser;

    @SNInjectElement(id = R.id.ivFemale)
    SNElement ivFemale;

    @SNInjectElement(id = R.id.ivMale)
    SNElement ivMale;

    @SNInjectElement(id = R.id.btnNext)
    SNElement btnNext;

    @SNInjectElement(id = R.id.etFirstName)
    SNElement etFirstName;

    @SNInjectElement(id = R.id.tvHomeMasterTitle1)
    SNElement tvHomeMasterTitle1;

    @SNInjectElement(id = R.id.tvHomeMasterTitle2)
    SNElement tvHomeMasterTitle2;

    @SNInjectElement(id = R.id.tvHomeMasterTitle3)
    SNElement tvHomeMasterTitle3;

    @SNInjectElement(id = R.id.tvHomeMasterTitle4)
    SNElement tvHomeMasterTitle4;

    @SNInjectElement(id = R.id.tvHomeMasterName1)
    SNElement tvHomeMasterName1;

    @SNInjectElement(id = R.id.tvHomeMasterName2)
    SNElement tvHomeMasterName2;

    @SNInjectElement(id = R.id.tvHomeMasterName3)
    SNElement tvHomeMasterName3;

    @SNInjectElement(id = R.id.tvHomeMasterName4)
    SNElement tvHomeMasterName4;

    @SNInjectElement(id = R.id.ivHomeMaster1)
    SNElement ivHomeMaster1;

    @SNInjectElement(id = R.id.ivHomeMaster2)
    SNElement ivHomeMaster2;

    @SNInjectElement(id = R.id.ivHomeMaster3)
    SNElement ivHomeMaster3;

    @SNInjectElement(id = R.id.ivHomeMaster4)
    SNElement ivHomeMaster4;

    @SNInjectElement(id = R.id.ivBannerMaster)
    SNElement ivBannerMaster;

    @SNInjectElement(id = R.id.all_master)
    SNElement all_master;
    /**
     * Placeholder image for the banner area. It is given its bitmap at once but only made visible
     * after a 200 ms delay.
     */
    @SNInjectElement(id = R.id.ivBannerloading)
    SNElement ivBannerloading;

    //商店model
    StoreModel storeModel;

    //商品标题
    @SNInjectElement(id = R.id.title)
    SNElement title;

    /**
     * The elements from here to discount are filled only in store mode, from storeModel and its
     * first goods entry.
     */
    @SNInjectElement(id = R.id.seller_position)
    SNElement seller_position;

    @SNInjectElement(id = R.id.seller_photo)
    SNElement seller_photo;

    @SNInjectElement(id = R.id.seller_name)
    SNElement seller_name;

    @SNInjectElement(id = R.id.seller_distance)
    SNElement seller_distance;

    @SNInjectElement(id = R.id.photo1)
    SNElement photo1;

    @SNInjectElement(id = R.id.photo2)
    SNElement photo2;

    @SNInjectElement(id = R.id.photo3)
    SNElement photo3;

    @SNInjectElement(id = R.id.position)
    SNElement position;

    @SNInjectElement(id = R.id.oldprice)
    SNElement oldprice;

    @SNInjectElement(id = R.id.newprice)
    SNElement newprice;

    @SNInjectElement(id = R.id.discount)
    SNElement discount;

    //管理器
    ICheckGenderManager checkGenderManager;
    /**
     * Every manager field is assigned in initManager before either display mode runs, so click
     * handlers in both modes can use them.
     */
    IIntentManager intentManager;
    ITongjiManager tongjiManager;
    IDataManager dataManager;
    IAppManager appManager;
    IDashiManager dashiManager;
    INameOptionElementManager nameOptionElementManager;
    ISelectSourceDataManager selectSourceDataManager;

    /**
     * Picker for the name's word count; its selection listener writes the label and the saved
     * count together.
     */
    ISelectSourceManager wordCountSelectSourceManager;

    ISelectBirthdayManager selectBirthdayManager;

    ISelectRegionManager selectRegionManager;

    INameOptionManager nameOptionManager;

    /**
     * Banner elements for the carousel, rebuilt on each initBanner call and replaced by
     * getDefaultBanner when no banner data is available.
     */
    List<SNElement> banners;


    public StoreAdapterViewInject(SNElement e) {
        super(e);
    }

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
    }

    /**
     * Managers are created before the mode check because store mode needs appManager for its click
     * handler, not only the header.
     */
    @Override
    public void onInjectUI() {
        super.onInjectUI();
        initManager();
        storeModel = getData(StoreModel.class);
        if(null==storeModel) {
            // A null model marks the header position of the list, so the header layout is shown
            // and the row layout is hidden.
            header.visible(View.VISIBLE);
            list.visible(View.GONE);
            ivBannerloading.image($.bitmapResId(R.drawable.banner_loading));
            // The loading image is set now but shown after 200 ms, which keeps it hidden if the
            // view is already replaced within that delay.
            $.util.threadDelayed(200, new SNThreadDelayedListener() {
                @Override
                public void onFinish() {
                    ivBannerloading.visible(View.VISIBLE);
                }
            });
            // Installs the gender listener before initNameOptionData pushes the saved gender into
            // the views. Any check callback fired then compares against the saved value and skips
            // the redundant save.
            initCheckGender();
            initBanner();

            initNameOptionData();
            initEvent()    ;
            initHomeMater();
        }
        else
        {
            header.visible(View.GONE);
            list.visible(View.VISIBLE);
            seller_name.text(storeModel.getTitle());
            // Prices come as strings from the first goods entry and are shown with a ¥ prefix; the
            // row expects goods to hold at least one item.
            newprice.text("¥"+storeModel.getGoods().get(0).getPrice());
            oldprice.text("¥"+storeModel.getGoods().get(0).getOriginal_price());
            // ORs the strike-through bit into the existing paint flags so that the other flags on
            // the old price text stay set.
            oldprice.toView(TextView.class).getPaint().setFlags(oldprice.toView(TextView.class).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The discount is integer arithmetic on the parsed price strings, in tenths. For
            // example, price 45 and original 90 give 450/90 = 5, shown as 5折. Price 49 gives
            // 490/90, which truncates to 5 as well. A non-integer string or a zero original price
            // throws, and the catch leaves the discount label untouched.
            try
            {
                discount.text(Integer.parseInt(storeModel.getGoods().get(0).getPrice())*10/Integer.parseInt(storeModel.getGoods().get(0).getOriginal_price())+"折");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            seller_distance.text("已售"+storeModel.getGoods().get(0).getSailed());
            title.text(storeModel.getGoods().get(0).getTitle());
            seller_position.text("来自 "+storeModel.getAddress());
            // The store logo is loaded into seller_photo and cropped to a circle. The key "circle"
            // lets Picasso's cache tell this transformed bitmap apart from an untransformed one.
            Picasso.with($.getContext())
                    .load(storeModel.getLogo())
                    .placeholder(R.drawable.avatar_def)
                    .transform(new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {
                            return $.util.imgCircle(source);
                        }
                        @Override
                        public String key() {
                            return "circle";
                        }
                    })
                    .into(seller_photo.toView(ImageView.class));
            // The three thumbnails read slide indices 0, 1 and 2, so the first goods entry needs
            // at least three slide URLs. Each image is resized to 50 dp in pixels and shows
            // loadding_z until it arrives.
            Picasso.with($.getContext())
                    .load(storeModel.getGoods().get(0).getSlides().get(0))
                    .resize($.px(50), $.px(50)).placeholder(R.drawable.loadding_z)
                    .into(photo1.toView(ImageView.class));
            Picasso.with($.getContext())
                    .load(storeModel.getGoods().get(0).getSlides().get(1))
                    .resize($.px(50), $.px(50)).placeholder(R.drawable.loadding_z)
                    .into(photo2.toView(ImageView.class));
            Picasso.with($.getContext())
                    .load(storeModel.getGoods().get(0).getSlides().get(2))
                    .resize($.px(50), $.px(50)).placeholder(R.drawable.loadding_z)
                    .into(photo3.toView(ImageView.class));
            position.text(storeModel.getDistance()+"km");
            // The store URL is built at click time, so it uses whichever user is current when
            // tapped. The user's token, nickname and avatar plus the store id fill
            // APIConfig.WEBAPI_STORE in that order.
            list.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement element) {
                    // 店铺链接参数：登录token、昵称、头像、店铺id
                    String url =  $.util.strFormat(APIConfig.WEBAPI_STORE, UserModel.getCurrentUser().getJiamingTuanToken(),UserModel.getCurrentUser().getNicheng(),UserModel.getCurrentUser().getAvatar(),storeModel.getId());
                    appManager.openUrlInApp(url);
                }
            });
        }

    }

    /**
     * Creates managers through ManagerFactory bound to this element's $ context. The gender,
     * birthday and region managers are tied to their views here, so those views must already be
     * injected.
     */
    private void initManager() {
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();

        dataManager = ManagerFactory.instance($).createDataManager();
        appManager = ManagerFactory.instance($).createAppManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        checkGenderManager = ManagerFactory.instance($).createCheckGenderManager(ivMale, ivFemale);
        nameOptionElementManager = ManagerFactory.instance($).createNameOptionElementManager();
        selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
        // The birthday and region pickers come from nameOptionElementManager rather than the
        // factory, and are given the labels they update.
        selectBirthdayManager = nameOptionElementManager.getSelectBirthday(tvBirthday);

        selectRegionManager = nameOptionElementManager.getSelectCity(tvCity);

        wordCountSelectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
        // A chosen word count updates the label text and stores its integer value. The picker's
        // content and list indices are ignored.
        wordCountSelectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int contentIndex, int listIndex, SelectItemModel selectItemModel) {
                tvWordCount.text(selectItemModel.getText());
                nameOptionManager.saveCount(selectItemModel.getValueInt());
            }
        });

        dashiManager = ManagerFactory.instance($).createDashiManager();

    }

    /**
     * Header-only wiring of user input. It relies on the managers from initManager and the
     * bindings set up there.
     */
    void initEvent() {
        viewSelectWordCount.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Builds the picker source from the currently saved count as a string, so the list
                // is produced fresh on each tap.
                wordCountSelectSourceManager.show(0, selectSourceDataManager.getWordCountSource(String.valueOf(nameOptionManager.getNameOption().getCount())));
            }
        });

        // Hands the first-name field and the birthday and region rows to nameOptionElementManager,
        // which attaches their change and click handling.
        nameOptionElementManager.firstNameTextChange(etFirstName);
        nameOptionElementManager.bindBirthday(selectBirthdayManager, viewBirthday);
        nameOptionElementManager.bindRegion(selectRegionManager, viewCity);
        btnNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // checkLorveroSimple returns null when the saved options are enough to continue;
                // any other value is a message shown as a toast, and the next screen is not
                // opened.
                String msg = nameOptionManager.checkLorveroSimple();
                if (msg == null) {
                    getBaseActivity().startActivityAnimate(SelectNameModeActivity.class);
                } else {
                    getBaseActivity().toast(msg);
                }
            }
        });

        // The all-masters link and the master banner image both lead to the same page through
        // openDashiUrl.
        all_master.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                openDashiUrl();
            }
        });
        ivBannerMaster.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                openDashiUrl();
            }
        });

    }


    /**
     * Fetches base data on every call and fills the shop home URL template with the current user's
     * id and "android". If the fetch fails, the tap does nothing and shows no message.
     */
    void openDashiUrl() {
        dataManager.getDataBase(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if (asyncManagerResult.isSuccess()) {
                    DataAppModel model = asyncManagerResult.getResult(DataAppModel.class);
                    String url = $.util.strFormat(model.getDataShop().getHome(), UserModel.getCurrentUser().getId(), "android");
                    appManager.openUrlInApp(url);
                }
            }
        });
    }


    /**
     * Fills the four master cards from the masters list in base data, using entries 0 to 3 in
     * order. The list therefore needs at least four items. Each photo is center-cropped to 50 dp
     * and shows loadding_z until loaded.
     */
    void initHomeMater() {
        dataManager.getDataBase(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if (asyncManagerResult.isSuccess()) {
                    DataAppModel model = asyncManagerResult.getResult(DataAppModel.class);

                    List<DataMasterModel> list = model.getMasters();

                    Picasso.with($.getContext())
                            .load(list.get(0).getHome())
                            .resize($.px(50), $.px(50)).centerCrop().placeholder(R.drawable.loadding_z)
                            .into(ivHomeMaster1.toView(ImageView.class));
                    Picasso.with($.getContext())
                            .load(list.get(1).getHome())
                            .resize($.px(50), $.px(50)).centerCrop().placeholder(R.drawable.loadding_z)
                            .into(ivHomeMaster2.toView(ImageView.class));
                    Picasso.with($.getContext())
                            .load(list.get(2).getHome())
                            .resize($.px(50), $.px(50)).centerCrop().placeholder(R.drawable.loadding_z)
                            .into(ivHomeMaster3.toView(ImageView.class));
                    Picasso.with($.getContext())
                            .load(list.get(3).getHome())
                            .resize($.px(50), $.px(50)).centerCrop().placeholder(R.drawable.loadding_z)
                            .into(ivHomeMaster4.toView(ImageView.class));

                    tvHomeMasterTitle1.text(list.get(0).getTitle());
                    tvHomeMasterTitle2.text(list.get(1).getTitle());
                    tvHomeMasterTitle3.text(list.get(2).getTitle());
                    tvHomeMasterTitle4.text(list.get(3).getTitle());

                    tvHomeMasterName1.text(list.get(0).getName());
                    tvHomeMasterName2.text(list.get(1).getName());
                    tvHomeMasterName3.text(list.get(2).getName());
                    tvHomeMasterName4.text(list.get(3).getName());

                }
            }
        });
    }


    /**
     * Restores the saved name options into the form views: gender, word count, birthday, first
     * name and region. It is called from onInjectUI before initEvent attaches the input handlers.
     */
    void initNameOptionData() {
        final NameOptionModel no = nameOptionManager.getNameOption();
        setGender(no.getGender());
        setGender(no.getGender());
        setWordCount(no.getCount());
        setBirthday(no);
        setFirstName(no.getFirstName());
        setCity(no.getRegionGroup());
    }


    /**
     * Builds carousel elements from the banner list in base data. Entries with isShow false are
     * skipped, and the click action of each kept entry is chosen by its controller name.
     */
    void initBanner() {
        // The list is replaced here and again inside the callback on the fallback paths, so the
        // carousel only ever receives the list finished in that callback.
        banners = new ArrayList<>();
        dataManager.getDataBase(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    final DataAppModel dataImage = result.getResult(DataAppModel.class);
                    ArrayList<DataBannerImageModel> imgs = dataManager.getBanners(dataImage);
                    if (imgs != null && imgs.size() > 0) {

                        for (final DataBannerImageModel i : imgs) {
                            if (!i.isShow())
                                continue;

                            // Each banner is a new SNImageView stretched with FIT_XY. Its image
                            // URL depends on the app's image language and is resized to 300 by 150
                            // dp.
                            SNElement e = $.create(new SNImageView(getBaseActivity()));
                            e.scaleType(ImageView.ScaleType.FIT_XY);
                            e.adjustViewBounds(true);
                            Picasso.with($.getContext()).load(i.getImageUrl(appManager.getImageLang()))
                                    .resize($.px(300), $.px(150))
                                    .placeholder(R.drawable.default_banner)
                                    .into(e.toView(ImageView.class));

                            // Controller names not matched below still produce a banner, added
                            // without a click handler.
                            switch (i.getControllerName()) {
                                case "master": {
                                    e.click(new SNOnClickListener() {
                                        @Override
                                        public void onClick(SNElement element) {
                                            tongjiManager.event("240");
                                            // The banner URL passes through dashiManager.pase with
                                            // a source label before it is opened. The in-app view
                                            // is used only when the user supports ads and the
                                            // banner does not request the system browser.
                                            String url = dashiManager.pase(i.getUrl(), "首页大师banner");
                                            if (UserModel.getCurrentUser().getIsSupportAd() && !i.isOpenSystemBorwser()) {
                                                appManager.openUrlInApp(url);
                                            } else {
                                                appManager.openUrl(url);
                                            }

                                        }
                                    });
                                    break;
                                }
                                case "post": {
                                    e.click(new SNOnClickListener() {
                                        @Override
                                        public void onClick(SNElement element) {
                                            // For post banners the URL field carries a numeric
                                            // topic id, which is parsed when tapped.
                                            SNSTopicHelper.openSNSTopicDetail(Integer.parseInt(i.getUrl()), getBaseActivity());
                                        }
                                    });
                                    break;
                                }
                                case "dotask": {
                                    e.click(new SNOnClickListener() {
                                        @Override
                                        public void onClick(SNElement element) {
                                            tongjiManager.event("236");
                                            // Opens the gold task screen at index 0 with request
                                            // code 100, so its result comes back to the hosting
                                            // activity under that code.
                                            getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(0), 100);
                                        }
                                    });
                                    break;
                                }
                                case "activity": {
                                    // 不支持活动领码时不显示该banner
                                    if (UserModel.getCurrentUser().getIsSupportEventGetCode() == 0)
                                        continue;
                                    e.click(new SNOnClickListener() {
                                        @Override
                                        public void onClick(SNElement element) {
                                            tongjiManager.event("105");
                                            // Passes the activity data from the same base data
                                            // result, captured through the final dataImage.
                                            dataManager.goJMActivity(dataImage.getDataActivity());
                                        }
                                    });


                                    break;
                                }
                                case "zonghe": {
                                    e.click(new SNOnClickListener() {
                                        @Override
                                        public void onClick(SNElement element) {
                                            tongjiManager.event("237");
                                            getBaseActivity().goZongheLorveRo();
                                        }
                                    });
                                    break;
                                }
                                case "openurl": {
                                    e.click(new SNOnClickListener() {
                                        @Override
                                        public void onClick(SNElement element) {
                                            String url = dashiManager.pase(i.getUrl(), "首页链接banner");
                                            // Same source labelling as master banners, but here
                                            // the user and browser flags choose openUrl when both
                                            // hold and openUrlInApp otherwise.
                                            if (UserModel.getCurrentUser().getIsSupportAd() && !i.isOpenSystemBorwser()) {
                                                appManager.openUrl(url);
                                            } else {
                                                appManager.openUrlInApp(url);
                                            }
                                        }
                                    });
                                    break;
                                }
                            }
                            banners.add(e);
                        }
                    } else {
                        // The single default banner is used only when the data has no banner
                        // entries. If entries exist but all are hidden or dropped, banners stays
                        // empty.
                        banners = getDefaultBanner();
                    }


                } else {
                    banners = getDefaultBanner();
                }
                // Sets the banners and then a 25 dp curve on the slide banner; any exception, such
                // as the view not being an SNSlideBanner, is printed and ignored.
                try {
                    slideBannser.toView(SNSlideBanner.class).setBanners(banners);
                    slideBannser.toView(SNSlideBanner.class).setCurveShape($.px(25));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Saves a newly checked gender only when it differs from the stored value, so re-selecting the
     * current gender writes nothing.
     */
    void initCheckGender() {
        checkGenderManager.setCheckListener(new OnCheckGenderListener() {
            @Override
            public void onChecked(int gender) {
                if (nameOptionManager.getNameOption().getGender() != gender) {
                    nameOptionManager.saveGender(gender);
                }
            }
        });

    }


    /**
     * The setters below forward stored values to the managers that own the matching views, so the
     * display formatting lives in those managers.
     */
    void setGender(int gender) {
        checkGenderManager.setGender(gender);
    }

    void setFirstName(String firstName) {
        nameOptionElementManager.setText(etFirstName, firstName);
    }

    void setWordCount(int count) {
        nameOptionElementManager.setWordCount(tvWordCount, count);
    }

    void setBirthday(NameOptionModel nameOptionModel) {
        nameOptionElementManager.setBirthday(tvBirthday, nameOptionModel);
    }

    void setCity(RegionGroupModel rg) {
        nameOptionElementManager.setCity(tvCity, rg);
    }

    /**
     * Fallback carousel content: one element showing the loading image. Tapping it shows the
     * network error string, since this list stands in for banners that could not be loaded.
     */
    public List<SNElement> getDefaultBanner() {
        List<SNElement> bs = new ArrayList<>();


        SNElement e = $.create(new ImageView(getBaseActivity()));
        e.image(R.drawable.banner_loading);
        e.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                getBaseActivity().toast($.stringResId(R.string.net_work_error));
            }
        });
        bs.add(e);
        return bs;
    }


}
