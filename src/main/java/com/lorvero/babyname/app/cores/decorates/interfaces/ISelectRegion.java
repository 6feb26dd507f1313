/*
 * Region picker that opens with no preset or starting from a given RegionGroup, and reports the
 * chosen group to its listener.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.libraries.domains.RegionGroup;

public interface ISelectRegion {
    void show();

    void show(RegionGroup currentRegion);

    void setOnSelectRegion(OnSelectRegionListener onSelectRegionListener);
}
