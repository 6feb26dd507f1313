/*
 * Opens a multi-select dialog over a list of items supplied by the caller. When the user confirms,
 * the chosen items go to one listener together with the caller's action code, which lets a single
 * listener tell several pickers apart.
 */
package com.lorvero.babyname.managers.decorates.impls;

import com.lorvero.babyname.dialogs.SelectMutipleDialog;
import com.lorvero.babyname.dialogs.listeners.OnMutipleListener;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectMultipleSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectMultipleSourceListener;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.main.SNManager;

import java.util.ArrayList;

/**
 * 选择器
 */
public class SelectMultipleSourceManager extends BaseManager implements ISelectMultipleSourceManager {
    public SelectMultipleSourceManager(SNManager sn) {
        super(sn);
    }

    /**
     * 选中的操作
     */
    OnSelectMultipleSourceListener onSelected;

    @Override
    public void setOnSelected(OnSelectMultipleSourceListener onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void show(final int action, final ArrayList<SelectItemModel> source) {
        // A new dialog is created on every show, so no selection state is carried between calls.
        SelectMutipleDialog selectMutipleDialog = new SelectMutipleDialog($.getContext(), source);
        selectMutipleDialog.setOnMutipleListener(new OnMutipleListener() {
            @Override
            public void onClick(ArrayList<SelectItemModel> selectItemModels) {
                // The listener is read at click time. While it is null, the selection is dropped.
                if (onSelected != null) {
                    onSelected.onSelected(action, selectItemModels);
                }
            }
        });

        selectMutipleDialog.show();
    }
}
