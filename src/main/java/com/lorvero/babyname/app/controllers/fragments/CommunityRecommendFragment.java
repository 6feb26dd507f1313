/*
 * Lazy fragment whose behaviour all comes from its annotation, which binds
 * CommunityRecommendFragmentInject to the fragment_community_recommend layout.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.CommunityRecommendFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(injectClass = CommunityRecommendFragmentInject.class,
        injectView = R.layout.fragment_community_recommend)

public class CommunityRecommendFragment extends BaseLazyFragment {

}
