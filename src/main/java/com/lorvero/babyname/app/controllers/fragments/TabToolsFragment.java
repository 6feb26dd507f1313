/*
 * Animated tools tab fragment bound to TabToolsFragmentInject. Each time the tab becomes visible,
 * it sets the tools title on the host's navigation bar and shows the bar.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.TabToolsFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(animated = true, injectClass = TabToolsFragmentInject.class,
        injectView = R.layout.fragment_tab_tools)
public class TabToolsFragment extends BaseLazyFragment {


    @Override
    public void onVisible() {
        super.onVisible();
        // This repeats on every visit, since other tabs change the shared title and TabMeFragment
        // hides the bar.
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_tools));
        getBaseActivity().showNavBar();
    }
}
