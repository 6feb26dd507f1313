package com.sn.controlers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Plain ImageView of the framework; images are loaded into it through SNElement.
 */
public class SNImageView extends ImageView {
    public SNImageView(Context context) {
        super(context);
    }

    public SNImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SNImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
