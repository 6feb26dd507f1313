/*
 * Asks nameService.qinggong for a predicted child sex from an age and a month picked in two
 * pickers. The picked values are kept in a ToolsOtherOption that is created fresh each time
 * onInjectUI runs, so an index of 0 means nothing has been chosen. When the next button is tapped,
 * getAge and getMonth turn the stored values into the request arguments. A reply of "1" shows the
 * boy view and a reply of "0" shows the girl view.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.domains.ToolsOtherOption;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsQingGongActivityInject extends BaseActivityInject {
    @SNIOC
    ISelectSourceManager selectSourceManager;

    @SNIOC
    INameOptionManager nameOptionManager;

    @SNIOC
    ITongjiManager tongjiManager;

    @SNIOC
    INameService nameService;


    SNElement btNext;

    SNElement viewMonth;
    SNElement tvMonth;

    SNElement viewAge;
    SNElement tvAge;

    SNElement viewSexGirl;
    SNElement viewSexBoy;

    ISelectSource monthSelectSource;
    ISelectSource ageSelectSource;


    /**
     * Replaced on each onInjectUI; the pickers write the chosen item's integer value into it.
     */
    ToolsOtherOption toolsOtherOption;

    /**
     * Both pickers are created before onInjectUI, whose setters only need selectSourceManager and
     * the new option.
     */
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        tongjiManager.event("212");
        initSelectMonth();
        initSelectAge();
        onInjectUI();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        toolsOtherOption = new ToolsOtherOption();
        setMonth(toolsOtherOption.getMonthIndex());
        setAge(toolsOtherOption.getAgeIndex());
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                $.openLoading();

                // A picked month with value 3 makes getMonth return 3; an unpicked month makes it
                // return 1.
                nameService.qinggong(getAge(toolsOtherOption.getAgeIndex()), getMonth(toolsOtherOption.getMonthIndex()), new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        $.closeLoading();
                        if (result.isSuccess()) {
                            String str = result.getResult(String.class);
                            // Any reply other than "1" or "0" leaves both views as they were.
                            if (str.equals("1")) {
                                viewSexGirl.visible($.GONE);
                                viewSexBoy.visible($.VISIBLE);
                            } else if(str.equals("0")){
                                viewSexGirl.visible($.VISIBLE);
                                viewSexBoy.visible($.GONE);
                            }
                        } else {
                            getBaseActivity().toast(result.getMessage());
                        }
                    }
                });
            }
        });

        viewAge.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // The current age value is passed to the source lookup as a string.
                ageSelectSource.show(0, selectSourceManager.getAgeSource(String.valueOf(toolsOtherOption.getAgeIndex())));
            }
        });

        viewMonth.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                monthSelectSource.show(0, selectSourceManager.getMonthSource(String.valueOf(toolsOtherOption.getMonthIndex())));
            }
        });
    }

    void initSelectMonth() {
        monthSelectSource = DecorateFactory.instance().createSelectSource($);
        // The item's integer value, not its position, is stored as the month index.
        monthSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int index, SelectItem item) {
                tvMonth.text(item.getText());
                toolsOtherOption.setMonthIndex(item.getValueInt());
            }
        });
    }

    void initSelectAge() {
        ageSelectSource = DecorateFactory.instance().createSelectSource($);
        ageSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int index, SelectItem item) {
                tvAge.text(item.getText());
                toolsOtherOption.setAgeIndex(item.getValueInt());
            }
        });
    }

    /**
     * A value of 0 shows a fixed default label; any other value shows the text of the matching
     * month item.
     */
    void setMonth(int val) {
        if (val == 0) {
            tvMonth.text($.stringResId(R.string.yiyue));
        } else {
            tvMonth.text(selectSourceManager.getMonthItemByValue(val).getText());
        }
    }

    /**
     * A value of 0 shows the age prompt string; any other value shows the matching age item's
     * text.
     */
    void setAge(int val) {
        if (val == 0) {
            tvAge.text($.stringResId(R.string.tools_select_qigong_age));
        } else {
            tvAge.text(selectSourceManager.getAgeItemByValue(val).getText());
        }
    }

    /**
     * When no age has been picked, the label text is parsed as an integer. Otherwise the stored
     * value is returned.
     */
    int getAge(int val) {
        if (val == 0) {
            return Integer.parseInt(tvAge.text());
        } else {
            return toolsOtherOption.getAgeIndex();
        }
    }

    /**
     * When no month has been picked, this falls back to month 1. Otherwise the stored value is
     * returned.
     */
    int getMonth(int val) {
        if (val == 0) {
            return Integer.parseInt("1");
        } else {
            return toolsOtherOption.getMonthIndex();
        }
    }
}
