/*
 * Lazy fragment whose behaviour all comes from its annotation, which pairs
 * CommunityForumsFragmentInject with the fragment_community_forums layout.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.CommunityForumsFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(injectClass = CommunityForumsFragmentInject.class,
        injectView = R.layout.fragment_community_forums)
public class CommunityForumsFragment extends BaseLazyFragment {


}
