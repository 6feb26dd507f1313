/*
 * Shows the header element for the row at position 0 and hides it with GONE, which takes no space,
 * for every other row.
 */
package com.lorvero.babyname.app.injects.adapters.impl;

import android.view.View;

import com.lorvero.babyname.app.injects.adapters.interfaces.IListItemHeader;
import com.sn.main.SNElement;

public class ListItemHeader implements IListItemHeader{

    @Override
    public void setHeader(SNElement header, int pos) {
        if(pos == 0)
        {
            header.visible(View.VISIBLE);
        }else{
            header.visible(View.GONE);
        }
    }
}
