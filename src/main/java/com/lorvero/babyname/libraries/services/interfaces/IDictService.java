/*
 * Declares dictionary queries: a search driven by a DictOption, and detail for a code either as
 * HTML or in plain form, each returned via a listener.
 */
package com.lorvero.babyname.libraries.services.interfaces;

import com.lorvero.babyname.libraries.domains.DictOption;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

public interface IDictService {

    void get(DictOption option, ServiceResultListener listener);

    void getDetailHtml(String code, ServiceResultListener listener);

    void getDetail(String code, ServiceResultListener listener);
}
