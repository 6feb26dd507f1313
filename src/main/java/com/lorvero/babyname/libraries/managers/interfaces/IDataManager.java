/*
 * Declares two operations on server data objects: extracting a list of banner images from a
 * DataApp, and acting on a DataActivity through goJMActivity.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.DataActivity;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataBannerImage;

import java.util.ArrayList;

/**
 * 网络数据操作接口
 */
public interface IDataManager
{
    public ArrayList<DataBannerImage> getBanners(DataApp dataApp);

    public void goJMActivity(DataActivity dataActivity);
}
