/*
 * Screen that gathers gender, word count and a surname for the qushi tool, then opens the next
 * qushi screen with the word count. Gender and count choices are saved straight into
 * nameOptionManager, so every later getNameOption call sees the latest pick. The surname field is
 * prefilled from the stored option and then handed to nameOptionElement.firstNameTextChange.
 * onCreate registers the picker callbacks before the labels are filled and the clicks are wired.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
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

public class ToolsQuShiActivity extends BaseActivity {
    @SNInjectElement(id = R.id.tvSex)
    SNElement tvSex;
    @SNInjectElement(id = R.id.tvNum)
    SNElement tvNum;
    @SNInjectElement(id = R.id.btNext)
    SNElement btNext;
    @SNInjectElement(id = R.id.viewSex)
    SNElement viewSex;
    @SNInjectElement(id = R.id.viewNum)
    SNElement viewNum;
    @SNInjectElement(id = R.id.etName)
    SNElement etName;

    IIntentManager intentManager;
    INameManager nameManager;
    INameOptionManager nameOptionManager;
    ISelectSourceDataManager selectSourceDataManager;
    /**
     * Separate picker instances, so sex and word-count selections reach their own callbacks.
     */
    ISelectSourceManager sexSelectSource;
    ISelectSourceManager wordCountSelectSource;
    ToolsOtherOptionModel toolsOtherOption;
    ITongjiManager tongjiManager;
    INameOptionElementManager nameOptionElement;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_qushi));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        this.selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
        this.nameManager = ManagerFactory.instance($).createNameManager();
        this.intentManager = ManagerFactory.instance($).createIntentManager();
        this.tongjiManager = ManagerFactory.instance($).createTongjiManager();
        this.sexSelectSource = ManagerFactory.instance($).createSelectSourceManager();
        this.wordCountSelectSource = ManagerFactory.instance($).createSelectSourceManager();
        this.nameOptionElement = ManagerFactory.instance($).createNameOptionElementManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tongjiManager.event("219");
        initSelectSex();
        initSelectNum();
        initFirstName();
        initUI();
        initClick();
    }

    private void initClick() {
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The word count comes from getWordNum and is placed in the intent built by
                // intentManager. Gender and surname are not passed here; they stay in
                // nameOptionManager.
                startActivityAnimate(intentManager.instanceToolsQushiNextActivityIntent(getWordNum(nameOptionManager.getNameOption().getCount())));
            }
        });
        // Runs after initFirstName has already set the stored surname into etName.
        nameOptionElement.firstNameTextChange(etName);
        viewSex.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The picker source is built from the stored gender converted to a string, which
                // is read fresh on each click so it reflects the latest saved choice.
                sexSelectSource.show(0,selectSourceDataManager.getSexSource(String.valueOf(nameOptionManager.getNameOption().getGender())));
            }
        });
        viewNum.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Same pattern as the sex picker, using the stored word count as the source's
                // string argument.
                wordCountSelectSource.show(0,selectSourceDataManager.getWordCountSource(String.valueOf(nameOptionManager.getNameOption().getCount())));
            }
        });
    }

    private void initUI() {
        this.toolsOtherOption = new ToolsOtherOptionModel($);
        setSex(nameOptionManager.getNameOption().getGender());
        setWordCount(nameOptionManager.getNameOption().getCount());
    }

    void setSex(int sex) {
        // The label text comes from the picker item whose value equals the stored gender.
        tvSex.text(selectSourceDataManager.getSexItemByValue(sex).getText());
    }

    void setWordCount(int count) {
       // Formatting of the word-count label is delegated to nameOptionElement.
       nameOptionElement.setWordCount(tvNum,count);
    }

    public void initSelectSex() {
        sexSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int position, int subPosition, SelectItemModel data) {
                tvSex.text(data.getText());
                // Saving here is what makes later getNameOption().getGender() calls, including the
                // next picker opening, see this choice.
                nameOptionManager.saveGender(data.getValueInt());
            }
        });
    }

    public void initSelectNum() {
        wordCountSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int position, int subPosition, SelectItemModel data) {
                tvNum.text(data.getText());
                // Saving the count here feeds both the next picker opening and getWordNum when
                // Next is pressed.
                nameOptionManager.saveCount(data.getValueInt());
            }
        });
    }

    void initFirstName(){
        etName.text(nameOptionManager.getNameOption().getFirstName());
    }

    /**
     * A stored count of 0 makes the value be parsed from the word-count label, so that label must
     * hold digits at that point. Otherwise the stored count is returned again, e.g. 2 returns 2.
     */
    int getWordNum(int wordNum) {
        if(wordNum==0){
            return Integer.parseInt(tvNum.text());
        }
        return nameOptionManager.getNameOption().getCount();
    }
    @Override
    public int onLayout() {
        return R.layout.activity_tools_qu_shi;
    }
}
