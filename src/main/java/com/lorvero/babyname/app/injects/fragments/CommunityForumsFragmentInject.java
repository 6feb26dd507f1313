/*
 * Shows a pull-to-refresh list of community forums and opens a forum's topic screen when a row is
 * tapped. On finish the base class binds the row click, then the list is built. Its onCreate
 * callback stores the list manager, binds the adapter and makes the first load with a loading
 * dialog. Later refreshes reload the whole list without a dialog, and the empty-state image
 * appears only after a failed load.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.content.Intent;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.CommunityForumsAdapterViewInject;
import com.lorvero.babyname.libraries.domains.CommunityForum;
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
 * 热门论坛ListFragmentInject
 */
public class CommunityForumsFragmentInject  extends BaseFragmentInject{


    @SNIOC
    ICommunityService communityService;

    @SNIOC
    IIntentManager intentManager;

    SNElement lvCommunity;

    /**
     * 添加listView
     */
    SNXListManager<CommunityForum> managerXList;

    SNElement ivImg;

    /**
     * 加载UI
     */
    @Override
    public void onInjectUI() {
        super.onInjectUI();
        initUIForums();
    }

    /**
     * 加载完成事件
     */
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        // Called here explicitly, after the base class has already bound events through
        // onInjectEvent.
        onInjectUI();
    }

    /**
     * 加载事件
     */
    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        //快速布局item点击事件
        lvCommunity.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject adapterViewCreater) {
                // The tapped row's CommunityForum is handed to the intent manager to build the
                // topic screen intent.
                CommunityForum forum = adapterViewCreater.getData(CommunityForum.class);
                Intent intent = intentManager.instanceCommunityTopicActivityIntent(forum);
                getBaseActivity().startActivityAnimate(intent);
            }
        });

    }

    /**
     * 初始化列表
     */
    public void initUIForums() {
        // Kept so the anonymous listener can call back into this instance.
        CommunityForumsFragmentInject forumsFragmentInject = this;

        //快速布局listView
        SNXListManager.create(lvCommunity, new SNXListListener() {

            //刷新Forums
            @Override
            public void onRefresh(final SNXListManager xListManager) {
                forumsFragmentInject.refreshForums(true,false);
            }

            //加载更多Forums
            @Override
            public void onLoadMore(SNXListManager xListManager) {

            }

            //初始化
            @Override
            public void onCreate(SNXListManager xListManager) {
                // Must be stored before refreshForums runs, since its callback uses managerXList.
                forumsFragmentInject.managerXList = xListManager;

                //初始化适配器
                lvCommunity.bindListAdapter(xListManager, R.layout.adapter_listitem_forums, CommunityForumsAdapterViewInject.class);

                forumsFragmentInject.refreshForums(true,true);
            }
        });

    }

    //加载社区论坛
    void refreshForums(final boolean isRefresh,final boolean isOpenLoading)
    {
        // Only the first load from onCreate opens the dialog, and pull-to-refresh passes false.
        if(isOpenLoading)
            $.openLoading();
        communityService.getForums(new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if(isOpenLoading)
                    $.closeLoading();
                if(result.isSuccess()){
                    ivImg.visible(View.GONE);
                    ArrayList<CommunityForum> list = result.getResult(ArrayList.class);
                    // An empty reply marks the list done and leaves rows already shown in place
                    // instead of clearing them, and success is still reported either way.
                    if(list.size() == 0)
                    {
                        //不再加载更多
                        managerXList.done();
                    }else{
                         managerXList.setData(list);
                    }
                    managerXList.success();
                }else{
                    // On failure the rows are cleared, the service message goes to the list as its
                    // error, and the empty-state image is shown.
                    managerXList.setData(null);
                    managerXList.error(result.getMessage());
                    ivImg.visible(View.VISIBLE);
                }
            }
        });
    }
}
