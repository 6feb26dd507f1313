package com.lorvero.babyname.app.dialogs.listeners;

import com.lorvero.babyname.libraries.domains.Region;

public interface OnRegionListener {

    /**
     * Called with the three chosen region levels: province, city and county.
     */
    public void onClick(Region province, Region city, Region county);
}
