/*
 * Turns its inflated children into a tab strip plus a fragment host. onFinishInflate moves every
 * child into a horizontal strip, adds a content frame, finds the hosting FragmentActivity, and in
 * one transaction reuses or creates one fragment per item, tagged by this view's id and the item
 * index. The lists items and fragments stay parallel by index, and current indexes both.
 * setCurrentItem shows one fragment and hides the rest. Clicks pass through the listener's
 * onClickItem veto first, and onPage reports every switch.
 */
package com.sn.controlers.slidingtab;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sn.controlers.slidingtab.homebottomtab.SNHomeBottomTabItem;
import com.sn.controlers.slidingtab.listeners.SNSlidingTabListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

/**
 * Tab bar with its fragment host. The XML children are the tab items; each names its fragment's
 * class in android:tag. After inflation the items sit in a horizontal strip, every fragment is
 * created and added to one content frame (above the strip for bottom tabs, below it for
 * underline tabs), and item 0 is shown.
 */
public class SNSlidingTabBar extends LinearLayout {
    /**
     * Filled together with fragments in onFinishInflate, so index i in one always matches index i
     * in the other.
     */
    ArrayList<View> items = new ArrayList<View>();
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    FragmentActivity activity;
    /**
     * Starts at 0, so item 0 is the one shown after inflation.
     */
    int current;
    SNSlidingTabListener listener;

    public SNSlidingTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout strip = new LinearLayout(getContext());
        strip.setOrientation(HORIZONTAL);
        // Child 0 is always taken and removed before it is re-added to the strip, because a view
        // can have only one parent; walking up by index would skip children as they shift down.
        while (getChildCount() > 0) {
            View item = getChildAt(0);
            removeViewAt(0);
            items.add(item);
            strip.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        FrameLayout content = new FrameLayout(getContext());
        content.setId(View.generateViewId());
        LayoutParams contentLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        LayoutParams stripLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item's type picks the layout: bottom-tab items put the strip under the
        // content, anything else above it. An empty bar still gets both containers.
        if (!items.isEmpty() && items.get(0) instanceof SNHomeBottomTabItem) {
            addView(content, contentLp);
            addView(strip, stripLp);
        } else {
            addView(strip, stripLp);
            addView(content, contentLp);
        }

        Context c = getContext();
        // Unwraps ContextWrapper layers, such as themed contexts, until the activity is reached,
        // because the fragments need its support FragmentManager.
        while (!(c instanceof FragmentActivity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        activity = (FragmentActivity) c;
        FragmentManager fm = activity.getSupportFragmentManager();
        // After recreation the fragment manager already holds the old fragments in a container
        // with the old id, so the new frame takes that id and they reattach to it. Tags depend on
        // getId(), so the bar needs a stable id for the lookup to match.
        Fragment restored = fm.findFragmentByTag(fragmentTag(0));
        if (restored != null) {
            content.setId(restored.getId());
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            View item = items.get(i);
            Fragment f = fm.findFragmentByTag(fragmentTag(i));
            if (f == null) {
                try {
                    // A new fragment is built by reflection from the item's tag, which must name a
                    // fragment class with a public no-argument constructor; otherwise inflation
                    // fails with the tab index in the message.
                    f = (Fragment) Class.forName(String.valueOf(item.getTag())).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException("tab " + i + ": no fragment class " + item.getTag(), e);
                }
                ft.add(content.getId(), f, fragmentTag(i));
            }
            fragments.add(f);
            // Restored fragments also pass through here, so their visibility, menu and hint are
            // reset to match current.
            if (i != current) {
                ft.hide(f);
            } else {
                ft.show(f);
            }
            f.setMenuVisibility(i == current);
            f.setUserVisibleHint(i == current);
            item.setSelected(i == current);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is captured per item; a null listener lets every switch through.
                    if (listener == null || listener.onClickItem(index)) {
                        setCurrentItem(index);
                    }
                }
            });
        }
        // commitAllowingStateLoss keeps the commit from throwing when it runs after the activity's
        // state was saved.
        ft.commitAllowingStateLoss();
    }

    public int getCurrentItem() {
        return current;
    }

    private String fragmentTag(int index) {
        // Tag combines this view's id and the index, so two bars with different ids in one
        // activity don't share fragments.
        return "SNSlidingTabBar:" + getId() + ":" + index;
    }

    /** Shows the fragment at {@code index}, hides the others, and reports it to onPage. */
    public void setCurrentItem(int index) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == index) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
            items.get(i).setSelected(i == index);
        }
        ft.commitAllowingStateLoss();
        // Menu visibility and user-visible hints change only on a real switch; reselecting the
        // current tab still commits show/hide and still calls onPage.
        if (index != current) {
            fragments.get(current).setMenuVisibility(false);
            fragments.get(current).setUserVisibleHint(false);
            fragments.get(index).setMenuVisibility(true);
            fragments.get(index).setUserVisibleHint(true);
        }
        current = index;
        if (listener != null) {
            listener.onPage(index, new SNElement(items.get(index)), fragments.get(index));
        }
    }

    /**
     * Casts the fragment at index to cls, throwing ClassCastException when it is of another type.
     */
    public <F> F getContentItem(Class<F> cls, int index) {
        return cls.cast(fragments.get(index));
    }

    /** Set after inflation, so onInitFinish() runs right away. */
    public void setTabListener(SNSlidingTabListener listener) {
        // listener must not be null; onInitFinish is called at once, since the fragments already
        // exist by then.
        this.listener = listener;
        listener.onInitFinish();
    }
}
