/*
 * Shows an action sheet with one item per source entry, in list order. The sheet cannot be
 * cancelled or dismissed by touching outside it. A tap sends the caller's action code, the tapped
 * position and the matching item to one listener.
 */
package com.lorvero.babyname.managers.decorates.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.dialog.SNActionSheetDialog;
import com.sn.main.SNManager;

import java.util.ArrayList;

public class SelectSourceManager extends BaseManager implements ISelectSourceManager {
    public SelectSourceManager(SNManager sn) {
        super(sn);
    }

    /**
     * A single listener. While it is null, taps do nothing.
     */
    OnSourceSelectedListener onSourceSelectedListener;

    @Override
    public void setOnSelected(OnSourceSelectedListener onSelected) {
        this.onSourceSelectedListener = onSelected;
    }

    @Override
    public void show(final int action, final ArrayList<SelectItemModel> source) {
        final SNActionSheetDialog actionSheetDialog = new SNActionSheetDialog($.getActivity()).
                builder()
                .setTitle($.stringResId(R.string.please_selected));
        actionSheetDialog.setCancelable(false);
        actionSheetDialog.setCanceledOnTouchOutside(false);

        // Each item's click handler turns the position it is given back into a list index, so the
        // sheet order must match the source order.
        for (SelectItemModel item : source) {
            actionSheetDialog.addSheetItem(item.getText(),
                    SNActionSheetDialog.SheetItemColor.Blue,
                    new SNActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            if (onSourceSelectedListener != null) {
                                // sheet item positions start at 1
                                SelectItemModel model = source.get(which - 1);
                                // The listener gets the 1-based position and the item. For
                                // example, tapping the third item sends which = 3 together with
                                // source.get(2).
                                onSourceSelectedListener.onSelected(action, which, model);
                            }
                        }
                    });
        }

        // The sheet is shown only after every item has been added.
        actionSheetDialog.show();
    }

}
