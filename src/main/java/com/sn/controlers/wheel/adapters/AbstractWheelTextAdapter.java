package com.sn.controlers.wheel.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text adapter of WheelView: each item is the layout itemResource whose text view
 * (itemTextResource, or the root when 0) shows getItemText(index); the item at currentItem is
 * sized maxTextSize sp, the others minTextSize sp.
 */
public abstract class AbstractWheelTextAdapter {
    Context context;
    LayoutInflater inflater;
    int itemResourceId;
    int itemTextResourceId;
    int currentItem;
    int maxTextSize;
    int minTextSize;
    ArrayList<View> textViews = new ArrayList<View>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                                       int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The text views of every item made so far. */
    public List<View> getTestViews() {
        return textViews;
    }

    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        if (view == null) {
            view = inflater.inflate(itemResourceId, parent, false);
        }
        TextView text = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        if (cachedView == null) {
            textViews.add(text);
        }
        text.setText(getItemText(index));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentItem ? maxTextSize : minTextSize);
        return view;
    }
}
