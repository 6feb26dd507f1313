package com.lorvero.babyname.dialogs.listeners;

import com.lorvero.babyname.models.SelectItemModel;

import java.util.ArrayList;

public interface OnMutipleListener {

    /**
     * Each SelectItemModel in the list carries its own selected flag.
     */
    public void onClick(ArrayList<SelectItemModel> items);
}
