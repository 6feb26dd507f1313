/*
 * Shows the topics the current user has started, ten per page, and opens a topic's detail screen
 * when a row is tapped. onInjectFinish parses the user id and calls initUIMyTopics. Its onCreate
 * callback stores the list manager, binds the topic row layout and starts the first refresh.
 * Pull-down and load-more call refreshMyTopics with the captured id. That method requests the
 * manager's current page and then replaces or appends the rows.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.content.Intent;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.MyMeAdapterViewInject;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

/**
 * 我的 界面
 */
public class MeMyTopicFragmentInject extends BaseFragmentInject {
    /**
     * 列表
     */
    SNElement lvCommunityComment;
    /**
     * 请求失败时显示的图片
     */
    SNElement ivTopicsImg;

    /**
     * userManager 管理用户 IOC注入
     */
    @SNIOC
    IUserManager userManager;
    /**
     * userService 提供我的收藏、我的话题,我的回复IOC注入
     */
    @SNIOC
    IUserService userService;
    /**
     * intentManager 跳转不同页面 IOC注入
     */
    @SNIOC
    IIntentManager intentManager;

    /**
     * SNXListManager 列表管理器
     */
    SNXListManager<CommunityTopics> managerListMyTopics;

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        // The tapped row's CommunityTopics object is passed whole to the intent factory that
        // builds the detail-screen intent.
        lvCommunityComment.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject view) {
                CommunityTopics communiityTopics = view
                        .getData(CommunityTopics.class);
                Intent intent = intentManager
                        .instanceCommunityTopicDetailActivityIntent(communiityTopics);
                getBaseActivity().startActivityAnimate(intent);
            }
        });
    }

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        // Integer.parseInt throws NumberFormatException if the user id is not numeric, which stops
        // the list from being set up.
        int customerId = Integer.parseInt(userManager.getCurrentUser().getId());
        // 我的话题
        initUIMyTopics(customerId);
    }

    /**
     * description: 初始化我的话题列表
     */
    public void initUIMyTopics(final int id) {
        SNXListManager.create(lvCommunityComment, 10, new SNXListListener() {

            @Override
            public void onRefresh(SNXListManager manager) {
                refreshMyTopics(id, true);
            }

            @Override
            public void onLoadMore(SNXListManager manager) {
                refreshMyTopics(id, false);
            }

            @Override
            public void onCreate(SNXListManager manager) {
                // Stored before the first request, because refreshMyTopics reads page and page
                // size from this field. A call made earlier would dereference null.
                managerListMyTopics = manager;
                // 用户自定义布局
                lvCommunityComment.bindListAdapter(manager,
                        R.layout.view_me_lv_topic_mytopic,
                        MyMeAdapterViewInject.class);

                // The first load re-reads the user id instead of using the id parameter that the
                // other callbacks capture.
                int customerId = Integer.parseInt(userManager.getCurrentUser().getId());
                refreshMyTopics(customerId, true);
            }
        });
    }

    public void refreshMyTopics(final int id, final boolean isRefresh) {
        // Page and page size come from the manager, so each load-more asks for the page the
        // manager has reached, with up to 10 topics each.
        userService.getMyTopics(managerListMyTopics.getPage(),
                managerListMyTopics.getPageSize(), id,
                new ServiceResultListener() {

                    @Override
                    public void onResult(ServiceResult result) {
                        if (result.isSuccess()) {
                            ivTopicsImg.visible(View.GONE);
                            ArrayList<CommunityTopics> myTopics = result
                                    .getResult(ArrayList.class);
                            // An empty page calls only done(). The rows already shown are left
                            // unchanged, even on a refresh.
                            if (myTopics.size() == 0) {
                                managerListMyTopics.done();
                            } else {
                                // A refresh replaces the rows and a load-more appends them. For
                                // example, 10 loaded rows plus a page of 4 gives 14.
                                if (isRefresh) {
                                    managerListMyTopics.setData(myTopics);
                                } else {
                                    managerListMyTopics.addData(myTopics);
                                }
                                managerListMyTopics.success();
                            }

                        } else {
                            // A failed refresh clears the list and shows the failure image, but a
                            // failed load-more keeps earlier pages. Both paths show the error
                            // state.
                            if (isRefresh) {
                                managerListMyTopics.setData(null);
                                ivTopicsImg.visible(View.VISIBLE);
                            }
                            managerListMyTopics.error("  ");
                        }

                    }
                });
    }

}
