/*
 * Declares lookups of age, zodiac sign, star sign, province and gender, each keyed by a string,
 * plus a combined setChongMing submission and a generic get selected by an int type. Each method
 * hands its outcome to the supplied ServiceResultListener instead of returning it.
 */
package com.lorvero.babyname.libraries.services.interfaces;

import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

public interface IChongMingService {

    void getAge(String year, ServiceResultListener listener);

    void getShengxiao(String year, ServiceResultListener listener);

    void getXingZuo(String month, ServiceResultListener listener);

    void getProvince(String code, ServiceResultListener listener);

    void getGender(String gender, ServiceResultListener listener);

    void setChongMing(String chongming, String oldname, String age, String sex, ServiceResultListener listener);

    void get(int type, String value, ServiceResultListener listener);
}
