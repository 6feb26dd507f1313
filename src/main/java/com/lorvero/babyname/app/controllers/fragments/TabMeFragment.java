/*
 * Me tab fragment that hides the host activity's navigation bar and applies the me_bg_tin tint,
 * both when it is created and whenever it becomes visible again.
 */
package com.lorvero.babyname.app.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.fragments.TabMeFragmentInject;
import com.sn.annotation.SNInjectFragment;

@SNInjectFragment(animated = true,injectClass = TabMeFragmentInject.class,
        injectView = R.layout.fragment_tab_me)
public class TabMeFragment extends BaseLazyFragment {

    @Override
    public void onCreateElement() {
        super.onCreateElement();
        getBaseActivity().hideNavBar();
        updateBarAndTin();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // This is redone on each visit because the other tab fragments call showNavBar when they
        // become visible, which would otherwise leave the bar showing here.
        updateBarAndTin();
    }

    /** 隐藏NavBar并设置tint **/
    void updateBarAndTin(){
        getBaseActivity().hideNavBar();
        getBaseActivity().getTintManager().setTintResource(R.drawable.me_bg_tin);
    }
}
