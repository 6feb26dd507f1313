/*
 * Feeds a list of RegionModel items to a wheel control. Each row is inflated from view_wheel_item
 * with the region name placed in tempValue. getItemRegion lets callers map the selected wheel
 * index back to its model.
 */
package com.lorvero.babyname.dialogs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.RegionModel;
import com.sn.controlers.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class SelectRegionItemAdapter extends AbstractWheelTextAdapter {
    ArrayList<RegionModel> list;
    String show;

    public SelectRegionItemAdapter(Context context, ArrayList<RegionModel> list, int currentItem, int maxsize, int minsize, String show) {
        super(context, R.layout.view_wheel_item, 0, currentItem, maxsize, minsize);
        this.list = list;
        this.show = show;
        setItemTextResource(R.id.tempValue);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // The index must lie within the list, since list.get throws for out-of-range values.
        return getItemRegion(index).getName();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        return view;
    }

    @Override
    public int getItemsCount() {
        // An empty list gives a wheel with no rows.
        return list.size();
    }

    /**
     * Returns the stored model itself, so changes to it show in the caller's list.
     */
    public RegionModel getItemRegion(int index) {
        RegionModel r = list.get(index);
        return r;
    }

}
