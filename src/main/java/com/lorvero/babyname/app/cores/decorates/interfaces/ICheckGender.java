/*
 * Gender selector contract: select male or female, read or set the int gender, and register a
 * listener for checks.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import com.lorvero.babyname.app.cores.decorates.listeners.OnCheckGenderListener;

public interface ICheckGender {
    void checkMale();

    void checkFemale();

    int getGender();

    void setGender(int gender);

    void setCheckListener(OnCheckGenderListener onCheckGenderListener);
}
