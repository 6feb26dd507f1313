/*
 * Lazy-loading base fragment that ties each subclass to its inject object. When its element is
 * created, it injects itself and then registers with the BaseFragmentInject it gets back. Each
 * time it becomes visible to the user, it passes that event on to the same inject.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.injects.fragments.BaseFragmentInject;
import com.sn.fragment.SNLazyFragment;

public class BaseLazyFragment extends SNLazyFragment {


    public BaseFragmentInject getBaseInject() {
        return getInject(BaseFragmentInject.class);
    }

    public BaseActivity getBaseActivity() {
        return $.getActivity(BaseActivity.class);
    }

    @Override
    public void onCreateElement() {
        super.onCreateElement();

        injectFragment();

        // This runs after injectFragment, so the inject it looks up is the one that injection set
        // up.
        getBaseInject().setBaseFragment(this);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        getBaseInject().onFragmentUserVisible();
    }
}
