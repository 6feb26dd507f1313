/*
 * Animated lazy fragment bound to MeGoldExchangeFragmentInject and the fragment_me_goldexchange
 * layout. Its onCreateElement override only defers to the base, which does the injection and
 * registration.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.MeGoldExchangeFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(animated = true, injectClass = MeGoldExchangeFragmentInject.class,
        injectView = R.layout.fragment_me_goldexchange)
public class MeGoldExchangeFragment extends BaseLazyFragment {


    @Override
    public void onCreateElement() {
        super.onCreateElement();

    }

}
