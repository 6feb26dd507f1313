/*
 * Adds no behaviour: each of its three constructors passes its arguments straight to SNImageView,
 * matching Android's standard view constructor forms.
 */
package com.sn.controlers;

import android.content.Context;
import android.util.AttributeSet;

public class SNCircleImageView extends SNImageView {
    public SNCircleImageView(Context context) {
        super(context);
    }

    public SNCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SNCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
