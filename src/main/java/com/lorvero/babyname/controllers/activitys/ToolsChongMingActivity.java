/*
 * Collects the two name parts held in etFristName and etLastName, prefilled from the saved name
 * options, and opens the duplicate-name detail screen with them. On creation it records a tongji
 * event, fills both fields, then wires the btNext click and the element manager's text-change
 * handling. The click checks that both fields are non-empty. It then navigates at once for a
 * logged-in user, or asks the user to confirm going to login.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUseCountManager;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsChongMingActivity extends BaseActivity {


    INameOptionElementManager nameOptionElementManager;
    INameOptionManager nameOptionManager;

    IIntentManager intentManager;
    ITongjiManager tongjiManager;
    IUseCountManager useCountManager;

    @SNInjectElement(id = R.id.etFristName)
    SNElement etFristName;
    @SNInjectElement(id = R.id.etLastName)
    SNElement etLastName;
    @SNInjectElement(id = R.id.btNext)
    SNElement btNext;


    @Override
    public int onLayout() {
        return R.layout.activity_tools_chong_ming;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_chongming));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.nameOptionElementManager = ManagerFactory.instance($).createNameOptionElementManager();
        this.nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        this.intentManager = ManagerFactory.instance($).createIntentManager();
        this.tongjiManager = ManagerFactory.instance($).createTongjiManager();
        this.useCountManager = ManagerFactory.instance($).createUseCountManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The event code "218" is passed to tongjiManager unchanged each time the screen is
        // created.
        this.tongjiManager.event("218");

        // initUI runs before initClick, so the stored values are already in the fields when the
        // text-change handlers are attached.
        this.initUI();
        this.initClick();
    }

    private void initClick() {
        this.btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The fields are checked in order, and each failed check returns early. If both
                // are empty, only the etFristName message is shown, and the login check is never
                // reached.
                if (etFristName.text().isEmpty()) {
                    toast($.stringResId(R.string.tools_input_firstName));
                    return;
                }

                if (etLastName.text().isEmpty()) {
                    toast($.stringResId(R.string.tools_input_lastName));
                    return;
                }

                // A user who is not logged in never reaches go() from here. The flow passes
                // through confirmGoLogin with a confirmation prompt instead.
                if (UserModel.isLogin()) {
                    go();
                } else {
                    confirmGoLogin("提示：", "登录后可以免费使用5次，确定要使用吗？");
                }
            }
        });

        // Both fields get text-change handling from nameOptionElementManager. This is attached
        // once, during onCreate.
        this.nameOptionElementManager.firstNameTextChange(this.etFristName);
        this.nameOptionElementManager.lastNameTextChange(this.etLastName);
    }

    /**
     * The intent is built from the field text at the moment of the click, so any edits made after
     * the prefill are what the detail screen receives.
     */
    void go() {
        {
            Intent intent = this.intentManager.instanceToolsChongMingDetailIntent(this.getFirstName(), this.getLastName());
            this.startActivityAnimate(intent);
        }
    }

    private void initUI() {
        // Prefill comes from the same stored NameOptionModel used by the other tools screens. Its
        // first and last names map onto the two fields.
        NameOptionModel option = this.nameOptionManager.getNameOption();

        this.setFirstName(option.getFirstName());
        this.setLastName(option.getLastName());
    }

    /**
     * Text is written through nameOptionElementManager.setText rather than directly on the
     * element, so both setters share the manager's handling.
     */
    void setFirstName(String value) {
        this.nameOptionElementManager.setText(this.etFristName, value);
    }

    void setLastName(String value) {
        this.nameOptionElementManager.setText(this.etLastName, value);
    }

    /**
     * Returns the raw current text of the field, exactly as it stands.
     */
    String getFirstName() {
        return this.etFristName.text();
    }

    String getLastName() {
        return this.etLastName.text();
    }

}
