/*
 * Callback receiving the picked date and whether it is a lunar date.
 */
package com.lorvero.babyname.app.cores.decorates.listeners;

import java.util.Calendar;

public interface OnSelectBirthdayListener {
    void onSelectBirthday(Calendar calendar, boolean isLunar);
}
