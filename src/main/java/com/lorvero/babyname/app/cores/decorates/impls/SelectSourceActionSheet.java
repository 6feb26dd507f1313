/*
 * Shows a titled action sheet with one entry per SelectItem, in list order. A tap reports the
 * action code, the tapped position and the matching item to the listener if one is set. The sheet
 * cannot be dismissed by the back key or by touching outside it.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.sn.dialog.SNActionSheetDialog;
import com.sn.main.SNManager;

import java.util.ArrayList;

public class SelectSourceActionSheet implements ISelectSource {
    SNManager $;
    OnSourceSelectedListener onSourceSelectedListener;

    public SelectSourceActionSheet(SNManager _$) {
        this.$ = _$;
    }

    @Override
    public void setOnSelected(OnSourceSelectedListener onSelected) {
        this.onSourceSelectedListener = onSelected;
    }

    @Override
    public void show(final int action, final ArrayList<SelectItem> source) {

        SNActionSheetDialog dialog = new SNActionSheetDialog($.getActivity()).builder().setTitle($.stringResId(R.string.please_selected));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Items are added in list order, so position which maps to source.get(which - 1): the
        // third entry gives which = 3 and index 2. An empty source shows only the title.
        for (SelectItem item : source) {
            dialog.addSheetItem(item.getText(), SNActionSheetDialog.SheetItemColor.Blue, new SNActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // sheet item positions start at 1
                    if (onSourceSelectedListener != null)
                        onSourceSelectedListener.onSelected(action, which, source.get(which -1));
                }

            });
        }
        dialog.show();
    }
}
