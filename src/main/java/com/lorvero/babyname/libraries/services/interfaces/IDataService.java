/*
 * Declares data setup calls for initialising data, fetching the database and importing regions,
 * each reporting through a ServiceResultListener.
 */
package com.lorvero.babyname.libraries.services.interfaces;

import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;

public interface IDataService {

    void initData(ServiceResultListener listener);

    void getDataBase(ServiceResultListener listener);

    void importRegion(ServiceResultListener l);
}
