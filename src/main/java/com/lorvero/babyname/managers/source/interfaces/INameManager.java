/*
 * Name features in which every method is void and delivers its result through the
 * AsyncManagerListener passed last. Most take a NameOptionModel, a gender int or name strings.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.UserModel;

public interface INameManager {
    void getCustomerNames(UserModel user,AsyncManagerListener callback);
    void getMyNames(AsyncManagerListener callback);

    /**
     * Overload of getMyNames with a reload flag; the no-argument form above passes none.
     */
    void getMyNames(boolean reload, AsyncManagerListener callback);

    void addMyNames(NameModel name, AsyncManagerListener callback);
    /**
     * Adding takes a NameModel, but removal takes only the name string.
     */
    void removeMyNames(String name, AsyncManagerListener callback);
    void getDetailHtml(int type, NameModel name, AsyncManagerListener callback);

    void shengxiao(String shengxiao, AsyncManagerListener callback);

    void named(int gender,int index, AsyncManagerListener callback);
    void getNameDetail(String type, String name, AsyncManagerListener callback);

    void getPoemDetail(String source, String type, String name, AsyncManagerListener callback);
    void getBaguaDetail(String xing,String mingField,AsyncManagerListener callback);
    void sanshicaiyun(NameOptionModel option, AsyncManagerListener callback);
    /**
     * nameScore comes in two forms: one takes bazi and time strings, the other the whole
     * NameOptionModel.
     */
    void nameScore(String bazi,String time,AsyncManagerListener callback);
    void nameScore(NameOptionModel option, AsyncManagerListener callback);
    void qinggong(int isTop,int gender,AsyncManagerListener callback);
    /**
     * qushi takes a type int and a gender int besides the options, while jiming and chenggulunming
     * take only the options.
     */
    void qushi(int type, NameOptionModel option, int gender, AsyncManagerListener callback);
    void favNameScore(NameOptionModel option, AsyncManagerListener callback);
    void jiming(NameOptionModel option,AsyncManagerListener callback);
    void chenggulunming(NameOptionModel option,AsyncManagerListener callback);
}
