/*
 * Feeds a list of strings to a wheel control. Each entry gets the show suffix, and single-digit
 * numbers are padded to two digits.
 */
package com.lorvero.babyname.dialogs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvero.babyname.R;
import com.sn.controlers.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class SelectStringItemAdapter extends AbstractWheelTextAdapter {
    ArrayList<String> list;
    String show;

    public SelectStringItemAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize, String show) {
        super(context, R.layout.view_wheel_item, 0, currentItem, maxsize, minsize);
        this.list = list;
        this.show = show;
        setItemTextResource(R.id.tempValue);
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


    @Override
    public CharSequence getItemText(int index) {
        // With show "h", "5" becomes "05h", "12" becomes "12h" and non-numeric "am" becomes "amh";
        // a failed parse only skips the padding.
        String v = list.get(index);
        try {
            Integer.parseInt(v);
            if (v.length() == 1)
                v = "0" + v;
            v += show;
        } catch (Exception ex) {
            v += show;
        }
        return v;
    }

}
