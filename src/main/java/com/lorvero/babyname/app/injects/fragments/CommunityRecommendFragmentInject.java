/*
 * Shows a refreshable list of community recommendations and opens a recommendation's URL inside
 * the app when a row is tapped. The base class binds the row click first, then the list manager is
 * created. Its onCreate stores the manager, binds the adapter and loads with a loading dialog,
 * while pull-to-refresh reloads without one. Each successful non-empty load replaces the whole
 * list.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.CommunityRecommendAdapterViewInject;
import com.lorvero.babyname.libraries.domains.CommunityRemonmend;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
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
 * 社区，推荐
 */
public class CommunityRecommendFragmentInject  extends BaseFragmentInject {
    /**推荐服务*/
    @SNIOC
    ICommunityService communityService;
    /**App管理器*/
    @SNIOC
    IAppManager appManager;
    SNElement ivImg;
    SNElement lvCommunity;
    SNElement llContext;

    /**加载推荐*/
    SNXListManager<CommunityRemonmend> managerListRecommend;
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        initUIRecommend();
    }
    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        lvCommunity.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject adapterViewCreater) {

                // The row's data is read back as CommunityRemonmend to get the URL to open.
                CommunityRemonmend remonmend = adapterViewCreater.getData(CommunityRemonmend.class);
                appManager.openUrlInApp(remonmend.getUrl());

            }
        });
    }

    /**
     * 初始化UI所有推荐
     */
    public void initUIRecommend() {
        CommunityRecommendFragmentInject recommendFragmentInject = this;
        SNXListManager.create(lvCommunity, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager xListManager) {
                // Pull-to-refresh passes false, so no loading dialog covers the reload.
                recommendFragmentInject.refreshRecommend(false);
            }
            @Override
            public void onLoadMore(SNXListManager xListManager) {
            }

            //初始化
            @Override
            public void onCreate(SNXListManager xListManager) {
                // Stored before the first load because the refreshRecommend callback reads
                // managerListRecommend.
                recommendFragmentInject.managerListRecommend = xListManager;
                lvCommunity.bindListAdapter(xListManager, R.layout.adapter_listitem_recommend, CommunityRecommendAdapterViewInject.class);
                recommendFragmentInject.refreshRecommend(true);
            }
        });
    }
    /**
     * 加载推荐数据
     */
    public void refreshRecommend(final boolean isOpenLoading){
        if(isOpenLoading)
            $.openLoading();
        // The first load and a refresh differ only in the isOpenLoading flag, and both replace the
        // data.
        communityService.getRecommend(new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if(isOpenLoading)
                    $.closeLoading();
                if(result.isSuccess()){
                    ArrayList<CommunityRemonmend> list = result.getResult(ArrayList.class);
                    // An empty reply marks the list done and keeps earlier rows instead of
                    // clearing them, while success is still signalled and the empty image hidden,
                    // so an empty first load shows neither rows nor the image.
                    if(list.size() == 0)
                    {
                        //不再加载更多
                        managerListRecommend.done();
                    }else {
                        managerListRecommend.setData(list);
                    }
                    managerListRecommend.success();
                    ivImg.visible(View.GONE);
                }else{
                    // Failure clears the rows and passes the service message to the list as its
                    // error.
                    managerListRecommend.setData(null);
                    managerListRecommend.error(result.getMessage());
                    ivImg.visible(View.VISIBLE);//加载失败则显示空页面
                }
            }
        });
    }
}
