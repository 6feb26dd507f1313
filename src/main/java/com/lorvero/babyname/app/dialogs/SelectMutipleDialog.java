/*
 * Lets the user toggle any number of SelectItems in a list and returns the selected ones. The list
 * comes through the constructor and is bound to the list view in onCreate. A row tap is passed to
 * that row's SelectMutipleAapterInject, and selection is held in each SelectItem's selected flag.
 * OK collects the items whose flag is set, hands them to the listener if one is set, and closes
 * the dialog. Clear unsets every flag in the adapter's data and redraws. The close view closes the
 * dialog without calling the listener.
 */
package com.lorvero.babyname.app.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.injects.SelectMutipleAapterInject;
import com.lorvero.babyname.app.dialogs.listeners.OnMutipleListener;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.sn.dialog.SNDialog;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;
import java.util.List;

public class SelectMutipleDialog extends SNDialog {
    /**
     * Items supplied by the constructor; getSelectItems filters this list by isSelected.
     */
    ArrayList<SelectItem> arryItem;
    SNElement lvItem, tvTitle, viewClose, btnOk,btnClear;
    /**
     * Set on the first initData call so the null check runs only once.
     */
    boolean isInitData = false;
    OnMutipleListener onMutipleListener;

    public SelectMutipleDialog(Context context, ArrayList<SelectItem> selectItems) {
        super(context, R.style.ShareDialog);
        this.arryItem = selectItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_multiple);

        lvItem = $.create(findViewById(R.id.lvItem));
        tvTitle = $.create(findViewById(R.id.tvTitle));
        viewClose = $.create(findViewById(R.id.viewClose));
        btnOk = $.create(findViewById(R.id.btnOk));
        btnClear=$.create(findViewById(R.id.btnClear));

        // Runs before bindListAdapter, so a null item list fails here with IllegalStateException
        // and is never bound.
        initData();
        lvItem.bindListAdapter($, arryItem, R.layout.adapter_dialog_select_multiple_item, SelectMutipleAapterInject.class);
        lvItem.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject snAdapterViewInject) {
                final SelectMutipleAapterInject inject = (SelectMutipleAapterInject) snAdapterViewInject;
                inject.onClickItem();
            }
        });

        btnOk.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // The listener is optional; without one, OK only closes the dialog.
                if (onMutipleListener != null)
                    onMutipleListener.onClick(getSelectItems());
                dismiss();
            }
        });
        btnClear.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // Clears the flags on the adapter's data, then notifies the adapter so the rows
                // redraw as unselected.
                List<SelectItem> datas = lvItem.getListViewAdapter().getDatas();
                for (SelectItem item : datas) {
                    item.setSelected(false);
                }
                lvItem.getListViewAdapter().notifyDataSetChanged();
            }
        });
        viewClose.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                dismiss();
            }
        });
    }

    /**
     * Builds a new list on each call and keeps the original order: for items A, B and C with only
     * B and C selected it returns [B, C], and it returns an empty list if nothing is selected.
     */
    public ArrayList<SelectItem> getSelectItems() {
        ArrayList<SelectItem> selectItems = new ArrayList<>();
        for (SelectItem item : this.arryItem) {
            if (item.isSelected())
                selectItems.add(item);
        }
        return selectItems;
    }

    public void setOnMutipleListener(OnMutipleListener onMutipleListener) {
        this.onMutipleListener = onMutipleListener;
    }

    /**
     * Throws IllegalStateException when the item list is null; the isInitData flag limits the
     * check to the first call.
     */
    void initData() {
        if (!isInitData) {
            isInitData = true;
            if (this.arryItem == null)
                throw new IllegalStateException("Must init array.");
        }
    }
}
