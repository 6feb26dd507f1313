/*
 * Lookups that all answer through an AsyncManagerListener: a list for a DictOptionModel, and
 * detail or detail HTML for a string data id.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.DictOptionModel;

public interface IDictManager {
    void get(DictOptionModel option, AsyncManagerListener callback);
    void getDetail(String dataId, AsyncManagerListener callback);
    void getDetailHtml(String dataId, AsyncManagerListener callback);
}
