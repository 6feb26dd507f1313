/*
 * Text tab item that centres its label and supplies a default two-state text color, size and
 * vertical padding wherever the XML gives none. onDraw adds an underline only while the view is
 * selected, and SNSlidingTabBar drives that state through setSelected.
 */
package com.sn.controlers.slidingtab.underlinetab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Top text tab of SNSlidingTabBar (label in android:text); the selected one is underlined in its
 * text colour. Without an android:textColor the label is dark grey, red when selected.
 */
public class SNUnderLineTabItem extends TextView {
    /**
     * Namespace used only to ask whether the XML set an attribute at all, not to read its value.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SNUnderLineTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (attrs.getAttributeValue(ANDROID, "textColor") == null) {
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFE8505B, 0xFF666666}));
        }
        if (attrs.getAttributeValue(ANDROID, "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        // Adds 10dp top and bottom, but only if the XML set neither.
        if (getPaddingTop() == 0 && getPaddingBottom() == 0) {
            setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isSelected()) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        // The underline spans the text width plus 4dp on each side, centred, 2dp tall at the
        // bottom edge: at density 2 a 60 px label gives half = 38 px and a 76 px bar.
        // getCurrentTextColor makes it follow the selected color.
        float half = getPaint().measureText(getText().toString()) / 2f + 4 * d;
        paint.setColor(getCurrentTextColor());
        canvas.drawRect(getWidth() / 2f - half, getHeight() - 2 * d, getWidth() / 2f + half, getHeight(), paint);
    }
}
