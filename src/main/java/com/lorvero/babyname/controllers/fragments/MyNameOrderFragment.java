/*
 * Shows the name orders in a pull-to-refresh web view. Unlike the goods page, the address is not
 * built locally. Each refresh asks the data manager for app data, takes the shop order address
 * from it, passes it through dashiManager.pase and loads the result. Auto refresh is switched on
 * at the end of setup, and there is no onUserVisible reload, so the page changes only through
 * refresh.
 */
package com.lorvero.babyname.controllers.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;

//我买的名字
public class MyNameOrderFragment extends BaseFragment {

    @SNInjectElement(id = R.id.wvMaiName)
    SNElement wvMaiName;

    IAppManager appManager;
    IJavaScriptManager javaScriptManager;
    IDataManager dataManager;
    IDashiManager dashiManager;

    @Override
    public int onLayout() {
        return R.layout.fragment_order_name;
    }

    @Override
    public void onLoadElement(SNElement root) {
        super.onLoadElement(root);
        appManager = ManagerFactory.instance($).createAppManager();
        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        dataManager = ManagerFactory.instance($).createDataManager();
        dashiManager = ManagerFactory.instance($).createDashiManager();
        SNElement wv = wvMaiName.toView(SNWebView.class).getWebView();
        wv.webResponsive();
        wv.webAllowOpenUrlInApp();
        wv.jsInterface(javaScriptManager, "QM");
        wv.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Tapped links are handed to the app manager unchanged, and returning true keeps
                // this view on the order page.
                appManager.openUrlInApp(url);
                return true;
            }
        });
        wvMaiName.toView(SNWebView.class).setRefreshEnable(true);
        wvMaiName.toView(SNWebView.class).setOnPullRefreshListener(new SNWebView.SNOnPullRefreshListener() {
            @Override
            public void onRefresh() {
                UserModel.getCurrentUser();
                dataManager.getDataBase(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        // No isSuccess check is made; any exception while reading the nested order
                        // address or converting it is printed and swallowed, leaving the page with
                        // its current content.
                        try {
                            String uri = result.getResult(DataAppModel.class).getDataShop().getOrder();

                            String url = dashiManager.pase(uri);
                            wv.loadUrl(url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onLoadMore(boolean isLastPage) {

            }
        });
        wvMaiName.toView(SNWebView.class).setAutoRefresh(true);
    }
}
