/*
 * Banner that, while the user swipes sideways on it, turns off pull-up and pull-down on each
 * XRefreshView above it. It turns them back on when the finger lifts or the gesture is canceled.
 * Positions are tracked in dispatchTouchEvent before the banner handles the event, so the refresh
 * views are switched off while the swipe is still under way.
 */
package com.lorvero.babyname.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.andview.refreshview.XRefreshView;
import com.sn.core.SNUtility;
import com.youth.banner.Banner;

public class JMBanner extends Banner {


    /**
     * Touch position at ACTION_DOWN; each move is measured against it.
     */
    float mDownPosX;
    float mDownPosY;

    public JMBanner(Context context) {
        super(context);
        init();
    }

    public JMBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JMBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this after the superclass is set up.
     */
    void init() {


        this.setViewPagerIsScroll(true);
        getPageView(this);


    }

    /**
     * Depth-first search that returns the first ViewPager in child order, or null for a null or
     * childless group.
     */
    ViewPager getPageView(ViewGroup vg) {
        if (vg == null || vg.getChildCount() <= 0) return null;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View va = vg.getChildAt(i);
            if (va instanceof ViewPager)
                return (ViewPager) va;
            else if (va instanceof ViewGroup) {
                ViewPager vpof = getPageView((ViewGroup) va);
                if (vpof instanceof ViewPager) {
                    return (ViewPager) vpof;
                }
            }
        }
        return null;
    }

    /**
     * Keeps climbing past the first match until getParent returns null, so nested refresh views
     * are all switched.
     */
    void enableRefreshView(ViewParent va, boolean enable) {
        if (va == null) return;
        if (va instanceof XRefreshView) {
            XRefreshView xrv = (XRefreshView) va;
            xrv.setEnableScrollPullUp(enable);
            xrv.setEnableScrollPullDown(enable);
        }
        enableRefreshView(va.getParent(), enable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*
        横向滑动时禁用外层XRefreshView的上拉/下拉，
        手指抬起或手势取消时重新启用。*/

        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
/* MotionEvent.ACTION_DOWN用户手指按住屏幕瞬间 */
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                SNUtility.instance().logInfo(JMBanner.class, "ACTION_DOWN");
                break;

/* MotionEvent.ACTION_MOVE用户手指按住屏幕移动 */
            case MotionEvent.ACTION_MOVE:

                final float dx = Math.abs(x - mDownPosX);
                final float dy = Math.abs(y - mDownPosY);

                // Example: a move of 30 px across and 10 px down counts as horizontal and disables
                // refresh; equal distances do not. Once disabled, refresh stays off until
                // ACTION_UP or ACTION_CANCEL.
                if (dx > dy)
                    enableRefreshView(this.getParent(), false);
                SNUtility.instance().logInfo(JMBanner.class, "ACTION_MOVE");
                break;

/* MotionEvent.ACTION_CANCEL手势被取消 */
            case MotionEvent.ACTION_CANCEL:
                SNUtility.instance().logInfo(JMBanner.class, "ACTION_CANCEL");
                enableRefreshView(this.getParent(), true);
                break;

            case MotionEvent.ACTION_UP:
                SNUtility.instance().logInfo(JMBanner.class, "ACTION_UP");
                enableRefreshView(this.getParent(), true);
                break;

        }


        // The event is always passed on, so this tracking never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }
}
