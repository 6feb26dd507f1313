/*
 * Declares operations that tie name-option form elements (SNElement) to values and pickers.
 * Setters take an element plus a value such as a region group, an option model, an int mode or
 * some text. The many TextChange methods take only the element. The bind methods pair a region or
 * birthday picker with an element. The picker getters return the ISelectRegionManager and
 * ISelectBirthdayManager interfaces declared alongside.
 */
package com.lorvero.babyname.managers.decorates.interfaces;

import com.lorvero.babyname.managers.decorates.listeners.OnSelectBirthdayListener;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.sn.main.SNElement;

public interface INameOptionElementManager {

    void setCity(SNElement element, RegionGroupModel regionGroup);

    /**
     * Takes the region picker together with the element it serves; getSelectCity returns that
     * picker type.
     */
    void bindRegion(ISelectRegionManager manager, SNElement element);

    /**
     * Takes the birthday picker together with its element; getSelectBirthday returns that picker
     * type.
     */
    void bindBirthday(ISelectBirthdayManager manager, SNElement element);

    void setEnableAdvanceVisible(SNElement element, boolean visible);

    void setBirthday(SNElement element, NameOptionModel option);

    void lastNameTextChange(SNElement element);

    void firstNameTextChange(SNElement element);

    void ziFirstNameTextChange(SNElement element);

    void ziLastNameTextChange(SNElement element);

    void bihuaFirstNameTextChange(SNElement element);

    void bihuaLastNameTextChange(SNElement element);

    void motherFirstNameTextChange(SNElement element);

    void motherLastNameTextChange(SNElement element);

    void fatherFirstNameTextChange(SNElement element);

    void fatherLastNameTextChange(SNElement element);

    void shuangbaoXiandingTextChange(SNElement element);

    void setBihuaJudge(SNElement element, int bihuaJudge);

    void setWordCount(SNElement element, int wordCount);

    /**
     * This overload takes an extra int after the text; the two-argument form below omits it.
     */
    void setCutText(SNElement element, String cutText, int cutTextLenDef);

    void setCutText(SNElement element, String cutText);

    void setGender(SNElement element, int gender);

    void setShuangMode(SNElement element, int shuangMode);

    void setShuangType(SNElement element, int shuangType);

    void setText(SNElement element, String text);

    void setUnlimitedTextView(SNElement element, String text);

    void setSiziMode(SNElement element, int siziMode);

    void setPoemMode(SNElement element, int poemMode);

    /**
     * This form takes no listener; the overload below also accepts an OnSelectRegionListener.
     */
    ISelectRegionManager getSelectCity(SNElement element);

    /**
     * This form takes no listener; the overload below also accepts an OnSelectBirthdayListener.
     */
    ISelectBirthdayManager getSelectBirthday(SNElement element);

    ISelectRegionManager getSelectCity(SNElement element, OnSelectRegionListener listener);

    ISelectBirthdayManager getSelectBirthday(SNElement element, OnSelectBirthdayListener listener);
}
