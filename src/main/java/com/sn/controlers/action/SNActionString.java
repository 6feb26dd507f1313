/*
 * Builds a one-line settings row as a horizontal LinearLayout. The constructor reads android:text
 * from the inflating attributes into a weighted title on the left, then adds an empty description
 * slot and a larger arrow glyph on the right. setDescription fills the description slot later,
 * while the title keeps whatever the XML gave.
 */
package com.sn.controlers.action;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings row: the title (the XML's android:text) on the left, a description and a "›" on the
 * right.
 */
public class SNActionString extends LinearLayout {
    TextView titleView;
    TextView descriptionView;

    public SNActionString(Context context) {
        this(context, null);
    }

    public SNActionString(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp in pixels, used as the default side padding and, halved, as the gap before the
        // arrow; at density 2 this is 32 px, so the arrow gets 16 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        // Side padding from the XML wins; the default applies only when neither side was set.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
        // A LinearLayout has no text of its own, so android:text is read here by hand; a missing
        // attribute gives a null title, and recycle releases the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();

        titleView = text(title, 0xFF333333);
        // Width 0 with weight 1 gives the title whatever space is left after the description and
        // arrow are measured, so a long description squeezes the title.
        addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        descriptionView = text(null, 0xFF999999);
        addView(descriptionView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView arrow = text("\u203A", 0xFFBBBBBB);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        arrow.setPadding(pad / 2, 0, 0, 0);
        addView(arrow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared factory for the three labels: 15sp, single line, the given color; the arrow
     * afterwards overrides its size to 22sp.
     */
    TextView text(CharSequence s, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setSingleLine(true);
        return tv;
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }
}
