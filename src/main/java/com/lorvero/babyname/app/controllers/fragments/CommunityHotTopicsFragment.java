/*
 * Lazy fragment whose behaviour all comes from its annotation, which pairs
 * CommunityHotTopicsFragmentInject with the fragment_community_hot_topics layout.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.CommunityHotTopicsFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(injectClass = CommunityHotTopicsFragmentInject.class,
        injectView = R.layout.fragment_community_hot_topics)
public class CommunityHotTopicsFragment extends BaseLazyFragment {

}
