/*
 * Adjusts a Calendar by a longitude, returning either a sun time or a regional average time.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import java.util.Calendar;

/**
 * 获取太阳时作用管理接口
 */
public interface ISunTimeManager
{
    public Calendar getSunTime(Calendar calendar, double longitude);

    public Calendar getAreaAvgTime(Calendar calendar, double longitude);
}
