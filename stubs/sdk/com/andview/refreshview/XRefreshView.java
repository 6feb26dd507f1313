/*
 * Stands in for the XRefreshView pull-to-refresh library (com.andview.refreshview), which no
 * registry serves. Only the members the project calls, as a small working container.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical container around one content view. Dragging down while the content is at its top
 * starts a refresh; dragging up at its bottom (when load-more is enabled) starts a load-more.
 * A spinner shows above or below the content until stopRefresh()/stopLoadMore().
 */
public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final FrameLayout header;
    private final FrameLayout footer;
    private final int indicatorHeight;
    private final int touchSlop;
    private XRefreshViewListener listener;
    private boolean pullLoadEnable = true;
    private boolean enablePullDown = true;
    private boolean enablePullUp = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 none

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicatorHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer here are only spinners, while the library's default header and footer
        // also show hint text.
        header = indicator();
        footer = indicator();
        super.addView(header, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight));
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, indicatorHeight));
    }

    private FrameLayout indicator() {
        FrameLayout box = new FrameLayout(getContext());
        ProgressBar spinner = new ProgressBar(getContext());
        int size = indicatorHeight * 3 / 5;
        box.addView(spinner, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        box.setVisibility(GONE);
        return box;
    }

    /** Content views go between the header and the footer and fill the space left. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int max = getChildCount() - 1;
        if (index < 0 || index > max)
            index = max;
        if (index < 1)
            index = 1;
        super.addView(child, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private View content() {
        return getChildCount() > 2 ? getChildAt(1) : null;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setEnableScrollPullUp(boolean enable) {
        enablePullUp = enable;
    }

    public void setEnableScrollPullDown(boolean enable) {
        enablePullDown = enable;
    }

    public void startRefresh() {
        if (refreshing || loadingMore)
            return;
        refreshing = true;
        show(header, indicatorHeight);
        if (listener != null)
            listener.onRefresh();
    }

    public void startLoadMore() {
        if (refreshing || loadingMore || !pullLoadEnable)
            return;
        loadingMore = true;
        show(footer, indicatorHeight);
        if (listener != null)
            listener.onLoadMore();
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(GONE);
    }

    private void show(View indicator, int height) {
        indicator.getLayoutParams().height = height;
        indicator.setVisibility(VISIBLE);
        indicator.requestLayout();
    }

    /** Decides from a move of dy pixels whether a pull starts (sets dragging). */
    private void checkDrag(float dy) {
        if (dragging != 0 || refreshing || loadingMore)
            return;
        View content = content();
        if (dy > touchSlop && enablePullDown && (content == null || !content.canScrollVertically(-1)))
            dragging = 1;
        else if (dy < -touchSlop && enablePullUp && pullLoadEnable
                && (content == null || !content.canScrollVertically(1)))
            dragging = -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDrag(ev.getY() - downY);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDrag(dy);
                if (dragging != 0)
                    show(dragging > 0 ? header : footer, (int) Math.min(Math.abs(dy) / 2, indicatorHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= indicatorHeight;
                int pulled = dragging;
                dragging = 0;
                if (pulled > 0) {
                    header.setVisibility(GONE);
                    if (far)
                        startRefresh();
                } else if (pulled < 0) {
                    footer.setVisibility(GONE);
                    if (far)
                        startLoadMore();
                }
                return true;
        }
        return true;
    }
}
