/*
 * Vertical picker that draws the adapter's item views itself instead of holding them as children.
 * currentItem plus a pixel offset describe the position. scrollBy turns the accumulated offset
 * into whole-item steps, fires onChanged for each change and clamps at both ends. Touch moves call
 * scrollBy directly; on release, startScroller either flings through the Scroller or justifies the
 * leftover offset back to zero. The step runnable pumps frames until the justify ends, then
 * reports onScrollingFinished. Item views are cached per index and measured to one shared height.
 */
package com.sn.controlers.wheel.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.sn.controlers.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * Picker wheel: draws the adapter's item views in a vertical column with the current item
 * centred between two lines. Dragging or flinging moves the selection item by item (each step
 * fires onChanged); a drag ends by settling on the nearest item, framed by
 * onScrollingStarted/onScrollingFinished.
 */
public class WheelView extends View {
    AbstractWheelTextAdapter adapter;
    /**
     * Holds one view per drawn index, cleared only when the adapter changes; the adapter is always
     * called without a cached view, so each new index inflates a fresh one.
     */
    SparseArray<View> cache = new SparseArray<View>();
    int currentItem;
    int visibleItems = 5;
    /**
     * 0 means not yet known; itemHeight(int) fills it lazily.
     */
    int itemHeight;
    /**
     * Pixel shift of all items from their resting place; positive moves them down, toward earlier
     * items, and scrollBy keeps it within half an item height.
     */
    float offset;
    ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    Paint linePaint = new Paint();
    Scroller scroller;
    VelocityTracker velocity;
    float lastTouchY;
    int lastScrollY;
    boolean scrolling;
    /**
     * True while the Scroller settles the offset back to 0, false during a fling.
     */
    boolean justifying;

    Runnable step = new Runnable() {
        @Override
        public void run() {
            // Each frame feeds the Scroller's movement since the last frame into scrollBy. A fling
            // that hits an end stops at once, while a justify ignores that result so it always
            // runs to the end.
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            if (scrollBy(y - lastScrollY) && !justifying) {
                scroller.forceFinished(true);
                more = false;
            }
            lastScrollY = y;
            if (more) {
                postOnAnimation(this);
            } else if (!justifying) {
                startScroller(false, 0);
            } else {
                // Justify done: offset is cleared outright so no rounding leftover remains.
                offset = 0;
                invalidate();
                scrolling = false;
                // Iterating a copy lets a listener change the list during the callback without a
                // ConcurrentModificationException.
                for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                    l.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        scroller = new Scroller(getContext());
        linePaint.setColor(0xFFDDDDDD);
        // The lines are at least 1 px wide, and one dp wide on denser screens.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        // Cached views belong to the old adapter, and the row height must be measured again from
        // the new one; currentItem is kept.
        cache.clear();
        itemHeight = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into range, so -3 becomes 0 and 12 on a 10-item adapter becomes 9; listeners fire
        // only if the clamped index differs.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        offset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    View itemView(int index, int width) {
        View v = cache.get(index);
        if (v == null) {
            // A null parent means the item root's layout params are ignored; the view is measured
            // to the given width and to itemHeight once known, else to its own height.
            v = adapter.getItem(index, null, null);
            cache.put(index, v);
        }
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                itemHeight > 0 ? MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return v;
    }

    int itemHeight(int width) {
        if (itemHeight == 0 && adapter != null && adapter.getItemsCount() > 0) {
            // The first measurement, taken from the current item clamped into range, fixes the
            // height for every row, and 40dp is the fallback when nothing could be measured.
            itemHeight = itemView(Math.min(currentItem, adapter.getItemsCount() - 1), width).getMeasuredHeight();
        }
        if (itemHeight == 0) {
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width constraint the wheel takes 80dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (80 * getResources().getDisplayMetrics().density);
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Unless the height is exact, the wheel asks for visibleItems rows; 5 rows of 40 px
            // give 200 px, capped by an AT_MOST limit.
            int wanted = itemHeight(width) * visibleItems;
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int ih = itemHeight(w);
        // top is the upper edge of the centre row; the two lines sit there and one row below.
        float top = (getHeight() - ih) / 2f;
        if (adapter != null) {
            // Covers half the height each way plus two spare rows for the offset; height 200 with
            // rows of 40 gives range 4, so items currentItem-4 to currentItem+4 are drawn.
            int range = getHeight() / (2 * ih) + 2;
            for (int i = currentItem - range; i <= currentItem + range; i++) {
                if (i < 0 || i >= adapter.getItemsCount()) {
                    continue;
                }
                View v = itemView(i, w);
                // Each item is laid out at 0,0 and moved into place by translating the canvas.
                v.layout(0, 0, w, ih);
                canvas.save();
                canvas.translate(0, top + (i - currentItem) * ih + offset);
                v.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, top, w, top, linePaint);
        canvas.drawLine(0, top + ih, w, top + ih, linePaint);
    }

    /** Moves the items by dy pixels, stepping the current item; true when an end stopped it. */
    boolean scrollBy(float dy) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return true;
        }
        int ih = itemHeight(getWidth());
        offset += dy;
        // Rounding turns the offset into steps once it passes half a row: with rows of 40 and
        // offset 25 this gives 1 step, the target becomes currentItem-1 and the offset 25-40 =
        // -15, so the picture stays put.
        int steps = Math.round(offset / ih);
        // At an end the target is clamped, so the subtraction leaves more than half a row of
        // offset, which the next check caps at ±ih/2 and reports as stopped.
        int target = Math.max(0, Math.min(currentItem - steps, adapter.getItemsCount() - 1));
        offset -= (currentItem - target) * ih;
        boolean stopped = false;
        if (Math.abs(offset) > ih / 2f) {
            offset = Math.signum(offset) * ih / 2f;
            stopped = true;
        }
        if (target != currentItem) {
            int old = currentItem;
            currentItem = target;
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, currentItem);
            }
        }
        invalidate();
        return stopped;
    }

    void startScroller(boolean fling, float velocityY) {
        lastScrollY = 0;
        // Both Scroller paths start at y 0, so the last position resets with them.
        justifying = !fling;
        if (fling) {
            // Fling bounds are practically open; the ends are enforced by scrollBy, which stops
            // the fling.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -1000000, 1000000);
        } else {
            // Justify moves by -offset over 200 ms, bringing offset back to 0.
            scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        }
        // Removing before posting keeps a single step loop running.
        removeCallbacks(step);
        post(step);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any fling or justify so the finger takes over at once.
                scroller.forceFinished(true);
                removeCallbacks(step);
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        l.onScrollingStarted(this);
                    }
                }
                scrollBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second and is read before recycle; a new tracker is
                // obtained on the next event.
                velocity.computeCurrentVelocity(1000);
                float vy = velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                // A tap without movement never set scrolling, so nothing settles. A drag flings
                // above the system's minimum fling velocity and otherwise justifies directly, and
                // scrolling clears only when the justify ends.
                if (scrolling) {
                    startScroller(Math.abs(vy) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity(), vy);
                }
                break;
        }
        return true;
    }
}
