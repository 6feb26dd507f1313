/*
 * Sets up the first step of a tool. Birthday and city selectors come from the name-option element
 * made by DecorateFactory and are bound to the date and city views. Their labels are filled from
 * the name option held by nameOptionManager, and the next button opens ToolsCaiYunNexActivity.
 * onInjectFinish must create nameOptionElement before the selectors are made and bound, because
 * each of those steps calls it.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.app.controllers.activities.ToolsCaiYunNexActivity;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectRegion;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsCaiYunActivityInject extends BaseActivityInject{

    /**
     * Created in onInjectFinish. Every helper below dereferences it, so none of them may run
     * before that point.
     */
    INameOptionElement nameOptionElement;
    ISelectRegion selectRegion;
    ISelectBirthday selectBirthday;

    SNElement
        viewDate,
        viewCity,
        btNext,
        tvCity,
        tvDate;

    @SNIOC
    INameOptionManager nameOptionManager;

    @SNIOC
    INameService nameService;

    @SNIOC
    ITongjiManager tongjiManager;

    @SNIOC
    IIntentManager intentManager;

    public void onInjectEvent() {
        super.onInjectEvent();
        btNext.click(new SNOnClickListener() {
            public void onClick(SNElement e) {
                getBaseActivity().startActivityAnimate(ToolsCaiYunNexActivity.class);
            }
        });
    }

    /**
     * The order matters: first the element, then the selectors built on tvDate and tvCity, then
     * binding them to viewDate and viewCity, and last onInjectUI to show the current values.
     */
    public void onInjectFinish() {
        super.onInjectFinish();
        DecorateFactory decorateFactory = DecorateFactory.instance();
        nameOptionElement = decorateFactory.createNameOptionElement(this.$);
        tongjiManager.event("211");
        initSelectBirthday();
        initSelectCity();
        nameOptionElement.bindBirthday(selectBirthday, viewDate);
        nameOptionElement.bindRegion(selectRegion, viewCity);

        onInjectUI();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        setBirthday(nameOptionManager.getNameOption());
        setCity(nameOptionManager.getNameOption().getRegionGroup());
    }

    void initSelectCity() {
        selectRegion = nameOptionElement.getSelectCity(this.tvCity);
    }

    void initSelectBirthday() {
        selectBirthday = nameOptionElement.getSelectBirthday(tvDate);
    }


    void setBirthday(NameOption nameOption){
        nameOptionElement.setBirthday(tvDate,  nameOption);
    }

    void setCity(RegionGroup region){
        nameOptionElement.setCity(tvCity, region);
    }

}
