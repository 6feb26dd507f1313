package com.lorvero.babyname.app.dialogs.listeners;

import com.lorvero.babyname.libraries.domains.SelectItem;

import java.util.ArrayList;

public interface OnMutipleListener {

    /**
     * Each SelectItem in the list carries its own selected flag.
     */
    public void onClick(ArrayList<SelectItem> items);
}
