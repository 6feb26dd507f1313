/*
 * Birthday picker contract: preset a Calendar date, switch lunar mode on or off, show it, and
 * receive the chosen date through a listener.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectBirthdayListener;

import java.util.Calendar;

public interface ISelectBirthday {
    void setDefaultDate(Calendar calendar);

    void show();

    void isLunar(boolean isLunar);

    void setOnSelectBirthday(OnSelectBirthdayListener selectBirthdayListener);
}
