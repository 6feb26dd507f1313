/*
 * Declares eight void methods, each delivering its result through the listener passed last. Most
 * take a name string; setChongMing takes birth date, birth time, name and province together.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;

public interface IChongMingManager {
    void getProvince(String name, AsyncManagerListener provinceCallback);
    /**
     * get takes the gender as an int first, while getGender takes only a name and returns its
     * answer through the callback.
     */
    void get(int gendar, String name, AsyncManagerListener callback);
    void getChongmingHtml(String name, AsyncManagerListener htmlCallback);

    void getGender(String name, AsyncManagerListener genderCallback);
    void setChongMing(String birthDate, String birthTime, String name, String province, AsyncManagerListener callback);
    void getShengxiao(String providence, AsyncManagerListener shengXiaoCallback);

    void getAge(String content, AsyncManagerListener callback);

    void getXingZuo(String birth, AsyncManagerListener callback);
}
