/*
 * Lists the user's product orders in a pull-to-refresh list and sends each tap either to payment
 * or to the order detail screen. The refresh manager arrives through a callback; its onCreate
 * stores it, binds the adapter, does the first load and registers the item-click and
 * "WXPRODUCTORDERLISTUPDATE" listeners, so load must not run before that. load resets to page 1
 * and replaces the whole list, and load-more does nothing. reloadOrderList lets other screens
 * trigger a silent reload.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.WXProductOrderAdapterInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXProductOrderModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.sn.models.SNAdapterViewInject;

import java.util.List;

public class WXProductOrderListActivity extends BaseActivity{
    @SNInjectElement(id = R.id.tvNoOrder)
    SNElement tvNoOrder;
    @SNInjectElement(id = R.id.svOrderListMain)
    SNElement svOrderListMain;
    @SNInjectElement(id = R.id.lvOrderList)
    SNElement lvOrderList;
    IWX1Manager wx1Manager;
    /**
     * Null until the refresh manager's onCreate callback runs; load dereferences it.
     */
    SNRefreshManager<WXProductOrderModel> refreshManager;
    ITongjiManager tongjiManager;

    @Override
    public int onLayout() {
        return R.layout.activity_wxproduct_order_list;
    }

    @Override
    public void onInitNavBar(){
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle("我的起名订单");
        navTitleBar.showNavBack();
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.wx1Manager=ManagerFactory.instance($).createWX1Manager();
        this.tongjiManager=ManagerFactory.instance($).createTongjiManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per creation of this screen.
        this.tongjiManager.event("590");
        $.createRefreshManager(svOrderListMain, new SNPullRefreshManagerListener() {
            @Override
            public void onCreate(final SNRefreshManager _refreshManager) {
                refreshManager = _refreshManager;
                lvOrderList.bindListAdapter(refreshManager, R.layout.adapter_wxproduct_order, WXProductOrderAdapterInject.class);
                load(true);
                lvOrderList.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(SNAdapterViewInject inject) {
                        // The null checks run in order so an untagged tap cannot throw. A sender
                        // tagged "action_pay" opens payment with flag true; any other tap opens
                        // the detail screen.
                        if(inject.getSender()!=null&&inject.getSender().tag()!=null&&inject.getSender().tag().equals("action_pay"))
                            WXProductPayActivity.open($,inject.getData(WXProductOrderModel.class).getOrderid(),true);
                        else
                        WXProductOrderDetailActivity.open($,inject.getData(WXProductOrderModel.class).getOrderid());
                    }
                });
                $.setAppEventListener("WXPRODUCTORDERLISTUPDATE",new SNAppEventListener() {
                    @Override
                    public void onEvent(Intent intent) {
                        load(false);
                    }
                });
            }

            @Override
            public void onRefresh(SNRefreshManager refreshManager) {
                // Pull-to-refresh reloads from page 1 without the loading dialog.
                load(false);
            }

            @Override
            public void onLoadMore(SNRefreshManager refreshManager) {
            }
        });
    }

    /**
     * Opens the dialog only when loading is true but closes it in every callback. On failure the
     * old rows stay and no message is shown.
     */
    void load(final boolean loading) {
        if (loading) openLoading();
        this.refreshManager.setPage(1);
        this.wx1Manager.getProductOrders(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if (result.isSuccess()) {
                    List<WXProductOrderModel> models=result.getResult(List.class);
                    // A null or empty result shows the empty-state label; reloadData is still
                    // called with it, clearing the rows.
                    if(result.getResult(List.class)==null||models.size()==0)
                        tvNoOrder.visible(View.VISIBLE);
                    else
                        tvNoOrder.visible(View.GONE);
                    refreshManager.reloadData(models);
                }
            }
        });
    }

    /**
     * Handled by the listener registered once the refresh manager exists; before that the event
     * has no listener here.
     */
    public static void reloadOrderList(SNManager $){
        $.fireAppEventListener("WXPRODUCTORDERLISTUPDATE");
    }

    public static void open(SNManager $){
        $.getActivity(BaseActivity.class)
                .startActivityAnimate(WXProductOrderListActivity.class);
    }
}
