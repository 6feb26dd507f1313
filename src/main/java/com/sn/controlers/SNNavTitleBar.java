/*
 * Builds a top bar in code: left and right LinearLayout slots pinned to the edges, a white
 * single-line title centred between them, and a 1-pixel grey divider along the bottom. Each show
 * method builds or takes a view and puts it in a slot through setSlot. setSlot clears the slot
 * first, so a slot holds one view at a time. Right-slot buttons report taps through clickable as
 * an SNElement wrapping the tapped view.
 */
package com.sn.controlers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * Top navigation bar: a left slot (back button or a custom view), a centred title, a right slot
 * (text or image button) and a bottom divider. The bar's background is set by its owner.
 */
public class SNNavTitleBar extends RelativeLayout {
    LinearLayout leftBox;
    LinearLayout rightBox;
    TextView titleView;
    View split;

    public SNNavTitleBar(Context context) {
        super(context);
        init();
    }

    public SNNavTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    int dp(float v) {
        // Rounds dp to the nearest pixel. For example, 3 dp at density 1.5 is 4.5 + 0.5 = 5.0,
        // which truncates to 5.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    void init() {
        leftBox = new LinearLayout(getContext());
        leftBox.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftBox, lp);

        rightBox = new LinearLayout(getContext());
        rightBox.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightBox, lp);

        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        // The 72 dp side margins keep the centred title clear of slot content up to that width.
        // Longer titles end in an ellipsis.
        lp.leftMargin = dp(72);
        lp.rightMargin = dp(72);
        addView(titleView, lp);

        split = new View(getContext());
        split.setBackgroundColor(0xFFDDDDDD);
        // The height is 1 raw pixel, not dp, so the divider stays one pixel thick at every
        // density.
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(split, lp);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setSplitVisiable(int visibility) {
        split.setVisibility(visibility);
    }

    public void showNavTitle(String title) {
        titleView.setText(title);
    }

    /** A "‹" button in the left slot that finishes the host activity. */
    public void showNavBack() {
        TextView back = textButton("\u2039", 32);
        back.setPadding(dp(16), 0, dp(24), dp(4));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context c = getContext();
                // The view's context may be a ContextWrapper around the activity, so base contexts
                // are unwrapped until an Activity turns up. If none does, the tap does nothing.
                while (!(c instanceof Activity) && c instanceof ContextWrapper) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
        setSlot(leftBox, back);
    }

    public void showNavLeftView(SNElement view) {
        setSlot(leftBox, view.elem());
    }

    public void showNavRightText(String text, SNOnClickListener listener) {
        TextView tv = textButton(text, 15);
        tv.setPadding(dp(14), 0, dp(14), 0);
        setSlot(rightBox, clickable(tv, listener));
    }

    public void showNavRightImage(int drawableResId, SNOnClickListener listener) {
        ImageView iv = new ImageView(getContext());
        iv.setImageResource(drawableResId);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setPadding(dp(12), dp(12), dp(12), dp(12));
        setSlot(rightBox, clickable(iv, listener));
    }

    TextView textButton(String text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    View clickable(View v, final SNOnClickListener listener) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // listener must not be null. A new SNElement is built for each tap.
                listener.onClick(new SNElement(view));
            }
        });
        return v;
    }

    void setSlot(LinearLayout box, View v) {
        box.removeAllViews();
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // a view passed in from elsewhere is detached first.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        box.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
