/*
 * Callback receiving the RegionGroup chosen in a region picker.
 */
package com.lorvero.babyname.app.cores.decorates.listeners;

import com.lorvero.babyname.libraries.domains.RegionGroup;

public interface OnSelectRegionListener {
    void onSelect(RegionGroup regionGroup);
}
