/*
 * Animated lazy fragment with no code of its own. Its annotation binds MeOthersReplyFragmentInject
 * to the fragment_me_others_reply layout.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.MeOthersReplyFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(animated = true, injectClass = MeOthersReplyFragmentInject.class,
        injectView = R.layout.fragment_me_others_reply)
public class MeOthersReplyFragment extends BaseLazyFragment {


}
