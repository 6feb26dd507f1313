/*
 * Lists the replies the current user has posted, ten per page, and opens the related topic's
 * detail screen when a row is tapped. At startup the code parses the user id and creates the list
 * manager. Its onCreate callback stores the manager, binds the reply row layout and makes the
 * first request with the loading indicator shown. Pull-down and load-more requests go through
 * refreshMyreply without the indicator, and refreshMyreply reads its paging from the stored
 * manager.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.content.Intent;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.MyMeReplyAdapterViewInject;
import com.lorvero.babyname.libraries.domains.CommunityPost;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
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
public class MeMyReplyFragmentInject extends BaseFragmentInject {
    /**
     * 列表
     */
    SNElement lvMyReply;
    /**
     * 请求失败时显示的图片
     */
    SNElement ivImg;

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
    @SNIOC
    ICommunityService communityService;

    /**
     * SNXListManager 列表管理器
     */
    SNXListManager<CommunityTopics> managerListMyreply;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        // Integer.parseInt throws NumberFormatException for a non-numeric user id, and then the
        // list manager is never created.
        int customerId = Integer.parseInt(userManager.getCurrentUser().getId());
        // 我的回复 默认userId
        initUIMyreply(customerId);
    }

    /**
     * Comment: 事件
     *
     */
    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        lvMyReply.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject view) {
                // Rows are read as CommunityPost, and only the post's topic type id is passed to
                // the intent factory. The topic lists pass a whole object instead.
                CommunityPost myReply = view
                        .getData(CommunityPost.class);
                Intent intent = intentManager
                        .instanceCommunityTopicDetailActivityIntent(myReply.getTopicTypeId());
                getBaseActivity().startActivityAnimate(intent);
            }
        });
    }

    public void initUIMyreply(final int id) {
        SNXListManager.create(lvMyReply, 10, new SNXListListener() {

            @Override
            public void onRefresh(SNXListManager manager) {
                // Pull-down and load-more pass false as the loading flag, so only the first load
                // shows the loading indicator.
                refreshMyreply(id, true, false);
            }

            @Override
            public void onLoadMore(SNXListManager manager) {
                refreshMyreply(id, false, false);
            }

            @Override
            public void onCreate(SNXListManager manager) {
                // Must be assigned before refreshMyreply runs, since that method reads the page
                // and page size from this field.
                managerListMyreply = manager;

                lvMyReply.bindListAdapter(manager, R.layout.view_me_lv_reply,
                        MyMeReplyAdapterViewInject.class);

                // The first load reads the current user's id again rather than using the captured
                // id.
                int customerId = Integer.parseInt(userManager.getCurrentUser().getId());
                // 我的回复 默认userId
                refreshMyreply(customerId, true, true);
            }
        });
    }

    public void refreshMyreply(final int id,
                               final boolean isRefresh, final boolean isOpenLoading) {
        // The same flag guards the open call here and the close call in the callback. Each
        // indicator that is opened is therefore closed once, on success or on failure.
        if (isOpenLoading) {
            $.openLoading();
        }

        userService.getMyReply(managerListMyreply.getPage(),
                managerListMyreply.getPageSize(), id,
                new ServiceResultListener() {

                    @Override
                    public void onResult(ServiceResult result) {
                        if (isOpenLoading) {
                            $.closeLoading();
                        }
                        if (result.isSuccess()) {
                            ivImg.visible(View.GONE);
                            ArrayList<CommunityTopics> myReplies = result
                                    .getResult(ArrayList.class);

                            // An empty page only calls done(), so the current rows are kept even
                            // on a refresh.
                            if (myReplies.size() == 0) {
                                managerListMyreply.done();
                            } else {
                                // A refresh replaces the rows and a load-more appends them. For
                                // example, 10 rows plus a second page of 10 gives 20.
                                if (isRefresh) {
                                    managerListMyreply.setData(myReplies);
                                } else {
                                    managerListMyreply.addData(myReplies);
                                }
                                managerListMyreply.success();
                            }

                        } else {
                            // A failed refresh empties the list and shows the failure image, but a
                            // failed load-more keeps loaded pages. Both paths show the error state.
                            if (isRefresh) {
                                managerListMyreply.setData(null);
                                ivImg.visible(View.VISIBLE);
                            }
                            managerListMyreply.error(" ");
                        }
                    }
                });
    }
}
