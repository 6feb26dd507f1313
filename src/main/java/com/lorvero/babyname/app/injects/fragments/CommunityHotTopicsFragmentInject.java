/*
 * Shows hot community topics as a paged list with pull-to-refresh and load-more, and opens a
 * topic's detail screen on tap. The base class binds the row click first, then the list manager is
 * created. Its onCreate stores the manager, turns on lazy image loading, binds the adapter and
 * runs the first load with a loading dialog. Every request goes through refruseAndLoadMore, which
 * asks for the manager's current page and page size and either replaces or appends rows.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.CommunityTopicsAdapterViewInject;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

/**
 * 社区，论坛主题
 */
public class CommunityHotTopicsFragmentInject extends BaseFragmentInject {
    /**热门服务*/
    @SNIOC
    ICommunityService communityService;

    @SNIOC
    IIntentManager intentManager;

    SNElement lvCommunity;
    SNElement llListView;

    SNElement ivHottopicsImg;

    /**
     *添加list
     */
    SNXListManager<CommunityTopics> managerListTopic;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        initUITopics();
    }
    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
            lvCommunity.itemClick(new SNAdapterOnItemClickListener() {
                @Override
                public void onItemClick(SNAdapterViewInject adapterViewCreater) {
                    CommunityTopics communityTopics = adapterViewCreater.getData(CommunityTopics.class);
                    // Only the topic id is passed on to build the detail intent.
                    getBaseActivity().startActivityAnimate(intentManager.instanceCommunityTopicDetailActivityIntent(communityTopics.getTopicId()));
                }
            });
    }

    /**
     * 初始化topic列表所有
     */
    public void initUITopics() {
        CommunityHotTopicsFragmentInject topicsFragmentInject = this;
        SNXListManager.create(lvCommunity, 10, new SNXListListener() {

            //刷新Forums
            @Override
            public void onRefresh(final SNXListManager xListManager) {
                topicsFragmentInject.refruseAndLoadMore(true,false);
            }

            //加载更多Forums
            @Override
            public void onLoadMore(final SNXListManager xListManager) {
                // Passing false for isRefresh makes the reply append instead of replace, with no
                // dialog.
                topicsFragmentInject.refruseAndLoadMore(false,false);
            }

            //初始化
            @Override
            public void onCreate(SNXListManager xListManager) {
                topicsFragmentInject.managerListTopic = xListManager;
                //lvCommunity滚动延迟加载图片功能打开
                lvCommunity.lazyLoadImage();

                lvCommunity.bindListAdapter(xListManager, R.layout.view_community_lv_forums_details, CommunityTopicsAdapterViewInject.class);

                // The only call that opens the loading dialog.
                topicsFragmentInject.refruseAndLoadMore(true,true);
            }
        });

    }

    //加载社区论坛主题
    void refruseAndLoadMore(final boolean isRefresh, final boolean isOpenLoading)
    {
        if(isOpenLoading)
            $.openLoading();
        // Reads managerListTopic, so this must not run before onCreate has stored it.
        communityService.getHotTopics(managerListTopic.getPage(), managerListTopic.getPageSize(), new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if(isOpenLoading)
                    $.closeLoading();
                if(result.isSuccess()){
                    ArrayList<CommunityTopics> list = result.getResult(ArrayList.class);
                    // An empty page marks the list done without calling success or touching the
                    // empty-state image, so a load-more that returns 0 topics leaves earlier rows
                    // shown.
                    if(list.size() == 0)
                    {
                        //不再加载更多
                        managerListTopic.done();
                    }else {
                        // A refresh returning 3 topics replaces the list with those 3, while a
                        // load-more returning 3 adds them after the existing rows, and both hide
                        // the empty image.
                        if (isRefresh)
                            managerListTopic.setData(list);
                        else
                            managerListTopic.addData(list);
                        managerListTopic.success();
                        ivHottopicsImg.visible(View.GONE);
                    }
                }else{
                    // A failed refresh clears the list and shows the empty image, while a failed
                    // load-more keeps its rows and only reports a blank error to the list.
                    if (isRefresh) {
                        managerListTopic.setData(null);
                        ivHottopicsImg.visible(View.VISIBLE);
                    }
                    managerListTopic.error("  ");
                }
            }
        });
    }
}
