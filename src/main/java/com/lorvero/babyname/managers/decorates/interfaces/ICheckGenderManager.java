/*
 * Declares a gender chooser: get and set an int gender, two direct check calls, and a listener for
 * the checked value.
 */
package com.lorvero.babyname.managers.decorates.interfaces;

import com.lorvero.babyname.managers.decorates.listeners.OnCheckGenderListener;

public interface ICheckGenderManager {
    int getGender();

    void setGender(int gender);

    void checkMale();

    void checkFemale();

    void setCheckListener(OnCheckGenderListener listener);
}
