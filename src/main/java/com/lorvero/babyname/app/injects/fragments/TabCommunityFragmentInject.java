/*
 * Community tab whose only action, showForum, switches the tab bar to item 1.
 */
package com.lorvero.babyname.app.injects.fragments;

import com.sn.main.SNElement;

/**
 * 底部导航栏-社区界面
 */
public class TabCommunityFragmentInject extends BaseFragmentInject {
    /**
     * 底部导航栏模块
     */
    SNElement tabBarBlock;

    /**
     * 社区菜单中的论坛模块
     */
    int defaultCurrent = 1;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

    }

    /**
     * 展示论坛页面
     */
    public void showForum() {
        // Does nothing if the tab bar element was never bound.
        if (null != tabBarBlock) {
            tabBarBlock.currentItem(defaultCurrent);
        }
    }

}
