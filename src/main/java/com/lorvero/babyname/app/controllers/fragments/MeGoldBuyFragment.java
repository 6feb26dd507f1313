/*
 * Animated lazy fragment bound to MeGoldBuyFragmentInject and the fragment_me_goldbuy layout. Its
 * onCreateElement override only calls the base, so injection and inject registration happen there.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.MeGoldBuyFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(animated = true, injectClass = MeGoldBuyFragmentInject.class,
        injectView = R.layout.fragment_me_goldbuy)
public class MeGoldBuyFragment extends BaseLazyFragment {



    @Override
    public void onCreateElement() {
        super.onCreateElement();

    }

}
