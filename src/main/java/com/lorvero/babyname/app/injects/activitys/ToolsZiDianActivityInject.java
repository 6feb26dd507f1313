/*
 * Collects dictionary search criteria on a form and opens the results screen with them. One
 * DictOption instance is the shared state. Each of the three picker rows opens a multi-select
 * dialog built from that object's current pinyin, pianpang or wuxing value. The dialog's callback
 * writes the chosen value back into the object and into the matching label. The next button copies
 * the typed character into it and passes it in the next screen's intent. onInjectFinish creates
 * the DictOption before wiring the dialog, then sends a statistics event.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectMultipleSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectMultipleSourceListener;
import com.lorvero.babyname.libraries.domains.DictOption;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class ToolsZiDianActivityInject extends BaseActivityInject{

    /**
     * Action codes are passed to the multi-select dialog and handed back to its listener, so one
     * callback can tell which field a selection belongs to; the three values must stay distinct.
     */
    final static int SELECT_MULTIPLE_SOURCE_ACTION_PIANPANG = 1;
    final static int SELECT_MULTIPLE_SOURCE_ACTION_WUXING = 2;
    final static int SELECT_MULTIPLE_SOURCE_ACTION_PINYIN = 3;

    @SNIOC
    IIntentManager intentManager;
    @SNIOC
    INameOptionManager nameOptionManager;
    @SNIOC ISelectMultipleSource selectMultipleSource;
    @SNIOC ISelectSourceManager selectSourceManager;
    @SNIOC ITongjiManager tongjiManager;

    SNElement etNum;
    SNElement tvRadical;
    SNElement tvSpell;
    SNElement tvAttribute;
    SNElement btNext;
    SNElement viewRadical;
    SNElement viewProperty;
    SNElement viewSpell;
    /**
     * Holds the criteria sent to the next screen; a fresh empty instance replaces it whenever
     * onInjectUI runs, discarding earlier selections.
     */
    DictOption dictOption;

    @Override
    public void onInjectFinish(){
        super.onInjectFinish();
        // Calling onInjectUI here creates dictOption and reads the text field before the dialog
        // listener that writes into dictOption is attached.
        this.onInjectUI();
        this.initSelectMultipleSource();
        this.tongjiManager.event("215");
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();
        this.dictOption=new DictOption();
        this.setEtNum();
    }

    @Override
    public void onInjectEvent(){
        super.onInjectEvent();

        this.btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                // The text field is only read on demand, so the zi value is refreshed right before
                // launching; otherwise it would hold only what was typed when onInjectUI last ran.
                setEtNum();
                getBaseActivity().startActivityAnimate(intentManager.instanceToolsZiDianNextActivityIntent(dictOption));
            }
        });

        this.viewSpell.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                // The option list is built from the field's current value, and the action code
                // tells the shared listener to update pinyin.
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_PINYIN,selectSourceManager.getSpellSource(dictOption.getPinyin()));
            }
        });
        this.viewRadical.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_PIANPANG,selectSourceManager.getPianpangSource(dictOption.getPianpang()));
            }
        });
        this.viewProperty.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_WUXING,selectSourceManager.getWuxingSource(dictOption.getWuxing()));
            }
        });
    }

    void initSelectMultipleSource(){
        // This replaces whatever instance was injected into selectMultipleSource with one built
        // for this page, so the listener below sits on the same dialog that the click handlers
        // show.
        selectMultipleSource=DecorateFactory.instance().createSelectMultipleSource($);

        selectMultipleSource.setOnSelected(new OnSelectMultipleSourceListener() {
            @Override
            public void onSelected(int action, ArrayList<SelectItem> checkedItem) {
                // The checked items are flattened into one string by the manager; that string is
                // stored in dictOption and shown in the label. An action code other than the three
                // constants is ignored.
                String checkedValue=selectSourceManager.valueToString(checkedItem);
                switch (action){
                    case SELECT_MULTIPLE_SOURCE_ACTION_PIANPANG:
                        dictOption.setPianpang(checkedValue);
                        setSelectPianpang(checkedValue);
                        break;
                    case SELECT_MULTIPLE_SOURCE_ACTION_WUXING:
                        dictOption.setWuxing(checkedValue);
                        setSelectWuxing(checkedValue);
                        break;
                    case SELECT_MULTIPLE_SOURCE_ACTION_PINYIN:
                        dictOption.setPinyin(checkedValue);
                        setSelectPinyin(checkedValue);
                        break;
                }
            }
        });
    }

    /**
     * The label shows the manager's unlimited() form of the stored value, not the raw string; the
     * other two setters follow the same rule for their labels.
     */
    void setSelectPinyin(String pinyin){
        this.tvSpell.text(selectSourceManager.unlimited(pinyin));
    }

    void setSelectPianpang(String pianpang){
        this.tvRadical.text(selectSourceManager.unlimited(pianpang));
    }

    void setSelectWuxing(String wuxing){
        this.tvAttribute.text(selectSourceManager.unlimited(wuxing));
    }

    /**
     * Copies the text field into the zi criterion; this runs at setup and again on every press of
     * the next button.
     */
    void setEtNum(){
        dictOption.setZi(etNum.text());
    }
}
