/*
 * Callback receiving an id, the chosen position and its SelectItem.
 */
package com.lorvero.babyname.app.cores.decorates.listeners;

import com.lorvero.babyname.libraries.domains.SelectItem;

public interface OnSourceSelectedListener {
    void onSelected(int id, int index, SelectItem selectItem);
}
