/*
 * setBanners detaches each element's view, keeps it in pages and adds a matching dot. A
 * view-backed PagerAdapter then adds and removes those same views as pages come and go. The next
 * runnable advances one page every INTERVAL milliseconds and reposts itself. setBanners, attach
 * and detach all remove it before posting, so only one chain runs. When curve is set, dispatchDraw
 * clips the children to a shape whose bottom edge is a quadratic curve.
 */
package com.sn.controlers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager with one page per banner element, page dots at the bottom, a page
 * change every 4 seconds, and an optional arched bottom edge (setCurveShape).
 */
public class SNSlideBanner extends FrameLayout {
    static final int INTERVAL = 4000;

    ViewPager pager;
    LinearLayout dots;
    List<View> pages = new ArrayList<View>();
    int curve;
    Path clip = new Path();

    Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one page nothing advances, and the chain ends until setBanners or a
            // re-attach posts it again. With three pages, index 2 wraps to 0.
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public SNSlideBanner(Context context) {
        super(context);
        init();
    }

    public SNSlideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    void init() {
        pager = new ViewPager(getContext());
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(dots, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setBanners(List<SNElement> banners) {
        // The adapter reads this field on every call rather than holding its own list.
        pages = new ArrayList<View>();
        dots.removeAllViews();
        for (SNElement e : banners) {
            View v = e.elem();
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            pages.add(v);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dots.addView(dot, lp);
        }
        dots.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = pages.get(position);
                container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        markDot(0);
        // Removing first keeps repeated setBanners calls from starting parallel chains that would
        // advance more often than every four seconds.
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are half-transparent white. Fresh
            // drawables are built for every dot on each page change.
            d.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(d);
        }
    }

    /** Arches the bottom edge: the sides are cut {@code px} higher than the middle. */
    public void setCurveShape(int px) {
        curve = px;
        ((LayoutParams) dots.getLayoutParams()).bottomMargin = px + dp(8);
        dots.requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (curve <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int w = getWidth();
        int h = getHeight();
        // The one Path is reset and reused on each draw rather than allocated per frame.
        clip.reset();
        clip.moveTo(0, 0);
        clip.lineTo(w, 0);
        clip.lineTo(w, h - curve);
        // The control point sits curve below the bottom, so the curve's midpoint lands exactly on
        // the bottom edge. For h 200 and curve 20, the sides end at 180 and the middle reaches
        // (180 + 2 × 220 + 180) / 4 = 200.
        clip.quadTo(w / 2f, h + curve, 0, h - curve);
        clip.close();
        // save and restore keep the clip from reaching any drawing done after the children.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the posted runnable from paging a banner that is off screen;
        // onAttachedToWindow restarts it.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
