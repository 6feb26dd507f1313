/*
 * Binds one row of a multiple-choice list to its SelectItemModel. It draws the selected color and
 * radio icon, hides the divider on the last row and sets the text. onClickItem flips the model's
 * flag and redraws the adapter, so the selection lives in the models.
 */
package com.lorvero.babyname.dialogs.injects;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

public class SelectMutipleAapterInject extends SNAdapterViewInject {

    @SNInjectElement(id = R.id.ivSelected)
    SNElement ivSelected;
    @SNInjectElement(id = R.id.tvTitle)
    SNElement tvTitle;
    @SNInjectElement(id = R.id.viewDivider)
    SNElement viewDivider;

    public SelectMutipleAapterInject(SNElement v) {
        super(v);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        // The row data must be a SelectItemModel; onClickItem fetches it the same way.
        SelectItemModel current = getData(SelectItemModel.class);


        // Each branch sets both the color and the icon, so a row never keeps a previous state.
        if (current.isSelected()) {
            tvTitle.textColor($.colorResId(R.color.dialog_select_multiple_select_color));
            ivSelected.image(R.drawable.icon_radio_active);
        } else {
            tvTitle.textColor($.colorResId(R.color.dialog_select_multiple_normal_color));
            ivSelected.image(R.drawable.icon_radio);
        }

        // the last item has no divider
        if (getPos() == getAdapter().getDatas().size() - 1) {

            // Only the last row hides its divider.
            viewDivider.visible(View.GONE);
        } else {

            // Rows other than the last show the divider again, which matters when the list length
            // changes.
            viewDivider.visible(View.VISIBLE);
        }


        tvTitle.text(current.getText());
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
    }

    public void onClickItem() {
        SelectItemModel current = getData(SelectItemModel.class);
        current.setSelected(!current.isSelected());
        // Notifying the adapter lets the toggled row redraw from its updated model.
        getAdapter().notifyDataSetChanged();
    }
}
