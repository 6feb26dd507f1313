/*
 * Inflates fragment_community; its overrides only call through to BaseFragment, so loading and
 * manager setup behave exactly as the base defines.
 */
package com.lorvero.babyname.controllers.fragments;

import com.lorvero.babyname.R;
import com.sn.main.SNElement;

public class CommunityFragment extends BaseFragment {

    @Override
    public void onInitManager() {
        super.onInitManager();
    }

    @Override
    public void onLoadElement(SNElement element) {
        super.onLoadElement(element);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_community;
    }

}
