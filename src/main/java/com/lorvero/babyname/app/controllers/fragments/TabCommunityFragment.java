/*
 * Community tab fragment. showForum hands a forum switch to its TabCommunityFragmentInject, and
 * each visibility change retitles the host's navigation bar.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.TabCommunityFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(
        injectClass = TabCommunityFragmentInject.class,
        injectView = R.layout.fragment_tab_community)
public class TabCommunityFragment extends BaseLazyFragment {


    public void showForum() {
        getInject(TabCommunityFragmentInject.class).showForum();
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Title and bar are set on every onVisible because the other tabs overwrite the shared
        // title and TabMeFragment hides the bar.
        getBaseActivity().navTitleBar.showNavTitle(
                $.stringResId(R.string.title_community));
        getBaseActivity().showNavBar();
    }
}
