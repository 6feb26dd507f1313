/*
 * A callback that receives an int type and the list of selected SelectItemModel items.
 */
package com.lorvero.babyname.managers.decorates.listeners;

import com.lorvero.babyname.models.SelectItemModel;

import java.util.ArrayList;

public interface OnSelectMultipleSourceListener {
    void onSelected(int type, ArrayList<SelectItemModel> selectedItemModels);
}
