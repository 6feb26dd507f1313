/*
 * Animated lazy fragment with no code of its own. It pairs MeMyCollectFragmentInject with the
 * activity_community_topic layout, which MeMyTopicFragment also uses.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.MeMyCollectFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(animated = true, injectClass = MeMyCollectFragmentInject.class,
        injectView = R.layout.activity_community_topic)
public class MeMyCollectFragment extends BaseLazyFragment {

}
