/*
 * A callback that receives group and child positions plus the chosen SelectItemModel.
 */
package com.lorvero.babyname.managers.decorates.listeners;

import com.lorvero.babyname.models.SelectItemModel;

public interface OnSourceSelectedListener {

    void onSelected(int groupPosition, int childPosition, SelectItemModel itemModel);

}
