/*
 * Animated lazy fragment that pairs MeMyTopicFragmentInject with the activity_community_topic
 * layout it shares with MeMyCollectFragment. Its onCreateElement override adds nothing beyond the
 * base set-up.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.MeMyTopicFragmentInject;
import com.sn.annotation.SNInjectFragment;

/** 我的主题 **/
@SNInjectFragment(animated = true, injectClass = MeMyTopicFragmentInject.class,
        injectView = R.layout.activity_community_topic)
public class MeMyTopicFragment extends BaseLazyFragment {


    @Override
    public void onCreateElement() {
        super.onCreateElement();

    }
}
