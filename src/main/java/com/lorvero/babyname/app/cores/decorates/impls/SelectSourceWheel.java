/*
 * Shows a list of SelectItem entries in a simple picker dialog and reports the user's pick through
 * a stored listener. show() copies each item's text into a string list, preselects a flagged item
 * (position 0 when none is flagged), and forwards the action code, clicked position and matching
 * SelectItem on click. The listener field is read at click time, so it can be set after show();
 * while it is null a pick is dropped.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.dialogs.SelectSimpleDialog;
import com.lorvero.babyname.app.dialogs.listeners.OnSimpleListener;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.sn.main.SNManager;

import java.util.ArrayList;

public class SelectSourceWheel implements ISelectSource {
    SNManager snManager;
    OnSourceSelectedListener onSourceSelectedListener;

    public SelectSourceWheel(SNManager snManager) {
        this.snManager = snManager;
    }

    @Override
    public void setOnSelected(OnSourceSelectedListener onSourceSelectedListener) {
        this.onSourceSelectedListener = onSourceSelectedListener;
    }

    @Override
    public void show(final int action, final ArrayList<SelectItem> source) {
        SelectSimpleDialog selectSimpleDialog = new SelectSimpleDialog(snManager.getActivity());
        ArrayList<String> datas = new ArrayList<>();
        int index = 0;
        int selectIndex = 0;
        for(SelectItem item : source) {
            datas.add(item.getText());

            // When several items are flagged the later one wins, e.g. flags on positions 1 and 3
            // give selectIndex 3.
            if(item.isSelected()) {
                selectIndex = index;
            }

            index++;
        }
        selectSimpleDialog.setData(datas);
        selectSimpleDialog.setSelectIndex(selectIndex);

        selectSimpleDialog.setOnSimpleListener(new OnSimpleListener() {
            @Override
            public void onClick(String value, int index) {
                if(onSourceSelectedListener != null) {
                    // The dialog position maps straight back into source because datas was built
                    // in the same order; the string value is not used.
                    onSourceSelectedListener.onSelected(action, index, source.get(index));
                }
            }
        });

        selectSimpleDialog.show();
    }
}
