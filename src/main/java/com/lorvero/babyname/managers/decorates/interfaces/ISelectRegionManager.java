/*
 * Declares a region picker with a selection listener and two show methods, one without arguments
 * and one taking a RegionGroupModel.
 */
package com.lorvero.babyname.managers.decorates.interfaces;

import com.lorvero.babyname.managers.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.models.RegionGroupModel;

public interface ISelectRegionManager {
    void setOnSelectRegion(OnSelectRegionListener listener);

    void show();

    void show(RegionGroupModel regionGroup);

}
