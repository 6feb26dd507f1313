/*
 * Shows a pull-to-refresh list of products loaded through IWX1Manager, and reacts to two app
 * events that scroll the list or reload it. onLoadElement creates the refresh manager. Its
 * onCreate callback binds the list adapter and makes the first load. Every load then feeds its
 * result into that shared pullRefreshManager, so load must not run before onCreate has stored it.
 * After a successful load the fragment can scroll the list to toHeight and open a product named by
 * the launching intent's link.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.WXProductDetailActivity;
import com.lorvero.babyname.controllers.injects.TabMasterAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXProductModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;

import java.util.List;

public class TabMasterFragment extends BaseFragment {

    @SNInjectElement(id = R.id.lvMaster)
    SNElement lvMaster;

    @SNInjectElement(id = R.id.svMasterMain)
    SNElement svMasterMain;

    IWX1Manager wx1Manager;

    /**
     * Set only in the onCreate callback of createRefreshManager; load's result handler writes
     * data, success and errors into it.
     */
    SNRefreshManager<WXProductModel> pullRefreshManager;

    /**
     * Target scroll offset for load with isScroll true; it starts as $.px(400.0F) in onLoadElement
     * and is overwritten by the headerheight extra of each onShowCatItem event.
     */
    int toHeight = 0;

    @Override
    public void onVisible() {
        super.onVisible();

        getBaseActivity().showNavBar();
        getBaseActivity().navTitleBar.showNavTitle("大师起名");

        // Both listeners are registered again on each onVisible; this one scrolls the list by the
        // event's headerheight extra, 0 if absent, over 1000 ms.
        $.setAppEventListener("onShowMasters", new SNAppEventListener() {
            @Override
            public void onEvent(Intent intent) {
                int headerHeight = intent.getIntExtra("headerheight", 0);
                lvMaster.toView(ListView.class).smoothScrollBy(headerHeight, 1000);
            }
        });

        $.setAppEventListener("onShowCatItem", new SNAppEventListener() {
            @Override
            public void onEvent(Intent intent) {

                toHeight = intent.getIntExtra("headerheight", 0);

                // The catid extra, 0 when missing, is passed as the page argument, with the
                // loading overlay and the scroll to toHeight both turned on.
                int id = intent.getIntExtra("catid", 0);

                load(id + "", true, true);
            }
        });
    }

    @Override
    public void onInitManager() {
        super.onInitManager();

        wx1Manager = ManagerFactory.instance($).createWX1Manager();
    }

    @Override
    public void onLoadElement(SNElement view) {
        super.onLoadElement(view);

        toHeight = $.px(400.0F);

        $.createRefreshManager(svMasterMain, new SNPullRefreshManagerListener() {
            @Override
            public void onCreate(SNRefreshManager pullRefreshManager) {

                TabMasterFragment.this.pullRefreshManager = pullRefreshManager;

                lvMaster.bindListAdapter(pullRefreshManager, R.layout.adapter_tab_master, TabMasterAdapterInject.class);

                // First load of page "1" opens the loading overlay; the pull refresh below passes
                // false, so it neither opens nor closes the overlay.
                load("1",true);
            }

            @Override
            public void onRefresh(SNRefreshManager manager) {
                load("1",false);
            }

            @Override
            public void onLoadMore(SNRefreshManager manager) {

            }
        });
    }

    void load(final String page, final boolean isOpenLoading) {
        this.load(page,isOpenLoading,false);
    }

    void load(final String page, final boolean isOpenLoading, final boolean isScroll) {

        if (isOpenLoading) {
            getBaseActivity().openLoading();
        }

        wx1Manager.getAllProducts(page, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {

                // Closed only when this call opened it, so each open is paired with one close.
                if (isOpenLoading) {
                    getBaseActivity().closeLoading();
                }

                if (result.isSuccess()) {
                    pullRefreshManager.setData(result.getResult(List.class));
                    pullRefreshManager.success();
                    pullRefreshManager.done();

                    if (isScroll) {
                        // Scrolls by the gap between toHeight and the current offset: with
                        // toHeight 400 and getScrollY 150 the list moves 250 px down over 300 ms,
                        // and a negative gap scrolls back up.
                        lvMaster.toView(ListView.class).smoothScrollBy(toHeight - getScrollY(lvMaster.toView(ListView.class)), 300);
                    }

                    // Open the product named by the "id" query parameter of the launching link
                    Uri uri = getBaseActivity().getIntent().getData();
                    if(uri != null && !TextUtils.isEmpty(uri.getQueryParameter("id"))){
                        String id = uri.getQueryParameter("id");

                        List<WXProductModel> productModelList = result.getResult(List.class);
                        for (WXProductModel wxProductModel:productModelList){
                            if(wxProductModel.getId().equals(id)){
                                WXProductDetailActivity.open($, wxProductModel);
                                // Clearing the link data keeps later refreshes from opening the
                                // same product again; break stops at the first matching id.
                                getBaseActivity().getIntent().setData(null);

                                break;
                            }
                        }
                    }

                } else {
                    pullRefreshManager.error(result.getMessage());
                }
            }
        });
    }

    /**
     * Estimates the list's scroll offset from the first visible child, assuming every row is as
     * tall as that child: position 3, height 100 and top -20 give 20 + 300 = 320. With no children
     * it returns 0.
     */
    int getScrollY(ListView listView) {

        View c = listView.getChildAt(0);

        if (null == c) {
            return 0;
        }

        int firstVisiblePosition = listView.getFirstVisiblePosition();

        return -c.getTop() + firstVisiblePosition * c.getHeight();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_master;
    }
}
