/*
 * Opens a region dialog, optionally preselected from an existing group. The chosen country,
 * province and city are wrapped in a RegionGroup and passed to the listener if one is set.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectRegion;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.app.dialogs.SelectRegionDialog;
import com.lorvero.babyname.app.dialogs.listeners.OnRegionListener;
import com.lorvero.babyname.libraries.domains.Region;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.sn.main.SNManager;

public class SelectRegion implements ISelectRegion{
    SNManager $;
    OnSelectRegionListener onSelectRegionListener;
    public SelectRegion(SNManager $) {
        this.$=$;
    }

    @Override
    public void setOnSelectRegion(OnSelectRegionListener onSelectRegionListener) {
        this.onSelectRegionListener=onSelectRegionListener;
    }

    @Override
    public void show() {
        // A null group opens the dialog without a preselection.
        show(null);
    }

    @Override
    public void show(RegionGroup regionGroup) {
        SelectRegionDialog regionDialog = new SelectRegionDialog($.getActivity());
        // Without this check, reading the three parts of a null group would throw.
        if(regionGroup!=null) {
            regionDialog.setData(regionGroup.getContry(), regionGroup.getProvince(), regionGroup.getCity());
        }
        regionDialog.setOnSelectRegionListener(new OnRegionListener() {
            @Override
            public void onClick(Region contry, Region province, Region city) {
                // A new group is built for every selection, so listeners never receive null,
                // though its parts are whatever the dialog passed.
                RegionGroup regionGroup=new RegionGroup(contry,province,city);
                if(onSelectRegionListener!=null){
                    onSelectRegionListener.onSelect(regionGroup);
                }
            }
        });
        regionDialog.show();
    }
}
