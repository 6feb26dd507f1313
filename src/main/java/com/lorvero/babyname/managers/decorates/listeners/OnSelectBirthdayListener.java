/*
 * A callback that receives the chosen date as a Calendar and whether it is lunar.
 */
package com.lorvero.babyname.managers.decorates.listeners;

import java.util.Calendar;

public interface OnSelectBirthdayListener {
    void onSelectBirthday(Calendar calendar, boolean isLunar);
}
