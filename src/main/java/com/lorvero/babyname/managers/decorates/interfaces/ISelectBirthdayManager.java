/*
 * Declares a birthday picker: register a selection listener, set a default Calendar date, switch
 * lunar mode with a boolean, and show it.
 */
package com.lorvero.babyname.managers.decorates.interfaces;

import com.lorvero.babyname.managers.decorates.listeners.OnSelectBirthdayListener;

import java.util.Calendar;

public interface ISelectBirthdayManager {

    void setOnSelectBirthday(OnSelectBirthdayListener listener);

    void setDefaultDate(Calendar defaultDate);

    void isLunar(boolean isLunar);

    void show();

}
