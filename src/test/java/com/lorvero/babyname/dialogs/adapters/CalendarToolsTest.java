/*
 * Checks CalendarTools' solar and lunar conversions and the Lunar class's month facts against
 * fixed dates, run under Robolectric.
 */
package com.lorvero.babyname.dialogs.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The solar/lunar conversion the birthday picker rests on, against known calendar dates. */
@RunWith(RobolectricTestRunner.class)
public class CalendarToolsTest {

    @Test
    public void solarAndLunarDatesConvertBothWays() {
        // 2024 Spring Festival; 2023 闰二月初一; 2023 中秋; 2025 除夕 (腊月廿九).
        assertArrayEquals(new int[]{2024, 1, 1, 0}, CalendarTools.solarToLunar(2024, 2, 10));
        // solarToLunar returns year, month, day and a leap flag that is 1 for a leap month;
        // 2023-03-22 is 2023, month 2, day 1 of the leap month.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, CalendarTools.solarToLunar(2023, 3, 22));
        assertArrayEquals(new int[]{2024, 12, 29, 0}, CalendarTools.solarToLunar(2025, 1, 28));
        // lunarToSolar takes the leap flag and returns year, month and day. In 2023, lunar month 2
        // day 1 falls on 02-20, and its leap repeat falls on 03-22.
        assertArrayEquals(new int[]{2023, 9, 29}, CalendarTools.lunarToSolar(2023, 8, 15, false));
        assertArrayEquals(new int[]{2023, 3, 22}, CalendarTools.lunarToSolar(2023, 2, 1, true));
        assertArrayEquals(new int[]{2023, 2, 20}, CalendarTools.lunarToSolar(2023, 2, 1, false));
    }

    @Test
    public void lunarMonthFacts() {
        Calendar c = Calendar.getInstance();
        // Calendar.MAY is 4 because months count from 0; the fields left unset keep the current
        // time of day.
        c.set(2020, Calendar.MAY, 23);
        Lunar lunar = new Lunar(c);
        assertEquals(4, lunar.getMonth());
        assertEquals(1, lunar.Day());
        // 2020-05-23 is day 1 of the leap fourth month, so runMonth(2020) is 4 with 29 days, while
        // runMonth(2024) is 0.
        assertEquals(true, lunar.isRun());
        assertEquals(4, lunar.runMonth(2020));
        assertEquals(0, lunar.runMonth(2024));
        assertEquals(29, lunar.getRunDays(2020));
        assertEquals(29, Lunar.getDayofMonth(2024, 12));
        assertEquals(30, Lunar.getDayofMonth(2023, 8));
        assertEquals("初十", Lunar.getChinaDayString(10));
        assertEquals("廿一", Lunar.getChinaDayString(21));
        assertEquals("三十", Lunar.getChinaDayString(30));
    }
}
