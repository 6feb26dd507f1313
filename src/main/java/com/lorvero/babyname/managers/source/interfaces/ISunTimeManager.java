/*
 * Two calculations that take a Calendar date and a longitude and return an adjusted Calendar.
 */
package com.lorvero.babyname.managers.source.interfaces;

import java.util.Calendar;

public interface ISunTimeManager {
    Calendar  getAreaAvgTime(Calendar date, double longitude);
    Calendar  getSunTime(Calendar date, double longitude);

}
