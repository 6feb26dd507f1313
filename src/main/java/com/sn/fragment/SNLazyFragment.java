package com.sn.fragment;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sn.interfaces.SNLazyFragmentSetElementListener;
import com.sn.main.SNElement;

/**
 * Fragment that builds its UI the first time the user sees it. It counts as seen while it is
 * resumed, not hidden (tab bars show/hide) and has the user-visible hint (pagers).
 * First time seen: onCreateElement, onFirstUserVisible, onVisible. Seen again: onUserVisible,
 * onVisible. Not seen before ever being seen: onFirstUserInvisible. Seen, then not:
 * onUserInvisible.
 */
public class SNLazyFragment extends SNFragment {

    private boolean resumed;
    private boolean created;
    /** null until the state is first known. */
    private Boolean shown;

    /** Called once, when the fragment is first seen; subclasses build their UI here. */
    public void onCreateElement() {
    }

    /** Inflates layoutResId into the fragment's view and hands the inflated root to listener. */
    public void setMainElement(int layoutResId, boolean animated, SNLazyFragmentSetElementListener listener) {
        ViewGroup root = (ViewGroup) getView();
        View main = root;
        if (layoutResId != 0) {
            root.removeAllViews();
            main = LayoutInflater.from(root.getContext()).inflate(layoutResId, root, false);
            root.addView(main);
            if (animated) {
                ObjectAnimator.ofFloat(main, "alpha", 0f, 1f).setDuration(300).start();
            }
        }
        listener.onFinish(new SNElement(main));
    }

    public void onFirstUserVisible() {
    }

    public void onUserVisible() {
    }

    public void onVisible() {
    }

    public void onFirstUserInvisible() {
    }

    public void onUserInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        checkShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        checkShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        created = false;
        shown = null;
    }

    private void checkShown() {
        if (getView() == null) {
            return;
        }
        boolean now = resumed && !isHidden() && getUserVisibleHint();
        if (shown != null && shown == now) {
            return;
        }
        Boolean before = shown;
        shown = now;
        if (now) {
            if (!created) {
                created = true;
                onCreateElement();
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
            onVisible();
        } else if (before == null) {
            onFirstUserInvisible();
        } else {
            onUserInvisible();
        }
    }
}
