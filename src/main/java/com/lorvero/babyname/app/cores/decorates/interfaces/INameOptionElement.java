/*
 * Operations that apply name-option settings to SNElement views. Each setter takes the target
 * element plus a mode, key, count, region or option value. The region and birthday pickers are
 * obtained per element, with or without a listener, and can be tied back to an element through the
 * bind methods. Each TextChange method takes the element whose text changed for one named field:
 * first and last name for the child, father and mother, zi and bihua names, and shuangbao
 * xianding.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectBirthdayListener;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.sn.main.SNElement;

public interface INameOptionElement {
    void setEnableAdvanceVisible(SNElement elm, boolean visible);


    void setUnlimitedTextView(SNElement elm, String key);

    void setPoemMode(SNElement elm, int poemMode);

    void setShuangMode(SNElement elm, int shuangType);

    void setSiziMode(SNElement elm, int siziMode);

    void setBihuaJudge(SNElement elm, int bihuaJudge);

    void setCutText(SNElement elm, String cutKey);

    /**
     * Overload of setCutText that adds an int style to the element and cut key.
     */
    void setCutText(SNElement elm, String cutKey, int style);

    ISelectRegion getSelectCity(SNElement elm);

    ISelectRegion getSelectCity(SNElement elm, OnSelectRegionListener onSelectRegionListener);

    ISelectBirthday getSelectBirthday(SNElement elm);

    ISelectBirthday getSelectBirthday(SNElement elm, OnSelectBirthdayListener onSelectBirthdayListener);

    void setWordCount(SNElement elm, int wordCount);

    void setGender(SNElement elm, int gender);

    void setText(SNElement elm, String key);

    void setCity(SNElement elm, RegionGroup regionGroup);

    void setBirthday(SNElement elm, NameOption nameOption);

    void setShuangType(SNElement elm, int shuangType);

    /**
     * bindRegion and bindBirthday take a picker, such as one returned by getSelectCity or
     * getSelectBirthday, together with the element it is tied to.
     */
    void bindRegion(ISelectRegion iSelectRegion, SNElement elm);

    void bindBirthday(ISelectBirthday iSelectBirthday, SNElement elm);

    void firstNameTextChange(SNElement elm);

    void fatherFirstNameTextChange(SNElement elm);

    void motherFirstNameTextChange(SNElement elm);

    void lastNameTextChange(SNElement elm);

    void fatherLastNameTextChange(SNElement elm);

    void motherLastNameTextChange(SNElement elm);

    void ziFirstNameTextChange(SNElement elm);

    void ziLastNameTextChange(SNElement elm);

    void bihuaFirstNameTextChange(SNElement elm);

    void bihuaLastNameTextChange(SNElement elm);

    void shuangbaoXiandingTextChange(SNElement elm);
}
