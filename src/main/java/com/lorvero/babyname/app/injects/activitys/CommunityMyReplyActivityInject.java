/*
 * Opens the reply screen on the tab index given by the launching intent. When the extra is absent,
 * index 0, the first tab, is selected.
 */
package com.lorvero.babyname.app.injects.activitys;

import com.lorvero.babyname.app.controllers.activities.CommunityMyReplyActivity;
import com.sn.main.SNElement;

public class CommunityMyReplyActivityInject extends BaseActivityInject{

    //XML
    SNElement tabBarBlock;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        int tabtype = getBaseActivity().getIntent().getIntExtra(CommunityMyReplyActivity.INT_EXTRA_TAB_TYPE, 0);

        tabBarBlock.currentItem(tabtype);
    }
}
