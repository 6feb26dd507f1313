/*
 * getCurrentConfig and getBanners return synchronously. getConfig, initData, getDataBase and
 * importRegion deliver results through a callback. goJMActivity acts on a DataActivityModel.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.DataActivityModel;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataBannerImageModel;

import java.util.ArrayList;

public interface IDataManager {
    DataAppModel getCurrentConfig();
    void getConfig(AsyncManagerListener callback);
    void initData(AsyncManagerListener callback);
    void getDataBase(AsyncManagerListener callback);
    /**
     * Banners are derived from the DataAppModel passed in, for example one from getCurrentConfig,
     * not from a fresh request.
     */
    ArrayList<DataBannerImageModel> getBanners(DataAppModel data);
    void importRegion(AsyncManagerListener callback);
    void goJMActivity(DataActivityModel jmActivity);
}
