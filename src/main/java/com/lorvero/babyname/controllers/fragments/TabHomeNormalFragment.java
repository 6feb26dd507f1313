/*
 * Drives the home form for gender, first name, birthday, city and word count. It fills the views
 * from the saved name option and writes choices back through nameOptionManager. The managers are
 * created in onInitManager and created again each time the fragment becomes user-visible. The same
 * three init steps then bind the gender listener, fill the views and wire the click and picker
 * events. The next button validates with checkLorveroSimple and opens SelectNameModeActivity.
 * onLoadElement also shows the banner placeholder after a delay and starts the home sliders.
 */
package com.lorvero.babyname.controllers.fragments;

import android.widget.ImageView;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.SelectNameModeActivity;
import com.lorvero.babyname.cores.mgview.MGImages;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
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
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.List;

public class TabHomeNormalFragment extends BaseFragment {

    /**
     * All of these are filled in onInitManager. Several are replaced in onUserVisible, and
     * appManager is replaced again in onVisible.
     */
    IDataManager dataManager;
    IAppManager appManager;
    IIntentManager intentManager;
    ICheckGenderManager checkGenderManager;
    INameOptionElementManager nameOptionElementManager;
    INameOptionManager nameOptionManager;
    ISelectBirthdayManager selectBirthdayManager;
    ISelectRegionManager selectRegionManager;
    ISelectSourceManager wordCountSelectSourceManager;
    ISelectSourceDataManager selectSourceDataManager;
    ITongjiManager tongjiManager;


    @SNInjectElement(id = R.id.ivBannerloading)
    SNElement ivBannerloading;

    @SNInjectElement(id = R.id.ivMale)
    SNElement ivMale;
    @SNInjectElement(id = R.id.ivFemale)
    SNElement ivFemale;

    @SNInjectElement(id = R.id.etFirstName)
    SNElement etFirstName;
    @SNInjectElement(id = R.id.viewBirthday)
    SNElement viewBirthday;
    @SNInjectElement(id = R.id.viewCity)
    SNElement viewCity;

    @SNInjectElement(id = R.id.tvBirthday)
    SNElement tvBirthday;
    @SNInjectElement(id = R.id.tvCity)
    SNElement tvCity;
    @SNInjectElement(id = R.id.tvWordCount)
    SNElement tvWordCount;
    @SNInjectElement(id = R.id.btnNext)
    SNElement btnNext;
    @SNInjectElement(id = R.id.viewSelectWordCount)
    SNElement viewSelectWordCount;
    @SNInjectElement(id = R.id.slideBannser)
    SNElement slideBannser;

    @Override
    public void onVisible() {
        super.onVisible();
        appManager = ManagerFactory.instance($).createAppManager();
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_home));
        getBaseActivity().showNavBar();

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

        // Fresh managers are bound to the current views each time the fragment becomes
        // user-visible. The listener and view setup below is then repeated so it uses these new
        // instances.
        checkGenderManager = ManagerFactory.instance($).createCheckGenderManager(ivMale, ivFemale);

        nameOptionElementManager = ManagerFactory.instance($).createNameOptionElementManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();

        selectBirthdayManager = nameOptionElementManager.getSelectBirthday(tvBirthday);
        selectRegionManager = nameOptionElementManager.getSelectCity(tvCity);

        wordCountSelectSourceManager = ManagerFactory.instance($).createSelectSourceManager();

        // A chosen word count updates the label and saves the item's integer value as the option's
        // count.
        wordCountSelectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int groupPosition, int childPosition, SelectItemModel selectItemModel) {
                tvWordCount.text(selectItemModel.getText());

                nameOptionManager.saveCount(selectItemModel.getValueInt());
            }
        });

        // The gender listener is set before initNameOptionData calls setGender. If setting the
        // gender fires the listener, the check at 628 sees the saved value and saves nothing.
        initCheckGender();
        initNameOptionData();
        initEvent();

    }

    @Override
    public void onLoadElement(SNElement snElement) {
        super.onLoadElement(snElement);
        // The placeholder image is rounded with imgCurve and made visible only when
        // threadDelayed(200) finishes.
        ivBannerloading.image($.util.imgCurve($.bitmapResId(R.drawable.banner_loading), $.px(15.0F)));
        $.util.threadDelayed(200, new SNThreadDelayedListener() {
            @Override
            public void onFinish() {
                ivBannerloading.visible(View.VISIBLE);
            }
        });
        MGImages.create($, slideBannser).initHomeSliders();

        // These steps use the managers created in onInitManager, so that method has to have run
        // first.
        initCheckGender();
        initNameOptionData();
        initEvent();

    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        dataManager = ManagerFactory.instance($).createDataManager();
        appManager = ManagerFactory.instance($).createAppManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();

        checkGenderManager = ManagerFactory.instance($).createCheckGenderManager(ivMale, ivFemale);

        nameOptionElementManager = ManagerFactory.instance($).createNameOptionElementManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();

        selectBirthdayManager = nameOptionElementManager.getSelectBirthday(tvBirthday);
        selectRegionManager = nameOptionElementManager.getSelectCity(tvCity);

        wordCountSelectSourceManager = ManagerFactory.instance($).createSelectSourceManager();

        // Same handler as in onUserVisible, so picking a word count behaves the same before and
        // after the managers are recreated.
        wordCountSelectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int groupPosition, int childPosition, SelectItemModel selectItemModel) {
                tvWordCount.text(selectItemModel.getText());

                nameOptionManager.saveCount(selectItemModel.getValueInt());
            }
        });

    }

    void initEvent() {
        viewSelectWordCount.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // The picker opens at group 0, and the saved count is passed as a string to
                // getWordCountSource.
                wordCountSelectSourceManager.show(0, selectSourceDataManager.getWordCountSource(String.valueOf(nameOptionManager.getNameOption().getCount())));
            }
        });
        // Links text edits, the birthday picker and the region picker to their views through
        // nameOptionElementManager.
        nameOptionElementManager.firstNameTextChange(etFirstName);
        nameOptionElementManager.bindBirthday(selectBirthdayManager, viewBirthday);
        nameOptionElementManager.bindRegion(selectRegionManager, viewCity);
        btnNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                nextLorvero();
            }
        });
    }

    void nextLorvero() {
        // A null result means the form passed the check; any other value is shown to the user as a
        // toast, and the next screen is not opened.
        String error = nameOptionManager.checkLorveroSimple();
        if (error == null) {
            next();
        } else {
            getBaseActivity().toast(error);
        }

    }

    void next() {
        getBaseActivity().startActivityAnimate(SelectNameModeActivity.class);
    }

    void initNameOptionData() {
        // Each view is filled from the saved option, so the form shows the values chosen earlier.
        NameOptionModel nameOptionModel = nameOptionManager.getNameOption();
        setGender(nameOptionModel.getGender());
        setGender(nameOptionModel.getGender());
        setWordCount(nameOptionModel.getCount());
        setBirthday(nameOptionModel);
        setFirstName(nameOptionModel.getFirstName());
        setCity(nameOptionModel.getRegionGroup());
    }

    void initCheckGender() {
        checkGenderManager.setCheckListener(new OnCheckGenderListener() {
            @Override
            public void onChecked(int i) {

                // Saves only on a real change; for example, checking gender 1 when 1 is already
                // saved writes nothing.
                if (nameOptionManager.getNameOption().getGender() != i) {
                    nameOptionManager.saveGender(i);
                }
            }
        });
    }

    void setGender(int gender) {
        checkGenderManager.setGender(gender);
    }

    void setFirstName(String firstName) {
        nameOptionElementManager.setText(etFirstName, firstName);
    }

    void setWordCount(int wordCount) {
        nameOptionElementManager.setWordCount(tvWordCount, wordCount);
    }

    void setBirthday(NameOptionModel model) {
        nameOptionElementManager.setBirthday(tvBirthday, model);
    }

    void setCity(RegionGroupModel regionGroupModel) {
        nameOptionElementManager.setCity(tvCity, regionGroupModel);
    }

    /**
     * Builds a one-item banner list whose image shows the network-error message when tapped.
     */
    public List<SNElement> getDefaultBanner() {
        List<SNElement> list = new ArrayList<>();
        SNElement ivBanner = $.create(new ImageView(getBaseActivity()));
        ivBanner.image(R.drawable.banner_loading);
        ivBanner.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().toast($.stringResId(R.string.net_work_error));
            }
        });
        list.add(ivBanner);
        return list;
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_normal;
    }


}
