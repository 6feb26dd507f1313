/*
 * Base for lazily built fragments: onCreateElement, which subclasses cannot override, inflates the
 * layout from onLayout with the onAnimated flag, then injects annotated fields and calls
 * onLoadElement, which in turn calls onInitManager. Subclasses supply the layout id and do their
 * setup in onLoadElement after calling super.
 */
package com.lorvero.babyname.controllers.fragments;

import android.app.Activity;

import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.sn.fragment.SNLazyFragment;
import com.sn.interfaces.SNLazyFragmentSetElementListener;
import com.sn.main.SNElement;

public class BaseFragment extends SNLazyFragment {

    @Override
    public final void onCreateElement() {
        super.onCreateElement();

        setMainElement(
                onLayout(),
                onAnimated(),
                new SNLazyFragmentSetElementListener() {
                    @Override
                    public void onFinish(SNElement element) {
                        // Injection runs before onLoadElement, so subclass fields are already
                        // bound there.
                        element.inject(BaseFragment.this);
                        onLoadElement(element);
                    }
                });
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
    }

    public int onLayout() {
        return 0;
    }

    public boolean onAnimated() {

        return false;
    }

    public void onInitManager(){

    }

    public void onLoadElement(SNElement element){
        onInitManager();
    }

    public BaseActivity getBaseActivity(){

        // Returns null when no activity is attached or it is not a BaseActivity.
        Activity baseActivity = $.getActivity();

        if(baseActivity != null && baseActivity instanceof BaseActivity){
            return $.getActivity(BaseActivity.class);
        }

        return null;
    }
}
