/*
 * Declares region data import, plus lookups of a parent's children and of a single region by id.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.Region;

import java.util.ArrayList;

/**
 * 区域管理接口
 */
public interface IRegionManager
{
    public void importData();

    public ArrayList<Region> getChildren(int parentId);

    public Region getById(int Id);
}
