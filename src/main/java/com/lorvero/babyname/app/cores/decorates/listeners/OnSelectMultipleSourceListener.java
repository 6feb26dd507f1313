/*
 * Callback receiving an int id and the list of items chosen in a multi-choice picker.
 */
package com.lorvero.babyname.app.cores.decorates.listeners;

import com.lorvero.babyname.libraries.domains.SelectItem;

import java.util.ArrayList;

public interface OnSelectMultipleSourceListener {
    void onSelected(int id, ArrayList<SelectItem> selectItems);
}
