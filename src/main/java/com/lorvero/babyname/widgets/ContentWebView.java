/*
 * WebView that declines to intercept touch events, so a touch on one of its child views goes to
 * that child.
 */
package com.lorvero.babyname.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 本类用于自行定义WebView
 */
public class ContentWebView extends WebView {

    public ContentWebView(Context context) {
        super(context);
    }

    public ContentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;

    }
}
