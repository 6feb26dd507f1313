/*
 * Hosts two community tabs. An AppConfig flag decides which of the two content fragments gets
 * isMaster set and which label each tab shows. showForum switches the tab bar to the second
 * position.
 */
package com.lorvero.babyname.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.AppConfig;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.slidingtab.underlinetab.SNUnderLineTabItem;
import com.sn.main.SNElement;

public class TabCommunityFragment extends BaseFragment{


    @SNInjectElement(id = R.id.tabBarBlock)
    SNElement tabBarBlock;

    @SNInjectElement(id = R.id.tabItemOne)
    SNElement tabItemOne;

    @SNInjectElement(id = R.id.tabItemTwo)
    SNElement tabItemTwo;

    @Override
    public void onVisible() {
        super.onVisible();
        getBaseActivity().navTitleBar.showNavTitle("大师");
        getBaseActivity().showNavBar();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void onLoadElement(SNElement snElement) {
        super.onLoadElement(snElement);
        // The fragment classes keep their positions, CommunityOneFragment at 0 and
        // CommunityTwoFragment at 1. Only their isMaster flags and the two tab labels swap.
        if(AppConfig.COMMUNITY_TAB_ONE_SHOWMASTER){
            oneShowMaster();
        }else{
            oneShowTuijian();
        }
    }

    void oneShowTuijian(){
        tabBarBlock.contentItem(CommunityOneFragment.class,0).isMaster = false;
        tabBarBlock.contentItem(CommunityTwoFragment.class,1).isMaster = true;
        tabItemOne.toView(SNUnderLineTabItem.class).setText("精选推荐");
        tabItemTwo.toView(SNUnderLineTabItem.class).setText("大师点金");
    }

    void oneShowMaster(){
        tabBarBlock.contentItem(CommunityOneFragment.class,0).isMaster = true;
        tabBarBlock.contentItem(CommunityTwoFragment.class,1).isMaster = false;
        tabItemOne.toView(SNUnderLineTabItem.class).setText("大师点金");
        tabItemTwo.toView(SNUnderLineTabItem.class).setText("精选推荐");
    }

    public void showForum() {
        // The element is null until the layout has been injected, so a call that arrives earlier
        // does nothing.
        if (tabBarBlock != null) {
            tabBarBlock.currentItem(1);
        }
    }   @Override
        public int onLayout() {
            return R.layout.fragment_tab_community;
        }



}
