// Replacement for com.lzy.widget.HeaderViewPager of the HeaderViewPager library (not served).
// A vertical LinearLayout: child 0 is the header, then the tab strip and the pager. It is measured
// one header height taller than its space, so the pager fills the screen once the header is
// scrolled out. A drag upwards first scrolls the header out; a drag downwards brings it back once
// the current page's scrollable view is at its top. While the header moves, the content follows the
// finger, so the page's own list sees no movement.
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class HeaderViewPager extends LinearLayout {

    private final HeaderScrollHelper scrollHelper = new HeaderScrollHelper();
    private int maxY;
    private float lastY;

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        scrollHelper.setCurrentScrollableContainer(container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View header = getChildAt(0);
        maxY = header == null ? 0 : header.getMeasuredHeight();
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = y;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dy = Math.round(lastY - y);
            lastY -= dy;
            int scrollY = getScrollY();
            if ((dy > 0 && scrollY < maxY) || (dy < 0 && scrollY > 0 && scrollHelper.isTop())) {
                scrollTo(0, Math.max(0, Math.min(maxY, scrollY + dy)));
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
