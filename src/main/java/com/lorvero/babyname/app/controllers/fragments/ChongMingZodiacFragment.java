/*
 * Lazy fragment with no code of its own. Its annotation binds ChongMingFragmentInject and the
 * shared fragment_chongming layout.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.ChongMingFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(injectClass = ChongMingFragmentInject.class,
        injectView = R.layout.fragment_chongming)
public class ChongMingZodiacFragment extends BaseLazyFragment {

}
