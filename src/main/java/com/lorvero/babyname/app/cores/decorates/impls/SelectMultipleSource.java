/*
 * Shows a multi-select dialog over the given items and passes the selected list, together with the
 * caller's action code, to the listener if one is set.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectMultipleSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectMultipleSourceListener;
import com.lorvero.babyname.app.dialogs.SelectMutipleDialog;
import com.lorvero.babyname.app.dialogs.listeners.OnMutipleListener;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.sn.main.SNManager;

import java.util.ArrayList;

public class SelectMultipleSource implements ISelectMultipleSource {
    SNManager $;
    OnSelectMultipleSourceListener onSelected;

    public SelectMultipleSource(SNManager $) {
        this.$ = $;
    }

    @Override
    public void setOnSelected(OnSelectMultipleSourceListener onSelected) {
        this.onSelected=onSelected;
    }

    @Override
    public void show(final int action, final ArrayList<SelectItem> items) {
        // Built from the manager's context, whereas the other pickers use the activity.
        SelectMutipleDialog dialog=new SelectMutipleDialog($.getContext(),items);
        dialog.setOnMutipleListener(new OnMutipleListener() {
            @Override
            public void onClick(ArrayList<SelectItem> items) {
                // The action code is captured per show() call, so one listener can tell which
                // request the result belongs to.
                if(onSelected!=null) onSelected.onSelected(action,items);
            }
        });
        dialog.show();
    }
}
