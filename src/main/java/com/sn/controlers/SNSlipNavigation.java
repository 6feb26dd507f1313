package com.sn.controlers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Slide-out side menu. Its XML children are the menu content; it starts hidden, slides in from
 * the right on openMenu() and out again on closeMenu().
 */
public class SNSlipNavigation extends FrameLayout {
    boolean show;

    public SNSlipNavigation(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public SNSlipNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isShow() {
        return show;
    }

    public void openMenu() {
        show = true;
        setVisibility(View.VISIBLE);
        slide(1f, 0f);
    }

    public void closeMenu() {
        show = false;
        slide(0f, 1f);
        setVisibility(View.GONE);
    }

    void slide(float fromX, float toX) {
        TranslateAnimation a = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromX,
                TranslateAnimation.RELATIVE_TO_SELF, toX, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        a.setDuration(250);
        startAnimation(a);
    }
}
