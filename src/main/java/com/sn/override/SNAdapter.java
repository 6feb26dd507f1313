/*
 * Feeds a list with rows inflated from one layout, each row view paired with one
 * SNAdapterViewInject subclass instance made by reflection and kept in a map keyed by that view.
 * getView reuses the pair for a recycled view and only re-binds it to the item at the new
 * position; a fresh view is inflated, injected once, registered and given click forwarding for its
 * tagged descendants. Items are read from the list passed in, which removeItem changes in place.
 */
package com.sn.override;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.sn.models.SNAdapterViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter whose rows are inflated from one layout and bound by an SNAdapterViewInject
 * subclass, made through its (SNElement) constructor once per row view and re-bound on reuse.
 */
public class SNAdapter extends BaseAdapter {

    /**
     * May be null; then each inject keeps the manager its own constructor built from the row's
     * context.
     */
    private final SNManager $;
    private final List datas;
    private final int layout;
    private final Class<? extends SNAdapterViewInject> injectClass;
    /**
     * A convertView missing from this map is treated like no convertView, so a new row is inflated
     * instead.
     */
    private final HashMap<View, SNAdapterViewInject> rows = new HashMap<View, SNAdapterViewInject>();
    private Object headerData;

    public SNAdapter(SNManager $, List datas, int layout, Class<? extends SNAdapterViewInject> injectClass) {
        this.$ = $;
        this.datas = datas;
        this.layout = layout;
        this.injectClass = injectClass;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are not asked for any position.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SNAdapterViewInject inject = convertView == null ? null : rows.get(convertView);
        if (inject == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            try {
                // The subclass needs a public (SNElement) constructor, since getConstructor finds
                // only public ones; otherwise every row fails with a RuntimeException.
                inject = injectClass.getConstructor(SNElement.class).newInstance(new SNElement(convertView));
            } catch (Exception e) {
                throw new RuntimeException("cannot create row " + injectClass.getName(), e);
            }
            if ($ != null) {
                inject.$ = $;
            }
            // Injection runs once per row view, before the first bind, so the inject's fields are
            // filled when its hooks run.
            inject.$.inject(inject, convertView);
            rows.put(convertView, inject);
            if (parent instanceof AdapterView) {
                forwardTaggedClicks((AdapterView<?>) parent, convertView, convertView, inject);
            }
        }
        // Runs on reuse too, so a recycled row shows the item at its new position.
        inject.bind(this, position, datas.get(position));
        return convertView;
    }

    /**
     * A click on a view of the row that has a tag (e.g. "action_pay" in the layout) becomes an
     * item click whose inject reports that view as its sender.
     */
    private void forwardTaggedClicks(final AdapterView<?> list, final View row, View v,
                                     final SNAdapterViewInject inject) {
        if (v != row && v.getTag() != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    // Looked up at click time because the row view may now show another position;
                    // INVALID_POSITION means the row has left the list.
                    int pos = list.getPositionForView(row);
                    if (pos == AdapterView.INVALID_POSITION) {
                        return;
                    }
                    inject.setSender(new SNElement(clicked));
                    try {
                        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                    } finally {
                        // Cleared in finally so later plain row clicks report a null sender even
                        // if the click handler throws.
                        inject.setSender(null);
                    }
                }
            });
        }
        // Nested AdapterViews are skipped, as their children belong to their own adapters.
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                forwardTaggedClicks(list, row, group.getChildAt(i), inject);
            }
        }
    }

    /** The inject bound to this row view, or null. */
    public SNAdapterViewInject injectOf(View row) {
        return rows.get(row);
    }

    public List getDatas() {
        return datas;
    }

    public void removeItem(int position) {
        // Removes from the caller's list itself; an out-of-range position makes the list throw
        // before any notify.
        datas.remove(position);
        notifyDataSetChanged();
    }

    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }

    public <T> T getHeaderData(Class<T> cls) {
        return cls.cast(headerData);
    }
}
