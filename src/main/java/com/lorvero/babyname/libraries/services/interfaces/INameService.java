/*
 * Declares the naming features: listing names, name detail, scoring, several generation modes
 * driven by a NameOption, zodiac and bagua lookups, poem detail, and a per-user saved-names list
 * that can be read, added to and removed from. Every method reports through a
 * ServiceResultListener.
 */
package com.lorvero.babyname.libraries.services.interfaces;

import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

public interface INameService {

    /**
     * Here refresh is an int flag, while getMyNames takes refresh as a boolean.
     */
    void qinggong(int page, int refresh, ServiceResultListener listener);

    void named(int page, int refresh, ServiceResultListener listener);

    void getNameDetail(String name, String gender, ServiceResultListener listener);

    void qushi(int type, NameOption option, int page, ServiceResultListener listener);

    void jiming(NameOption option, ServiceResultListener listener);

    void chenggulunming(NameOption option, ServiceResultListener listener);

    void sanshicaiyun(NameOption option, ServiceResultListener listener);

    void shengxiao(String birthday, ServiceResultListener listener);

    /**
     * There are two ways to score: by gender and name strings here, or from a whole NameOption in
     * the next overload.
     */
    void nameScore(String gender, String name, ServiceResultListener listener);

    void nameScore(NameOption option, ServiceResultListener listener);

    void getBaguaDetail(String fname, String firstname, ServiceResultListener listener);

    void getDetailHtml(int type, Name name, ServiceResultListener listener);

    void getCustomerNames(User user, ServiceResultListener listener);

    void getMyNames(ServiceResultListener listener);

    void getMyNames(boolean refresh, ServiceResultListener listener);

    void addMyNames(Name name, ServiceResultListener listener);

    void removeMyNames(String id, ServiceResultListener listener);

    void getPoemDetail(String keyId, String plan, String author, ServiceResultListener listener);
}
