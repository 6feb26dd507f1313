/*
 * Shows a pull-to-refresh, paged list of community users and opens a user's page when a row is
 * tapped. The refresh manager's onCreate callback does three things in order: it stores the
 * manager, binds the list adapter and starts the first load. Later pull-down and pull-up gestures
 * call loadMasters. That method reads the page and page size from the stored manager and hands the
 * result back to it. The manager field has to be set before any load runs, and that callback order
 * makes sure it is.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.MasterAdapterInject;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.models.SNSUserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class SNSMastersActivity extends BaseActivity {
    @SNInjectElement(id = R.id.rlSNSMasters)
    SNElement rlSNSMasters;
    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle($.stringResId(R.string.zhaodashi));
        navTitleBar.showNavBack();
    }

    @SNInjectElement(id = R.id.lvSNSMasters)
    SNElement lvSNSMasters;
    ICommunityManager communityManager;
    @Override
    public void onInitManager() {
        super.onInitManager();

        communityManager = ManagerFactory.instance($).createCommunityManager();
    }

    SNRefreshManager<SNSUserModel> manager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first load, started from the creation callback, asks for the loading overlay.
        // Pull refresh and load-more pass false and show no overlay.
        $.createRefreshManager(rlSNSMasters,10, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager snRefreshManager) {
                loadMasters(true,false);
            }

            @Override
            public void onLoadMore(SNRefreshManager snRefreshManager) {
                loadMasters(false,false);
            }

            @Override
            public void onCreate(SNRefreshManager snRefreshManager) {
                manager = snRefreshManager;
                lvSNSMasters.bindListAdapter(snRefreshManager,R.layout.adapter_master, MasterAdapterInject.class);
                loadMasters(true,true);

                lvSNSMasters.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(SNAdapterViewInject inject) {
                        SNSUserModel snsUserModel = inject.getData(SNSUserModel.class);
                        SNSTopicHelper.openSNSUserCenter(snsUserModel,SNSMastersActivity.this);
                    }
                });
            }
        });

    }
    /**
     * isRefresh decides whether the result replaces the list or is appended to it. isOpenLoading
     * pairs the openLoading call here with the closeLoading call in the callback, because both
     * read the same captured flag.
     */
    void loadMasters(final boolean isRefresh, final boolean isOpenLoading)
    {
        if(isOpenLoading)
            $.openLoading();

        AsyncManagerListener listener = new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(isOpenLoading)
                    $.closeLoading();
                if(result.isSuccess())
                {
                    ArrayList<SNSUserModel> items = result.getResult(ArrayList.class);

                    // An empty page calls done() and returns before setData or success, so the
                    // rows already shown stay as they are.
                    if(items.size() == 0) {
                        manager.done();
                        return;
                    }

                    if(isRefresh) {
                        manager.setData(items);
                    }
                    else
                        manager.addData(items);

                    manager.success();

                }else{
                    // When a refresh fails, the list is cleared before the error message is
                    // reported. When a load-more fails, the pages already loaded are kept.
                    if(isRefresh) {
                        manager.setData(null);
                    }
                    manager.error(result.getMessage());
                }
            }
        };

        // The request uses the refresh manager's current page and page size, so the manager field
        // must already be assigned when this runs.
        communityManager.getMaster(manager.getPage(), manager.getPageSize(), listener);
    }
    @Override
    public int onLayout() {
        return R.layout.activity_snsmasters;
    }
}
