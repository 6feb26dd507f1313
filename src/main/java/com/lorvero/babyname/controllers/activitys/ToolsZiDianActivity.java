/*
 * Collects dictionary search options into one DictOptionModel and passes it to the result screen:
 * a typed character plus optional pinyin, radical and five-element filters. Each filter row opens
 * a shared multiple-choice selector with its own action code. The selector's single onSelected
 * listener uses that code to write the chosen values into dictOption and into the matching label.
 * The typed character is not tracked as it changes; it is copied into dictOption when the screen
 * starts and again just before navigating.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectMultipleSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectMultipleSourceListener;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DictOptionModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class ToolsZiDianActivity extends BaseActivity {
    /**
     * Action codes passed to selectMultipleSource.show and returned in onSelected, which tell the
     * listener which filter the chosen values belong to; they must stay distinct.
     */
    static final int SELECT_MULTIPLE_SOURCE_ACTION_PIANPANG = 1;
    static final int SELECT_MULTIPLE_SOURCE_ACTION_WUXING = 2;
    static final int SELECT_MULTIPLE_SOURCE_ACTION_PINYIN = 3;
    /**
     * Created in initUI and changed by the selector listener and setEtNum; it is the only state
     * carried to the next screen.
     */
    DictOptionModel dictOption;
    /**
     * 拼音
     */
    @SNInjectElement(id = R.id.viewSpell)
    SNElement viewSpell;

    /**
     * text
     */
    @SNInjectElement(id = R.id.tvSpell)
    SNElement tvSpell;


    /**
     * 偏旁
     */
    @SNInjectElement(id = R.id.viewRadical)
    SNElement viewRadical;

    /**
     * text
     */
    @SNInjectElement(id = R.id.tvRadical)
    SNElement tvRadical;


    /**
     * 五行
     */
    @SNInjectElement(id = R.id.viewProperty)
    SNElement viewProperty;

    /**
     * text
     */
    @SNInjectElement(id = R.id.tvAttribute)
    SNElement tvAttribute;

    /**
     * 输入的字
     */
    @SNInjectElement(id = R.id.etNum)
    SNElement etNum;

    /**
     * next
     */
    @SNInjectElement(id = R.id.btNext)
    SNElement btNext;

    ISelectMultipleSourceManager selectMultipleSource;
    ISelectSourceDataManager selectSourceManager;
    ITongjiManager tongjiManager;
    IIntentManager intentManager;
    INameOptionManager nameOptionManager;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_zidian));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        selectSourceManager = ManagerFactory.instance($).createSelectSourceDataManager();
        selectMultipleSource = ManagerFactory.instance($).createSelectMultipleSourceManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // initUI must run first, because the click handlers and the selector listener dereference
        // dictOption.
        initSelectMultipleSource();
        initClick();
        // Records a usage event with the tracking manager when the screen opens.
        tongjiManager.event("215");
    }

    private void initClick() {
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Copies the current input so the intent carries what the user typed, not the
                // value captured in initUI.
                setEtNum();
                startActivityAnimate(intentManager.instanceToolsZiDianNextActivityIntent(dictOption));
            }
        });
        viewSpell.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The source list is built from the pinyin currently stored in dictOption.
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_PINYIN, selectSourceManager.getSpellSource(dictOption.getPinyin()));
            }
        });
        viewRadical.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_PIANPANG, selectSourceManager.getPianpangSource(dictOption.getPianpang()));
            }
        });
        viewProperty.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_WUXING, selectSourceManager.getWuxingSource(dictOption.getWuxing()));
            }
        });
    }

    private void initUI() {
        dictOption=new DictOptionModel($);
        setEtNum();
    }

    void initSelectMultipleSource() {
        selectMultipleSource.setOnSelected(new OnSelectMultipleSourceListener() {
            @Override
            public void onSelected(int action, ArrayList<SelectItemModel> values) {

                // All selected items are turned into one string, which is both stored in the model
                // and shown in the label.
                String str = selectSourceManager.valueToString(values);
                // An action code matching no case falls through with no change.
                switch (action) {
                    case SELECT_MULTIPLE_SOURCE_ACTION_PINYIN:
                        dictOption.setPinyin(str);
                        setSelectPinyin(str);
                        break;
                    case SELECT_MULTIPLE_SOURCE_ACTION_PIANPANG:
                        dictOption.setPianpang(str);
                        setSelectPianpang(str);
                        break;
                    case SELECT_MULTIPLE_SOURCE_ACTION_WUXING:
                        dictOption.setWuxing(str);
                        setSelectWuxing(str);
                        break;

                }
            }
        });
    }

    void setSelectPinyin(String str) {
        // The stored value and the displayed text can differ: the label goes through unlimited,
        // while dictOption keeps str unchanged.
        tvSpell.text(selectSourceManager.unlimited(str));
    }

    void setSelectPianpang(String str) {
        tvRadical.text(selectSourceManager.unlimited(str));
    }

    void setSelectWuxing(String str) {
        tvAttribute.text(selectSourceManager.unlimited(str));
    }

    void setEtNum() {
        // Overwrites the model's character with the field's current text; this runs at start and
        // again on Next.
        dictOption.setZi(etNum.text());
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_zi_dian;
    }
}
