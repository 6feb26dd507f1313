package com.sn.controlers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sn.main.SNElement;
import com.sn.main.SNManager;

/**
 * LinearLayout base for the app's compound views: gives subclasses a $ for their context and
 * $this wrapping the view itself, both ready right after super(..).
 */
public class SNLinearLayout extends LinearLayout {
    public SNManager $;
    public SNElement $this;

    public SNLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public SNLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    void init(Context context) {
        $ = new SNManager(context);
        $this = new SNElement(this);
    }
}
