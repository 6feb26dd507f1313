/*
 * Lazy fragment with no code of its own. Its annotation pairs ChongMingFragmentInject with the
 * fragment_chongming layout, the same pair the age fragment uses.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.ChongMingFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(injectClass = ChongMingFragmentInject.class,
        injectView = R.layout.fragment_chongming)
public class ChongMingConstellationFragment extends BaseLazyFragment {

}
