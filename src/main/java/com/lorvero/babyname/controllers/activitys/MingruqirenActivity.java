/*
 * First step of a name entry flow: the user types a surname and a given name, picks a sex, and
 * moves on to the detail screen. The fields are prefilled from the stored name option, and edits
 * are handed to the name-option element manager's text-change hooks. The sex picker writes its
 * choice back through saveGender and updates the label. onCreate wires the clicks and picker
 * listener, fills the names, and sets the label from the stored gender.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class MingruqirenActivity extends BaseActivity {
    @SNInjectElement(id = R.id.etFristName)
    SNElement etFristName;
    @SNInjectElement(id = R.id.etLastName)
    SNElement etLastName;
    @SNInjectElement(id = R.id.tvSex)
    SNElement tvSex;
    @SNInjectElement(id = R.id.viewSex)
    SNElement viewSex;
    @SNInjectElement(id = R.id.btNext)
    SNElement btNext;

    INameOptionElementManager nameOptionElementManager;
    ISelectSourceManager selectSourceManager;
    INameOptionManager nameOptionManager;
    ISelectSourceDataManager selectSourceDataManager;


    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle("名如其人");
        navTitleBar.showNavBack();
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        nameOptionElementManager = ManagerFactory.instance($).createNameOptionElementManager();
        selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_mingruqiren;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initClick();
        initName();
        initClick();
        initSelectSex();
        setSex(nameOptionManager.getNameOption().getGender());
    }


    public static void open(BaseActivity activity) {
        activity.startActivityAnimate(MingruqirenActivity.class);
    }

    private void initClick() {
        // Attaches the text-change hooks to both fields; initName then writes the stored names
        // into them.
        nameOptionElementManager.firstNameTextChange(etFristName);
        nameOptionElementManager.lastNameTextChange(etLastName);
        viewSex.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // The current gender is passed as a string each time the picker opens, so the
                // source is rebuilt from the latest saved value.
                selectSourceManager.show(0, selectSourceDataManager.getSexSource(String.valueOf(nameOptionManager.getNameOption().getGender())));
            }
        });
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // No validation runs here: the next screen opens whatever names and sex are
                // currently stored.
                MingruqirenDetailActivity.open(MingruqirenActivity.this);
            }
        });
    }

    /**
     * 回填名字
     */
    void initName() {
        etFristName.text(nameOptionManager.getNameOption().getFirstName());
        etLastName.text(nameOptionManager.getNameOption().getLastName());
    }

    /**
     * Looks up the picker item for the gender value and shows its text; onCreate uses this once,
     * and later picks update tvSex in the selection listener.
     */
    void setSex(int gender){
        tvSex.text(selectSourceDataManager.getSexItemByValue(gender).getText());
    }


    public void initSelectSex() {
        //性别选择回调
        selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int groupIndex, int pos, SelectItemModel item) {
                tvSex.text(item.getText());
                nameOptionManager.saveGender(item.getValueInt());
            }
        });
    }
}
