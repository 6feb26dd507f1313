/*
 * Single-choice picker fed an int type and a SelectItem list, whose listener gets an id, an index
 * and one SelectItem.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.libraries.domains.SelectItem;

import java.util.ArrayList;

public interface ISelectSource {
    void setOnSelected(OnSourceSelectedListener onSourceSelectedListener);

    void show(int type, ArrayList<SelectItem> arrayList);
}
