/*
 * An ImageView whose layout and onLayout each act only while allowLayout is true and clear it
 * afterwards, so after the first layout, ordinary layout passes from the parent leave its bounds
 * alone. layoutc sets the flag again and lays the view out at the given bounds, which is how
 * AssistiveTouchElement moves it.
 */
package com.lorvero.babyname.widgets.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AssistiveTouchImageView extends ImageView {

    boolean allowLayout = true;

    public AssistiveTouchImageView(Context context) {
        super(context);
    }

    public AssistiveTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistiveTouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (allowLayout) {
            super.onLayout(changed, left, top, right, bottom);
            allowLayout = false;
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if (allowLayout) {
            super.layout(l, t, r, b);
            allowLayout = false;
        }
    }

    public void layoutc(int l, int t, int r, int b) {
        allowLayout = true;
        layout(l, t, r, b);
    }
}
