/*
 * ViewPager that reports the start and end of each touch gesture to an optional listener, then
 * passes the event on to normal paging.
 */
package com.lorvero.babyname.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until set; events then skip the callback.
     */
    private OnViewPagerTouchEvent listener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != listener)
                    listener.onTouchDown();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is reported as onTouchUp too, so the listener also sees a gesture end when
            // the touch is canceled.
            case MotionEvent.ACTION_CANCEL:
                if (null != listener)
                    listener.onTouchUp();
                break;
        }

        // The listener cannot consume the event; paging always receives it.
        return super.dispatchTouchEvent(ev);
    }

    public void setOnViewPagerTouchEventListener(OnViewPagerTouchEvent listener) {
        this.listener = listener;
    }

    public interface OnViewPagerTouchEvent {
        abstract void onTouchDown();

        abstract void onTouchUp();
    }
}
