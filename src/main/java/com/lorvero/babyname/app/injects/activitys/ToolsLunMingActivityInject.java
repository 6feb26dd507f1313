/*
 * Lets the user set a birthday and a city, both prefilled from the stored name option, and then go
 * on to ToolsLunMingNextActivity. onInjectFinish creates nameOptionElement and builds the birthday
 * and city selectors from it. After that, onInjectUI writes the stored values into tvDate and
 * tvCity.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.app.controllers.activities.ToolsLunMingNextActivity;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectRegion;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsLunMingActivityInject extends BaseActivityInject {

    INameOptionElement nameOptionElement;
    ISelectRegion selectRegion;

    @SNIOC
    INameOptionManager nameOptionManager;

    @SNIOC
    INameService nameService;


    SNElement btNext;

    SNElement viewDate;
    SNElement tvDate;

    SNElement viewCity;
    SNElement tvCity;

    ISelectBirthday selectBirthday;

    /**
     * This binds selectBirthday and selectRegion through nameOptionElement, which are assigned
     * only in onInjectFinish, so it needs that method to have run first. The next button carries
     * no data itself.
     */
    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                getBaseActivity().startActivityAnimate(ToolsLunMingNextActivity.class);
            }
        });

        nameOptionElement.bindBirthday(selectBirthday, viewDate);
        nameOptionElement.bindRegion(selectRegion, viewCity);
    }

    /**
     * The element and both selectors are created before onInjectUI, because setBirthday and
     * setCity use nameOptionElement.
     */
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        nameOptionElement = DecorateFactory.instance().createNameOptionElement($);
        initSelectBirthday();
        initSelectCity();
        onInjectUI();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        setBirthday(nameOptionManager.getNameOption());
        setCity(nameOptionManager.getNameOption().getRegionGroup());
    }

    void initSelectCity() {
        selectRegion = nameOptionElement.getSelectCity(tvCity);
    }

    void initSelectBirthday() {
        selectBirthday = nameOptionElement.getSelectBirthday(tvDate);
    }

    void setBirthday(NameOption nameOption) {
        nameOptionElement.setBirthday(tvDate, nameOption);
    }

    void setCity(RegionGroup regionGroup) {
        nameOptionElement.setCity(tvCity, regionGroup);
    }
}
