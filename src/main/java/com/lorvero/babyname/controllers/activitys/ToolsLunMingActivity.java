/*
 * Shows a form with the birthday and city taken from the stored name option, lets taps on their
 * rows open the matching pickers, and moves on to ToolsLunMingNextActivity when the next button is
 * pressed. The pickers are obtained from the element manager in onInitManager and fetched again in
 * onCreate, before initClick binds the rows.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectRegionManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsLunMingActivity extends BaseActivity {

    @SNInjectElement(id = R.id.viewDate)
    SNElement viewDate;
    @SNInjectElement(id = R.id.tvDate)
    SNElement tvDate;
    @SNInjectElement(id = R.id.tvCity)
    SNElement tvCity;

    @SNInjectElement(id = R.id.viewCity)
    SNElement viewCity;

    @SNInjectElement(id = R.id.btNext)
    SNElement btNext;
    ISelectBirthdayManager iSelectBirthdayManager;
    ISelectRegionManager iSelectRegionManager;

    INameManager nameManager;
    INameOptionManager nameOptionManager;
    INameOptionElementManager iNameOptionElementManager;
    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_lunming));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        iNameOptionElementManager=ManagerFactory.instance($).createNameOptionElementManager();
        nameManager=ManagerFactory.instance($).createNameManager();
        nameOptionManager=ManagerFactory.instance($).createNameOptionManager();
        iSelectBirthdayManager=iNameOptionElementManager.getSelectBirthday(tvDate);
        iSelectRegionManager=iNameOptionElementManager.getSelectCity(tvCity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSelectBirthday();
        initSelectCity();
        // initUI runs after the pickers are in place and fills tvDate and tvCity from the stored
        // option.
        initUI();
        initClick();
    }
    private void initClick(){
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Only the class is passed, with no extras; the next screen reads the stored name
                // option on its own when it is created.
                startActivityAnimate(ToolsLunMingNextActivity.class);
            }
        });
        // Taps on viewDate and viewCity open the birthday and city pickers, which are tied to
        // tvDate and tvCity.
        iNameOptionElementManager.bindBirthday(iSelectBirthdayManager,viewDate);
        iNameOptionElementManager.bindRegion(iSelectRegionManager,viewCity);
    }

    private void initUI() {
        setBirthday(nameOptionManager.getNameOption());
        // The city row shows the region group saved in the stored option.
        setCity(nameOptionManager.getNameOption().getRegionGroup());
    }
    void initSelectCity()
    {
        // Replaces the city picker obtained in onInitManager with a fresh one for the same view.
        iSelectRegionManager=iNameOptionElementManager.getSelectCity(tvCity);
    }
    void initSelectBirthday() {
        iSelectBirthdayManager = iNameOptionElementManager.getSelectBirthday(tvDate);
    }
    void setBirthday(NameOptionModel model) {
        iNameOptionElementManager.setBirthday(tvDate, model);
    }
    void setCity(RegionGroupModel model) {
        iNameOptionElementManager.setCity(tvCity, model);
    }
    @Override
    public int onLayout() {
        return R.layout.activity_tools_lun_ming;
    }
}
