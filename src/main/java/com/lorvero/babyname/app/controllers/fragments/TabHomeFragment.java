/*
 * Home tab fragment bound to TabHomeFragmentInject. Whenever the tab becomes visible, it puts the
 * home title on the host activity's navigation bar and shows the bar.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.TabHomeFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(injectClass = TabHomeFragmentInject.class,
        injectView = R.layout.fragment_tab_home)
public class TabHomeFragment extends BaseLazyFragment {


    @Override
    public void onVisible() {
        super.onVisible();

        // This repeats on each visit because other tabs replace the shared title, and
        // TabMeFragment hides the bar.
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_home));
        getBaseActivity().showNavBar();
    }
}
