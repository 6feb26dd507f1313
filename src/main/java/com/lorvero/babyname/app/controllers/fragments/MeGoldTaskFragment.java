/*
 * Animated lazy fragment bound to MeGoldTaskFragmentInject and the fragment_me_goldtask layout.
 * Its onCreateElement override only calls the base, where injection and inject registration take
 * place.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.MeGoldTaskFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(animated = true, injectClass = MeGoldTaskFragmentInject.class,
        injectView = R.layout.fragment_me_goldtask)
public class MeGoldTaskFragment extends BaseLazyFragment {


    @Override
    public void onCreateElement() {
        super.onCreateElement();

    }

}
