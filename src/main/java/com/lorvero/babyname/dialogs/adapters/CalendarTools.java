package com.lorvero.babyname.dialogs.adapters;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Solar (Gregorian) / lunar (Chinese) date conversion, computed by ICU's Chinese calendar.
 * Lunar years are numbered like the Gregorian year in which they begin; months are 1-12.
 */
public class CalendarTools {

    /**
     * ICU counts Chinese years from 2637 BC.
     */
    static final int EXTENDED_YEAR_OFFSET = 2637;

    /**
     * The lunar date as an ICU calendar. A leap flag for a month that has no leap month is
     * dropped by ICU, which then gives the ordinary month.
     */
    static ChineseCalendar lunarCalendar(int year, int month, int day, boolean isLeap) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.clear();
        calendar.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        calendar.set(ChineseCalendar.MONTH, month - 1);
        calendar.set(ChineseCalendar.IS_LEAP_MONTH, isLeap ? 1 : 0);
        calendar.set(ChineseCalendar.DAY_OF_MONTH, day);
        return calendar;
    }

    /**
     * Returns {year, month, day} of the solar date.
     */
    public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
        Calendar solar = Calendar.getInstance();
        solar.setTime(lunarCalendar(year, month, day, isLeap).getTime());
        return new int[]{solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Returns {year, month, day, leap} of the lunar date; leap is 1 in a leap month, else 0.
     */
    public static int[] solarToLunar(int year, int month, int day) {
        Calendar solar = Calendar.getInstance();
        solar.clear();
        solar.set(year, month - 1, day, 12, 0);
        return lunarOf(solar.getTime());
    }

    static int[] lunarOf(Date date) {
        ChineseCalendar lunar = new ChineseCalendar(date);
        return new int[]{lunar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET,
                lunar.get(ChineseCalendar.MONTH) + 1,
                lunar.get(ChineseCalendar.DAY_OF_MONTH),
                lunar.get(ChineseCalendar.IS_LEAP_MONTH)};
    }
}
