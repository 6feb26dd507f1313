/*
 * Declares a single-item picker that shows SelectItemModel items for a group position; its
 * listener gets both positions and the chosen item.
 */
package com.lorvero.babyname.managers.decorates.interfaces;

import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.models.SelectItemModel;

import java.util.ArrayList;

public interface ISelectSourceManager {
    void setOnSelected(OnSourceSelectedListener listener);

    void show(int groupPosition, ArrayList<SelectItemModel> itemModels);

}
