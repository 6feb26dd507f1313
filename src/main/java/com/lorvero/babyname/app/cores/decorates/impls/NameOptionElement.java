/*
 * Binds the fields of a naming-options form to the NameOption held by the injected name-option
 * manager, and fills display fields with text looked up from the select-source manager. Click
 * handlers open birthday and region pickers seeded from the current option. Each picker callback
 * writes the choice back into the option, saves it through the manager, refreshes the field and
 * then calls an optional caller listener. Each text-change method adds a select-all-on-click
 * handler and a watcher that saves edited text only when it differs from the stored value,
 * toasting any message the save returns. The constructor's injectIOC call must fill both managers
 * before any method that uses them runs.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectRegion;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectBirthdayListener;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

import java.util.Calendar;

/**
 * Stateless apart from the SNManager and the two injected managers, so one instance can bind many
 * fields on the same screen.
 */
public class NameOptionElement implements INameOptionElement {
    SNManager $;

    /**
     * Filled by $.injectIOC in the constructor and null until then; every option read and save
     * goes through this manager's getNameOption().
     */
    @SNIOC
    INameOptionManager nameOptionManager;

    @SNIOC
    ISelectSourceManager selectSourceManager;

    public NameOptionElement(SNManager $) {
        this.$ = $;
        // Injection runs on the passed manager as soon as $ is assigned, so the managers are
        // usable as soon as the constructor returns.
        $.injectIOC(this);
    }

    @Override
    public void bindBirthday(final ISelectBirthday selectBirthday, SNElement element) {
        // The picker is reseeded on each click from the current option, so a picker built earlier
        // still opens on the latest saved date and lunar flag.
        element.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement elem) {
                selectBirthday.setDefaultDate(nameOptionManager.getNameOption().getBirthDatetime());
                selectBirthday.isLunar(nameOptionManager.getNameOption().isLunar());
                selectBirthday.show();
            }
        });
    }

    @Override
    public void bindRegion(final ISelectRegion selectRegion, SNElement element) {
        element.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement elem) {
                // Read at click time and may be null, in which case SelectRegion.show opens
                // without a preselection.
                RegionGroup regionGroup = nameOptionManager.getNameOption().getRegionGroup();
                selectRegion.show(regionGroup);
            }
        });
    }

    @Override
    public ISelectBirthday getSelectBirthday(final SNElement birthdayElem) {
        // Passes a null listener; the callback below checks for null before forwarding.
        return getSelectBirthday(birthdayElem, null);
    }

    @Override
    public ISelectBirthday getSelectBirthday(final SNElement birthdayElem, final OnSelectBirthdayListener onSelectBirthdayListener) {
        // Seeded with the option's current date and lunar flag; SelectBirthday replaces a null
        // date with now.
        ISelectBirthday selectBirthday = DecorateFactory.instance().createSelectBirthday($, nameOptionManager.getNameOption().getBirthDatetime(), nameOptionManager.getNameOption().isLunar());
        selectBirthday.setOnSelectBirthday(new OnSelectBirthdayListener() {
            @Override
            public void onSelectBirthday(Calendar calendar, boolean isLunar) {
                // The setters must run first because the save calls and setBirthday read the
                // values back from the option. The caller's listener runs last, so it sees the
                // saved state and the refreshed field.
                nameOptionManager.getNameOption().setBirthDatetime(calendar);
                nameOptionManager.getNameOption().setIsLunar(isLunar);
                nameOptionManager.saveBirthDay(nameOptionManager.getNameOption().getBirthday());
                nameOptionManager.saveBirthTime(nameOptionManager.getNameOption().getBirthtime());
                nameOptionManager.saveisLunar(nameOptionManager.getNameOption().isLunar());
                setBirthday(birthdayElem, nameOptionManager.getNameOption());
                if (onSelectBirthdayListener != null) {
                    onSelectBirthdayListener.onSelectBirthday(calendar, isLunar);
                }
            }
        });
        return selectBirthday;
    }

    @Override
    public ISelectRegion getSelectCity(final SNElement cityElem, final OnSelectRegionListener onSelectRegionListener) {
        // Built without a preselection; bindRegion supplies the stored group each time the picker
        // is shown.
        ISelectRegion selectRegion = DecorateFactory.instance().createSelectRegion($);
        selectRegion.setOnSelectRegion(new OnSelectRegionListener() {
            @Override
            public void onSelect(RegionGroup regionGroup) {
                // SelectRegion always passes a newly built group, so regionGroup is not null here.
                // The longitude is saved on its own in addition to the whole group.
                setCity(cityElem, regionGroup);
                nameOptionManager.saveRegionGroup(regionGroup);
                nameOptionManager.saveLongitude(regionGroup.getLongitude());

                if (onSelectRegionListener != null) {
                    onSelectRegionListener.onSelect(regionGroup);
                }
            }
        });
        return selectRegion;
    }

    @Override
    public ISelectRegion getSelectCity(SNElement cityElem) {
        return getSelectCity(cityElem, null);
    }

    @Override
    public void shuangbaoXiandingTextChange(final SNElement element) {
        // The watcher saves only when the field text differs from the stored value. Setting a
        // field to its stored value therefore does not save it again, while a null stored value
        // never matches, so the first edit always saves.
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                String ozi = nameOptionManager.getNameOption().getShuangBaoXianding();
                if (!zi.equals(ozi)) {
                    // A non-empty returned string is shown as a toast. The typed text stays in the
                    // field either way.
                    String r = nameOptionManager.saveShuangbaoXianding(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void fatherFirstNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                // Follows the same compare, save and toast pattern against the father's first
                // name.
                String ozi = nameOptionManager.getNameOption().getFatherFirstName();
                if (!zi.equals(ozi)) {
                    String r = nameOptionManager.saveFatherFirstName(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void fatherLastNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                // Follows the same pattern against the father's last name.
                String ozi = nameOptionManager.getNameOption().getFatherLastName();
                if (!zi.equals(ozi)) {
                    String r = nameOptionManager.saveFatherLastName(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void motherFirstNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                // Follows the same pattern against the mother's first name.
                String ozi = nameOptionManager.getNameOption().getMotherFirstName();
                if (!zi.equals(ozi)) {
                    String r = nameOptionManager.saveMotherFirstName(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void motherLastNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                // Follows the same pattern against the mother's last name.
                String ozi = nameOptionManager.getNameOption().getMotherLastName();
                if (!zi.equals(ozi)) {
                    String r = nameOptionManager.saveMotherLastName(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void lastNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                // Follows the same pattern against the last name.
                String ozi = nameOptionManager.getNameOption().getLastName();
                if (!zi.equals(ozi)) {
                    String r = nameOptionManager.saveLastName(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void firstNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                // Follows the same pattern against the first name.
                String ozi = nameOptionManager.getNameOption().getFirstName();
                if (!zi.equals(ozi)) {
                    String r = nameOptionManager.saveFirstName(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void ziFirstNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                // Follows the same pattern, comparing and saving through Zi1.
                String ozi = nameOptionManager.getNameOption().getZi1();
                if (!zi.equals(ozi)) {
                    String r = nameOptionManager.saveZi1(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void ziLastNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String zi = element.text();
                // Follows the same pattern, comparing and saving through Zi2.
                String ozi = nameOptionManager.getNameOption().getZi2();
                if (!zi.equals(ozi)) {
                    String r = nameOptionManager.saveZi2(zi);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void bihuaFirstNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String bihua = element.text();
                // The stored count is compared as text, so "05" against a stored 5 ("5") counts as
                // a change and is saved.
                String obihua = String.valueOf(nameOptionManager.getNameOption().getBihua1());
                if (!bihua.equals(obihua)) {
                    String r = nameOptionManager.saveBihua1(bihua);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        // reset the invalid stroke count before showing the error
                        setText(element, "0");
                        // Setting "0" above re-enters this watcher, which saves "0" unless it
                        // already matches the stored count.
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void bihuaLastNameTextChange(final SNElement element) {
        bindSelectAll(element);
        element.textChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String bihua = element.text();
                // Uses the same text comparison as bihuaFirstNameTextChange, applied to Bihua2.
                String obihua = String.valueOf(nameOptionManager.getNameOption().getBihua2());
                if (!bihua.equals(obihua)) {
                    String r = nameOptionManager.saveBihua2(bihua);
                    if ($.util.strIsNotNullOrEmpty(r)) {
                        // reset the invalid stroke count before showing the error
                        setText(element, "0");
                        $.getActivity(BaseActivity.class).toast(r);
                    }
                }
            }
        });
    }

    @Override
    public void setPoemMode(SNElement element, int mode) {
        // Each of these setters maps a stored numeric value to its display text through a
        // select-source lookup and calls getText on the returned item directly.
        element.text(selectSourceManager.getPoemModeByValue(mode).getText());
    }

    @Override
    public void setSiziMode(SNElement element, int mode) {
        element.text(selectSourceManager.getSiziModeByValue(mode).getText());
    }

    @Override
    public void setShuangType(SNElement element, int mode) {
        element.text(selectSourceManager.getShuangbaoTypeByValue(mode).getText());
    }

    @Override
    public void setShuangMode(SNElement element, int mode) {
        element.text(selectSourceManager.getShuangbaoModeByValue(mode).getText());
    }

    @Override
    public void setGender(SNElement element, int gender) {
        element.text(selectSourceManager.getSexItemByValue(gender).getText());
    }

    @Override
    public void setWordCount(SNElement element, int wordCount) {
        element.text(selectSourceManager.getWordCountItemByValue(wordCount).getText());
    }

    @Override
    public void setBirthday(SNElement element, NameOption nameOption) {
        // Shows the option's date and time strings joined by one space.
        element.text(nameOption.getBirthday() + " " + nameOption.getBirthtime());
    }

    @Override
    public void setCity(SNElement element, RegionGroup regionGroup) {
        // A null group clears the field instead of showing stale text.
        if (regionGroup != null) {
            element.text(regionGroup.toString());
        } else {
            element.text("");
        }
    }

    @Override
    public void setCutText(SNElement element, String curText) {
        // Uses a default cut length of 15.
        setCutText(element, curText, 15);
    }

    @Override
    public void setCutText(SNElement element, String curText, int length) {
        // unlimited is applied before cutting, so the length limit counts the converted text.
        element.text($.util.strCut(selectSourceManager.unlimited(curText), length));
    }

    @Override
    public void setText(SNElement element, String value) {
        // A null value shows as an empty field.
        element.text(value == null ? "" : value);
    }

    @Override
    public void setEnableAdvanceVisible(SNElement element, boolean enableAdvanceVisible) {
        if (enableAdvanceVisible) {
            element.visible($.visible);
        } else {
            element.visible($.gone);
        }
    }

    @Override
    public void setBihuaJudge(SNElement element, int judge) {
        // Looks up the judge value in the judge source list rather than in a dedicated lookup.
        element.text(selectSourceManager.getItemByValue(selectSourceManager.getJudgeSource(), judge).getText());
    }

    @Override
    public void setUnlimitedTextView(SNElement element, String value) {
        element.text(selectSourceManager.unlimited(value));

    }

    /**
     * The element must wrap an EditText because toView casts to one. Clicking selects the whole
     * current text, from 0 to its length.
     */
    void bindSelectAll(final SNElement elem) {
        elem.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                elem.toView(EditText.class).setSelection(0, elem.text().length());
            }
        });
    }
}
