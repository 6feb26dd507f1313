/*
 * More tab fragment bound to TabMoreFragmentInject. Whenever the tab becomes visible, it titles
 * the host's navigation bar with the customer service string and shows the bar.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.TabMoreFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(
        injectClass = TabMoreFragmentInject.class,
        injectView = R.layout.fragment_tab_more)
public class TabMoreFragment extends BaseLazyFragment {


    @Override
    public void onVisible() {
        super.onVisible();
        // This runs on every visit because the title and bar belong to the activity shared by all
        // tabs.
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.contact_customer_service));
        getBaseActivity().showNavBar();
    }
}
