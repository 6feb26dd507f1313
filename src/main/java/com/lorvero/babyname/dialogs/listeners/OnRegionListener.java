/*
 * Receives a chosen region as province, city and county models.
 */
package com.lorvero.babyname.dialogs.listeners;

import com.lorvero.babyname.models.RegionModel;

public interface OnRegionListener {

    public void onClick(RegionModel province, RegionModel city, RegionModel county);
}
