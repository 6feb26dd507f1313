/*
 * Declares a multiple-choice picker: set a listener and show SelectItemModel items with an int
 * selectedMode; its listener gets a type and the selected items.
 */
package com.lorvero.babyname.managers.decorates.interfaces;

import com.lorvero.babyname.managers.decorates.listeners.OnSelectMultipleSourceListener;
import com.lorvero.babyname.models.SelectItemModel;

import java.util.ArrayList;

public interface ISelectMultipleSourceManager {
    void setOnSelected(OnSelectMultipleSourceListener listener);

    void show(int selectedMode, ArrayList<SelectItemModel> itemModels);
}
