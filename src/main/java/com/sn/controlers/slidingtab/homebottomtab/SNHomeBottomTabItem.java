package com.sn.controlers.slidingtab.homebottomtab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Bottom tab item of SNSlidingTabBar: the icon is the XML's android:drawableTop (a selector on
 * state_selected), the label its android:text, plus a red count badge (setBedge).
 * Without an android:textColor the label is grey, red when selected.
 */
public class SNHomeBottomTabItem extends TextView {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    int bedge;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SNHomeBottomTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (attrs.getAttributeValue(ANDROID, "textColor") == null) {
            setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                    new int[]{0xFFE8505B, 0xFF888888}));
        }
        if (attrs.getAttributeValue(ANDROID, "textSize") == null) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows {@code count} in a red dot at the icon's top right; 0 hides it. */
    public void setBedge(int count) {
        bedge = count;
        invalidate();
    }

    /** The count the red dot shows (0: none). */
    public int getBedge() {
        return bedge;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bedge <= 0) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        Drawable icon = getCompoundDrawables()[1];
        float r = 8 * d;
        float cx = getWidth() / 2f + (icon != null ? icon.getBounds().width() / 2f : 12 * d);
        float cy = getPaddingTop() + r;
        paint.setColor(0xFFFF3B30);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(10 * d);
        canvas.drawText(bedge > 99 ? "99+" : String.valueOf(bedge), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
