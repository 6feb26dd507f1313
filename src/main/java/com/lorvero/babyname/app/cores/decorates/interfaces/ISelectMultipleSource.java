/*
 * Multi-choice picker contract: show takes an int type and a list of SelectItem, and its listener
 * receives an int id with the chosen items.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectMultipleSourceListener;
import com.lorvero.babyname.libraries.domains.SelectItem;

import java.util.ArrayList;

public interface ISelectMultipleSource {
    void setOnSelected(OnSelectMultipleSourceListener onSourceListener);

    void show(int type, ArrayList<SelectItem> arrayList);
}
