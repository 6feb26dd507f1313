/*
 * Shows a pull-to-refresh list of stores fetched for the device location. onInitManager creates
 * waimaiManager. onLoadElement then sets up the refresh manager, binds the list adapter and starts
 * the first load with a loading overlay. loadStores first obtains and initialises the location
 * when it has not been initialised yet. It then requests the store list with the shared lat and
 * lng values, and the result callback fills the list and relabels the home activity's bottom tab.
 */
package com.lorvero.babyname.controllers.fragments;

import android.location.Location;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.HomeActivity;
import com.lorvero.babyname.controllers.injects.StoreAdapterViewInject;
import com.lorvero.babyname.cores.common.LocationHelper;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWaimaiManager;
import com.lorvero.babyname.models.StoreModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.slidingtab.homebottomtab.SNHomeBottomTabItem;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.List;

public class TabHomeFragment extends BaseFragment {

    IWaimaiManager waimaiManager;
    /**
     * Assigned in onCreate before the first loadStores call, because the result callback reads its
     * page and writes its data.
     */
    SNRefreshManager<StoreModel> storesListManager;

    @SNInjectElement(id = R.id.lvSeller)
    SNElement lvSeller;

    @Override
    public void onVisible() {
        super.onVisible();

        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_home));
        getBaseActivity().showNavBar();

    }

    @Override
    public void onLoadElement(SNElement snElement) {
        super.onLoadElement(snElement);

        $.createRefreshManager(lvSeller, new SNPullRefreshManagerListener() {
            @Override
            public void onCreate(final SNRefreshManager snRefreshManager) {
                storesListManager = snRefreshManager;

                lvSeller.bindListAdapter(snRefreshManager, R.layout.adapter_stores_item, StoreAdapterViewInject.class);
                // The first load shows the loading overlay; a pull refresh at 331 does not.
                loadStores(true, true);

            }

            @Override
            public void onRefresh(SNRefreshManager snRefreshManager) {
                loadStores(true, false);

            }

            @Override
            public void onLoadMore(SNRefreshManager snRefreshManager) {
            }
        });
    }

    /**
     * bIsLoading opens the overlay, and the result listener closes it. bCount gates the whole
     * fetch.
     */
    private void loadStores(boolean bCount, boolean bIsLoading) {
        if (bIsLoading)
            $.openLoading();
        if (bCount) {
            AsyncManagerListener storeListListener = new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {
                    List<StoreModel> result = new ArrayList<>();
                    if (asyncManagerResult.isSuccess()) {
                        result = asyncManagerResult.getResult(ArrayList.class);
                        // When isAllowDistance is false, the fetched stores are discarded and the
                        // bottom tab gets the alternate label; otherwise the tab gets its usual
                        // label.
                        if(!LocationHelper.isAllowDistance()) {
                            $.getActivity(HomeActivity.class).tabItemFaxian.toView(SNHomeBottomTabItem.class).setText("联系客服");
                            result = new ArrayList<>();
                        }else{
                            $.getActivity(HomeActivity.class).tabItemFaxian.toView(SNHomeBottomTabItem.class).setText("发现");
                        }
                        // first page starts with an empty header slot
                        if (storesListManager.getPage() == 1)
                            result.add(0, null);
                        // Page 1 always holds at least the null slot, so done() is reached only
                        // for a later page with no results. Example: on page 1, three stores
                        // become four items with null first. If distance is not allowed, the list
                        // becomes just [null], and setData and success are still called.
                        if (result.size() == 0) {
                            storesListManager.done();
                        } else {
                            storesListManager.setData(result);
                            storesListManager.success();
                        }
                    } else if (asyncManagerResult.isError()) {
                        // On error the tab is relabelled and an empty list is still reported
                        // through setData and success.
                        $.getActivity(HomeActivity.class).tabItemFaxian.toView(SNHomeBottomTabItem.class).setText("联系客服");
                        List<StoreModel> list = new ArrayList<StoreModel>();
                        storesListManager.setData(list);
                        storesListManager.success();
                    }
                    // Runs after the success branch, the error branch, and a result that is
                    // neither.
                    $.closeLoading();
                }
            };

            // isInitLocation is static, so once it is set, later loads skip the GPS step and reuse
            // the stored lat and lng.
            if (!LocationHelper.isInitLocation) {
                LocationHelper.getLocation($, new AsyncManagerListener() {//获取GPS
                    @Override
                    public void onResult(AsyncManagerResult asyncManagerResult) {
                        if (asyncManagerResult.isSuccess()) {
                            //获取GPS成功, 初始化选择的地址
                            android.location.Location location = asyncManagerResult.getResult(android.location.Location.class);
                            LocationHelper.initLocation($, location, new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult asyncManagerResult) {
                                    // A failed initLocation only shows its message; the store list
                                    // is still requested with whatever lat and lng currently hold.
                                    if(!asyncManagerResult.isSuccess())
                                        getBaseActivity().toast(asyncManagerResult.getMessage());
                                    waimaiManager.getStoreList(LocationHelper.lat, LocationHelper.lng, storeListListener);
                                }
                            });
                        } else {
                            getBaseActivity().toast(asyncManagerResult.getMessage());
                            // The GPS failure path also requests the list, using the lat and lng
                            // already held.
                            waimaiManager.getStoreList(LocationHelper.lat, LocationHelper.lng, storeListListener);
                        }
                    }
                });
            } else {
                waimaiManager.getStoreList(LocationHelper.lat, LocationHelper.lng, storeListListener);
            }
        }
    }


    @Override
    public void onInitManager() {
        super.onInitManager();
        // loadStores calls this manager, so it has to exist before onLoadElement triggers the
        // first load.
        waimaiManager = ManagerFactory.instance($).createWaimaiManager();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_home_main;
    }


}
