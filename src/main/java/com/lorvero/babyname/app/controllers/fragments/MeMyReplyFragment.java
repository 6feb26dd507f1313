/*
 * Animated lazy fragment with no code of its own. Its annotation binds MeMyReplyFragmentInject to
 * the fragment_me_my_reply layout.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.MeMyReplyFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(animated = true, injectClass = MeMyReplyFragmentInject.class,
        injectView = R.layout.fragment_me_my_reply)
public class MeMyReplyFragment extends BaseLazyFragment {



}
