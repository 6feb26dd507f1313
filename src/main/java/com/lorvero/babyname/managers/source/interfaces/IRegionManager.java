/*
 * Region lookup by int local id or by name, plus the children of a local id; importData takes no
 * input.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.models.RegionModel;

import java.util.ArrayList;

public interface IRegionManager {
    void importData();
    RegionModel getById(int localId);
    RegionModel getByName(String name);
    ArrayList<RegionModel> getChildren(int localId);
}
