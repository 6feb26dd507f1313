/*
 * Screen that lets the user choose an age and a month from two pickers and then asks
 * nameManager.qinggong for a result, shown as either the boy view or the girl view. The chosen
 * values live in a ToolsOtherOptionModel: the picker callbacks write to it, and the request reads
 * it through getAge and getMonth. onCreate uses the managers built in onInitManager. It registers
 * the picker callbacks, then creates the model and fills the labels in initUI, and only after that
 * wires the clicks, because every click handler dereferences toolsOtherOption.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.ToolsOtherOptionModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsQingGongActivity extends BaseActivity {
    @SNInjectElement(id = R.id.tvAge)
    SNElement tvAge;
    @SNInjectElement(id = R.id.tvMonth)
    SNElement tvMonth;
    @SNInjectElement(id = R.id.btNext)
    SNElement btNext;
    @SNInjectElement(id = R.id.viewSexBoy)
    SNElement viewSexBoy;
    @SNInjectElement(id = R.id.viewSexGirl)
    SNElement viewSexGirl;
    @SNInjectElement(id = R.id.viewAge)
    SNElement viewAge;
    @SNInjectElement(id = R.id.viewMonth)
    SNElement viewMonth;

    INameManager nameManager;
    /**
     * Two separate picker instances, so month and age selections each reach their own onSelected
     * callback.
     */
    ISelectSourceManager monthSelectSource;
    ISelectSourceManager ageSelectSource;
    ISelectSourceDataManager selectSourceDataManager;
    INameOptionManager nameOptionManager;
    ITongjiManager tongjiManager;
    /**
     * Holds the selected age and month. The stored "index" is the picked item's int value, not its
     * list position, as the onSelected callbacks show.
     */
    ToolsOtherOptionModel toolsOtherOption;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_qinggong));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.nameManager = ManagerFactory.instance($).createNameManager();
        this.nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        this.selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();

        monthSelectSource = ManagerFactory.instance($).createSelectSourceManager();
        ageSelectSource = ManagerFactory.instance($).createSelectSourceManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tongjiManager.event("212");
        initSelectMonth();
        initSelectAge();
        initUI();
        initClick();
    }

    private void initClick() {
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The loading overlay opened here is closed at the start of the callback, on both
                // the success path and the failure path.
                $.openLoading();
                nameManager.qinggong(getAge(toolsOtherOption.getAgeIndex()), getMonth(toolsOtherOption.getMonthIndex()), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        $.closeLoading();
                        if (result.isSuccess()) {
                            String sex = result.getResult(String.class);
                            // A result of "1" shows the boy view and hides the girl view, and "0"
                            // does the opposite. Any other string leaves both views as they were.
                            if (sex.equals("1")) {
                                viewSexGirl.visible(View.GONE);
                                viewSexBoy.visible(View.VISIBLE);
                            } else if (sex.equals("0")) {
                                viewSexGirl.visible(View.VISIBLE);
                                viewSexBoy.visible(View.GONE);
                            }
                        } else {
                            // On failure only the message is toasted, so the sex views keep
                            // whatever state they had before.
                            toast(result.getMessage());
                        }
                    }
                });
            }
        });
        viewAge.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                int index = toolsOtherOption.getAgeIndex();
                // The picker is opened with a source built from the currently stored age value,
                // converted to a string, which is read fresh on each click.
                ageSelectSource.show(0, selectSourceDataManager.getAgeSource(String.valueOf(index)));
            }
        });
        viewMonth.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                int index = toolsOtherOption.getMonthIndex();
                monthSelectSource.show(0, selectSourceDataManager.getMonthSource(String.valueOf(index)));
            }
        });
    }

    private void initUI() {
        this.toolsOtherOption = new ToolsOtherOptionModel($);
        setMonth(toolsOtherOption.getMonthIndex());
        setAge(toolsOtherOption.getAgeIndex());
    }

    void initSelectMonth() {
        monthSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int position, int subPosition, SelectItemModel data) {
                tvMonth.text(data.getText());
                // Storing the item's int value lets setMonth find the same item again through
                // getMonthItemByValue.
                toolsOtherOption.setMonthIndex(data.getValueInt());
            }
        });
    }

    void initSelectAge() {
        ageSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int position, int subPosition, SelectItemModel data) {
                tvAge.text(data.getText());
                toolsOtherOption.setAgeIndex(data.getValueInt());
            }
        });
    }

    void setMonth(int index) {
        // A value of 0 means no month was chosen yet, so a fixed string resource is shown instead
        // of looking up an item.
        if (index == 0) {
            tvMonth.text($.stringResId(R.string.yiyue));
            return;
        }
        tvMonth.text(selectSourceDataManager.getMonthItemByValue(index).getText());
    }

    void setAge(int index) {
        // As with the month, 0 shows a fixed prompt resource instead of an item looked up by
        // value.
        if (index == 0) {
            tvAge.text($.stringResId(R.string.tools_select_qigong_age));
            return;
        }
        tvAge.text(selectSourceDataManager.getAgeItemByValue(index).getText());
    }

    /**
     * With no stored age (0), the number is parsed from the age label's text, so the label must
     * hold digits at that point. Otherwise the stored value is sent directly, e.g. a stored 25
     * sends 25.
     */
    int getAge(int age) {
        if (age == 0) {
            return Integer.parseInt(tvAge.text());
        }
        return toolsOtherOption.getAgeIndex();
    }

    /**
     * A stored month of 0 is sent as 1, and any other stored value is sent unchanged, e.g. 7 sends
     * 7.
     */
    int getMonth(int month) {
        if (month == 0) {
            return Integer.parseInt("1");
        }
        return toolsOtherOption.getMonthIndex();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_qing_gong;
    }
}
