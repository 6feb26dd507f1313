/*
 * A callback that receives the chosen RegionGroupModel from a region picker.
 */
package com.lorvero.babyname.managers.decorates.listeners;

import com.lorvero.babyname.models.RegionGroupModel;

public interface OnSelectRegionListener {

    void onSelect(RegionGroupModel regionGroup);

}
