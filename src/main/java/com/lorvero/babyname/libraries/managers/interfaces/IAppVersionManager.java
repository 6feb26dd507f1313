/*
 * Checks a DataVersion for a newer app version and returns an int, not a boolean.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.DataVersion;

/**
 * 程序版本管理接口
 */
public interface IAppVersionManager
{
    public int isAppNewVersion(DataVersion dataVersion);
}
