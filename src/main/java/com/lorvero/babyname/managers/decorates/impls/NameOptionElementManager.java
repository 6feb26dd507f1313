/*
 * Connects the name-option screen's views to one shared name-option model, which the name-option
 * manager owns and every handler reads fresh through getNameOption(). Clicks on the birthday and
 * region elements open picker managers preset from that model. The pickers built by
 * getSelectBirthday and getSelectCity write the user's choice back into the model, persist it,
 * refresh the element's text and then call an optional caller listener. Each text-change binding
 * saves a field only when its text differs from the stored value, and shows any non-empty error
 * string the save returns as a toast. The set* methods render stored values into views, mostly
 * through lookups in the source-data manager.
 */
package com.lorvero.babyname.managers.decorates.impls;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectRegionManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectBirthdayListener;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

import java.util.Calendar;

/**
 * 起名参数元素绑定
 */
public class NameOptionElementManager extends BaseManager implements INameOptionElementManager {
    public NameOptionElementManager(SNManager sn) {
        super(sn);
    }

    /**
     * Owner of the shared NameOptionModel and of its save methods. Handlers call getNameOption()
     * on every event instead of caching the model, so each one sees the current values. This field
     * is filled in onInitManager, and every handler needs it.
     */
    INameOptionManager nameOptionManager;
    /**
     * Lookup tables that map stored int codes to display items, plus the unlimited() text
     * conversion used by the display setters.
     */
    ISelectSourceDataManager selectSourceDataManager;

    @Override
    protected void onInitManager() {
        super.onInitManager();
        // Both managers come from the factory bound to this manager's $, and the listeners and
        // setters below use them.
        nameOptionManager = ManagerFactory.instance($)
                .createNameOptionManager();
        selectSourceDataManager = ManagerFactory.instance($)
                .createSelectSourceDataManager();
    }

    /**
     * The birthday and lunar flag are read when the element is clicked, not when it is bound. The
     * reused picker therefore always opens on the latest values, even if they changed after
     * binding.
     */
    @Override
    public void bindBirthday(final ISelectBirthdayManager selectBirthdayManager, SNElement elem) {
        elem.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                selectBirthdayManager.setDefaultDate(nameOptionManager.getNameOption().getBirthDatetime());
                selectBirthdayManager.isLunar(nameOptionManager.getNameOption().isLunar());
                selectBirthdayManager.show();
            }
        });
    }

    /**
     * Reads the region group at click time. A null group makes SelectRegionManager.show open the
     * dialog with nothing preselected.
     */
    @Override
    public void bindRegion(final ISelectRegionManager selectRegionManager, SNElement elem) {
        elem.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                RegionGroupModel regionGroupModel = nameOptionManager.getNameOption().getRegionGroup();
                selectRegionManager.show(regionGroupModel);
            }
        });
    }


    /**
     * Passing a null listener still gives a picker that saves the choice and updates the element.
     * Only the extra callback is skipped.
     */
    @Override
    public ISelectBirthdayManager getSelectBirthday(SNElement birthdayElem) {
        return getSelectBirthday(birthdayElem, null);
    }

    /**
     * The picker is seeded with the birth datetime and lunar flag as they are when it is created.
     * bindBirthday overwrites both before each show.
     */
    @Override
    public ISelectBirthdayManager getSelectBirthday(final SNElement birthdayElem, final OnSelectBirthdayListener onSelectBirthdayListener) {
        ISelectBirthdayManager selectBirthdayManager = ManagerFactory.instance($).createSelectBirthdayManager(nameOptionManager.getNameOption().getBirthDatetime(), nameOptionManager.getNameOption().isLunar());

        selectBirthdayManager.setOnSelectBirthday(new OnSelectBirthdayListener() {
            @Override
            public void onSelectBirthday(Calendar bir, boolean lunar) {
                // The model is updated before the save calls because those calls read their values
                // back from the model through getBirthday(), getBirthtime() and isLunar().
                nameOptionManager.getNameOption().setBirthDatetime(bir);
                nameOptionManager.getNameOption().setIsLunar(lunar);
                nameOptionManager.saveBirthDay(nameOptionManager.getNameOption().getBirthday());
                nameOptionManager.saveBirthTime(nameOptionManager.getNameOption().getBirthtime());
                nameOptionManager.saveisLunar(nameOptionManager.getNameOption().isLunar());
                // The element is refreshed before the caller's listener runs, so the caller
                // already sees the updated text.
                setBirthday(birthdayElem, nameOptionManager.getNameOption());

                if (onSelectBirthdayListener != null)
                    onSelectBirthdayListener.onSelectBirthday(bir, lunar);
            }
        });

        return selectBirthdayManager;
    }

    /**
     * On a pick, the element is updated first, then the group and its longitude are saved, then
     * the optional caller listener runs. SelectRegionManager always builds a new group for a pick,
     * so a group it sends is never null when getLongitude is read.
     */
    @Override
    public ISelectRegionManager getSelectCity(final SNElement cityElem, final OnSelectRegionListener onSelectRegionListener) {
        ISelectRegionManager selectRegionManager = ManagerFactory.instance($).createSelectRegionManager();
        selectRegionManager.setOnSelectRegion(new OnSelectRegionListener() {
            @Override
            public void onSelect(RegionGroupModel regionGroupModel) {
                setCity(cityElem, regionGroupModel);
                nameOptionManager.saveRegionGroup(regionGroupModel);
                nameOptionManager.saveLongitude(regionGroupModel.getLongitude());

                if (onSelectRegionListener != null)
                    onSelectRegionListener.onSelect(regionGroupModel);
            }
        });
        return selectRegionManager;
    }

    /**
     * Convenience overload with no caller callback. Saving and updating the element still happen.
     */
    @Override
    public ISelectRegionManager getSelectCity(final SNElement cityElem) {
        return getSelectCity(cityElem, null);
    }

    /**
     * The whole-field select-on-click and the save-on-change watcher are attached together. Only
     * afterTextChanged does any work.
     */
    @Override
    public void shuangbaoXiandingTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                // Saving is skipped when the text already equals the stored value. Writing the
                // stored value into the field from code therefore fires this watcher without
                // calling the save again.
                if (!text.equals(nameOptionManager.getNameOption().getShuangBaoXianding())) {
                    String error = nameOptionManager.saveShuangbaoXianding(text);
                    // A non-empty return from a save is an error message, and it is shown through
                    // the current BaseActivity. The field keeps the text the user typed.
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Same compare, save and toast flow, applied to the father's first name.
     */
    @Override
    public void fatherFirstNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                if (!text.equals(nameOptionManager.getNameOption().getFatherFirstName())) {
                    String error = nameOptionManager.saveFatherFirstName(text);
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Same flow, applied to the father's last name.
     */
    @Override
    public void fatherLastNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                if (!text.equals(nameOptionManager.getNameOption().getFatherLastName())) {
                    String error = nameOptionManager.saveFatherLastName(text);
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Same flow, applied to the mother's first name.
     */
    @Override
    public void motherFirstNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                if (!text.equals(nameOptionManager.getNameOption().getMotherFirstName())) {
                    String error = nameOptionManager.saveMotherFirstName(text);
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Same flow, applied to the mother's last name.
     */
    @Override
    public void motherLastNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                if (!text.equals(nameOptionManager.getNameOption().getMotherLastName())) {
                    String error = nameOptionManager.saveMotherLastName(text);
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Same flow, applied to the last name.
     */
    @Override
    public void lastNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                if (!text.equals(nameOptionManager.getNameOption().getLastName())) {
                    String error = nameOptionManager.saveLastName(text);
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Same flow, applied to the first name.
     */
    @Override
    public void firstNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                if (!text.equals(nameOptionManager.getNameOption().getFirstName())) {
                    String error = nameOptionManager.saveFirstName(text);
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Same flow, applied to the first zi value, which is stored through saveZi1.
     */
    @Override
    public void ziFirstNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();

                if (!text.equals(nameOptionManager.getNameOption().getZi1())) {
                    String error = nameOptionManager.saveZi1(text);
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Same flow, applied to the second zi value, which is stored through saveZi2.
     */
    @Override
    public void ziLastNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                if (!text.equals(nameOptionManager.getNameOption().getZi2())) {
                    String error = nameOptionManager.saveZi2(text);
                    if ($.util.strIsNotNullOrEmpty(error))
                        $.getActivity(BaseActivity.class).toast(error);
                }
            }
        });
    }

    /**
     * Like the text fields above, except that the stored value is a number and the field is reset
     * to "0" when the save returns an error.
     */
    @Override
    public void bihuaFirstNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                // The stored count is compared as text. For a stored 12, the text "12" causes no
                // save, but "012" does not match and is saved.
                if (!text.equals(String.valueOf(nameOptionManager.getNameOption().getBihua1()))) {
                    String error = nameOptionManager.saveBihua1(text);
                    if ($.util.strIsNotNullOrEmpty(error)) {
                        // Setting "0" fires this watcher again with the text "0". That text is
                        // saved unless the stored count already prints as "0". For example, a
                        // rejected entry with a stored 12 leads to saveBihua1("0").
                        setText(elem, "0");
                        $.getActivity(BaseActivity.class).toast(error);
                    }
                }
            }
        });
    }

    @Override
    public void bihuaLastNameTextChange(final SNElement elem) {
        bindSelectAll(elem);
        elem.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = elem.text();
                if (!text.equals(String.valueOf(nameOptionManager.getNameOption().getBihua2()))) {
                    String error = nameOptionManager.saveBihua2(text);
                    if ($.util.strIsNotNullOrEmpty(error)) {
                        setText(elem, "0");
                        $.getActivity(BaseActivity.class).toast(error);
                    }
                }
            }
        });
    }

    /**************************************************
     * 设置显示数据
     **************************************************/

    @Override
    public void setPoemMode(SNElement elem, int byWhat) {
        // Each of these setters looks up the display item for a stored int code in the source-data
        // manager and shows that item's text.
        elem.text(selectSourceDataManager.getPoemModeByValue(byWhat).getText());
    }

    @Override
    public void setSiziMode(SNElement elem, int byWhat) {
        elem.text(selectSourceDataManager.getSiziModeByValue(byWhat).getText());
    }

    @Override
    public void setShuangType(SNElement elem, int byWhat) {
        elem.text(selectSourceDataManager.getShuangbaoTypeByValue(byWhat).getText());
    }

    @Override
    public void setShuangMode(SNElement elem, int byWhat) {
        elem.text(selectSourceDataManager.getShuangbaoModeByValue(byWhat).getText());
    }

    @Override
    public void setGender(SNElement elem, int byWhat) {
        elem.text(selectSourceDataManager.getSexItemByValue(byWhat).getText());
    }

    @Override
    public void setWordCount(SNElement elem, int byWhat) {
        elem.text(selectSourceDataManager.getWordCountItemByValue(byWhat).getText());
    }

    @Override
    public void setBirthday(SNElement elem, NameOptionModel nameOption) {
        // Shows the stored date string and time string joined by one space.
        elem.text(nameOption.getBirthday() + " " + nameOption.getBirthtime());
    }

    @Override
    public void setCity(SNElement elem, RegionGroupModel regionGroupModel) {
        // A null group clears the element rather than leaving it unchanged.
        if (regionGroupModel != null)
            elem.text(regionGroupModel.toString());
        else
            elem.text("");
    }

    @Override
    public void setCutText(SNElement elem, String text) {
        // Uses a default maximum of 15 for the cut.
        setCutText(elem, text, 15);
    }

    @Override
    public void setCutText(SNElement elem, String text, int maxCount) {
        // The text first goes through unlimited() and is then passed to strCut with maxCount, so
        // the limit applies to the converted string.
        String defaultStr = selectSourceDataManager.unlimited(text);
        elem.text($.util.strCut(defaultStr, maxCount));
    }

    @Override
    public void setText(SNElement elem, String text) {
        // A null value is shown as an empty string.
        if (text == null)
            text = "";
        elem.text(text);
    }

    @Override
    public void setEnableAdvanceVisible(SNElement elem, boolean enable) {
        // GONE rather than INVISIBLE, so a hidden element takes no layout space.
        if (enable)
            elem.visible(View.VISIBLE);
        else
            elem.visible(View.GONE);
    }

    @Override
    public void setBihuaJudge(SNElement elem, int id) {
        // Looks the id up in the judge source list and shows the matching item's text.
        elem.text(selectSourceDataManager.getItemByValue(selectSourceDataManager.getJudgeSource(), id).getText());
    }

    @Override
    public void setUnlimitedTextView(SNElement elem, String text) {
        // Same conversion as setCutText but without cutting, so the full converted text is shown.
        elem.text(selectSourceDataManager.unlimited(text));
    }

    // 点击全选
    void bindSelectAll(final SNElement elem) {
        // Clicking selects the whole field from 0 to the text length. The element's view must be
        // an EditText for toView to succeed.
        elem.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                EditText editText = elem.toView(EditText.class);
                editText.setSelection(0, elem.text().length());
            }
        });
    }
}
