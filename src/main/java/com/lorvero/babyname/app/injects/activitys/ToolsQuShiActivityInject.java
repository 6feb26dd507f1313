/*
 * Fills a form from the stored name option (surname, gender and word count), lets the user change
 * gender and word count through two select popups, and opens the next screen with a word count.
 * onInjectFinish sets things up in a fixed order: it builds the helper element, then the
 * selectors, then the surname, then the labels. Each selection writes straight back through
 * nameOptionManager. The click handlers rebuild their popup sources from the stored option each
 * time they open, so the popups follow whatever was saved last.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.domains.ToolsOtherOption;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsQuShiActivityInject extends BaseActivityInject {
    @SNIOC
    ISelectSourceManager selectSourceManager;
    @SNIOC
    INameOptionManager nameOptionManager;
    @SNIOC
    IIntentManager intentManager;
    @SNIOC
    INameService nameService;
    @SNIOC
    ITongjiManager tongjiManager;

    SNElement etName;
    SNElement tvSex;
    SNElement tvNum;
    SNElement btNext;
    SNElement viewSex;
    SNElement viewNum;
    ToolsOtherOption toolsOtherOption;
    ISelectSource sexSelectSource;
    ISelectSource wordCountSelectSource;

    INameOptionElement nameOptionElement;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        // This is created first because setWordCount, reached through onInjectUI at the end of
        // this method, calls it; building it after that call would hit a null field.
        nameOptionElement = DecorateFactory.instance().createNameOptionElement($);

        // Reports event "219" through tongjiManager once per setup.
        tongjiManager.event("219");

        // Both selectors must exist before the view clicks wired in onInjectEvent can call show on
        // them.
        initSelectSex();
        initSelectNum();
        initFirstName();
        // Called here by hand so the labels are filled only after the selectors and the surname
        // field are ready.
        onInjectUI();
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        toolsOtherOption = new ToolsOtherOption();
        // The labels start from the saved option, so the screen reopens showing the last chosen
        // gender and count.
        setSex(nameOptionManager.getNameOption().getGender());
        setWordCount(nameOptionManager.getNameOption().getCount());
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The next screen gets the count from getWordNum, so a stored count of 0 is
                // swapped for the number shown in tvNum.
                getBaseActivity().startActivityAnimate(
                        intentManager.instanceToolsQushiNextActivityIntent(
                                getWordNum(nameOptionManager.getNameOption().getCount())
                        )
                );
            }
        });

        nameOptionElement.firstNameTextChange(etName);

        viewSex.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The popup source is built from the saved gender turned into a string, for
                // example gender 1 becomes "1", so the source can reflect the current choice.
                sexSelectSource.show(0, selectSourceManager.getSexSource(String.valueOf(nameOptionManager.getNameOption().getGender())));
            }
        });

        viewNum.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // This works like the gender popup but uses the saved word count, for example 2
                // becomes "2".
                wordCountSelectSource.show(0, selectSourceManager.getWordCountSource(String.valueOf(nameOptionManager.getNameOption().getCount())));
            }
        });

    }

    /**
     * 初始化性别选择器
     */
    public void initSelectSex() {
        sexSelectSource = DecorateFactory.instance().createSelectSource($);
        sexSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int sourceId, int index, SelectItem item) {
                // The label and the saved option change together, so the next popup, which is
                // built from the saved value, agrees with what is shown.
                tvSex.text(item.getText());
                nameOptionManager.saveGender(item.getValueInt());
            }
        });

    }
    /**
     * 初始化字数选择器
     */

    public void initSelectNum(){
        wordCountSelectSource = DecorateFactory.instance().createSelectSource($);
        wordCountSelectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int sourceId, int index, SelectItem item) {
                tvNum.text(item.getText());
                // This saves the numeric value of the chosen item, not its display text.
                nameOptionManager.saveCount(item.getValueInt());
            }
        });

    }

    /**
     * 初始化姓氏
     */
    void initFirstName() {
        etName.text(nameOptionManager.getNameOption().getFirstName());
    }

    /**
     * 设置性别
     * @param vlaue
     */
    void setSex(int vlaue) {
        // getSexItemByValue must return an item for every saved gender value, or getText is called
        // on nothing.
        tvSex.text(selectSourceManager.getSexItemByValue(vlaue).getText());
    }

    /**
     * 设置字数
     * @param vlaue
     */
    void setWordCount(int vlaue) {
        // Showing the count is left to nameOptionElement rather than set directly like the gender
        // label.
        nameOptionElement.setWordCount(tvNum, vlaue);
    }
    /**
     * The argument is checked only against 0, and the non-zero branch reads the saved count again.
     * For example, a value of 0 with tvNum showing "2" gives 2, and a value of 3 gives the saved
     * count. When the value is 0, tvNum must hold digits, or Integer.parseInt throws
     * NumberFormatException.
     */
    int getWordNum(int value){
        return value == 0
                ? Integer.parseInt(tvNum.text())
                : nameOptionManager.getNameOption().getCount();
    }
}
