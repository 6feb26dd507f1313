package com.lorvero.babyname.dialogs.adapters;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The lunar date of a solar day, plus month facts of any lunar year (see CalendarTools).
 */
public class Lunar {

    static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    int year;
    int month;
    int day;
    boolean leap;

    public Lunar(Calendar calendar) {
        int[] lunar = CalendarTools.lunarOf(calendar.getTime());
        year = lunar[0];
        month = lunar[1];
        day = lunar[2];
        leap = lunar[3] == 1;
    }

    public int Year() {
        return year;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Months of this date's year up to and including its own month.
     */
    public int Months() {
        return month;
    }

    public int Day() {
        return day;
    }

    public boolean isRun() {
        return leap;
    }

    /**
     * The leap month of a lunar year, or 0 when it has none.
     */
    public int runMonth(int year) {
        for (int m = 1; m <= 12; m++) {
            ChineseCalendar calendar = CalendarTools.lunarCalendar(year, m, 1, true);
            if (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && calendar.get(ChineseCalendar.MONTH) == m - 1)
                return m;
        }
        return 0;
    }

    /**
     * Days of the leap month of a lunar year, or 0 when it has none.
     */
    public int getRunDays(int year) {
        int m = runMonth(year);
        if (m == 0)
            return 0;
        return CalendarTools.lunarCalendar(year, m, 1, true).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /**
     * Days (29 or 30) of an ordinary lunar month.
     */
    public static int getDayofMonth(int year, int month) {
        return CalendarTools.lunarCalendar(year, month, 1, false).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    /**
     * The day's Chinese name: 初一 … 初十, 十一 … 二十, 廿一 … 三十.
     */
    public static String getChinaDayString(int day) {
        if (day == 20)
            return "二十";
        if (day == 30)
            return "三十";
        return DAY_TENS[day / 10 - (day % 10 == 0 ? 1 : 0)] + DAY_UNITS[(day - 1) % 10];
    }
}
