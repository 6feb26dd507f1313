/*
 * Declares isAppNewVersion, which takes a DataVersionModel and returns an int rather than a
 * boolean.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.models.DataVersionModel;

public interface IAppVersionManager {
    int isAppNewVersion(DataVersionModel dataVersion);
}
