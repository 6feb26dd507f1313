/*
 * Shows a pull-to-refresh web page whose URL comes from the data manager's base data, passed
 * through the dashi manager. Each refresh fetches the base data, takes the shop home value,
 * converts it with pase and loads the resulting URL; a failed fetch leaves the page unchanged.
 * Links followed inside the page are handed to the app manager instead of loading in place, and
 * each time the fragment becomes visible it sets the host's title and shows the nav bar.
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
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;

public class CommunityMasterFragment extends BaseFragment {

    @SNInjectElement(id = R.id.wvMainCommunityMaster)
    SNElement wvMainCommunityMaster;

    IJavaScriptManager javaScriptManager;
    IAppManager appManager;
    IDataManager dataService;
    IDashiManager dashiManager;

    @Override
    public void onVisible() {
        super.onVisible();

        // Repeated on every onVisible so the host's title bar matches this fragment when the user
        // returns to it.
        getBaseActivity().navTitleBar.showNavTitle("大师点金");
        getBaseActivity().showNavBar();
    }

    @Override
    public void onLoadElement(SNElement element) {
        super.onLoadElement(element);

        appManager = ManagerFactory.instance($).createAppManager();

        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();

        dataService = ManagerFactory.instance($).createDataManager();

        dashiManager = ManagerFactory.instance($).createDashiManager();

        // The SNWebView wrapper provides pull-to-refresh; the inner web view returned here is the
        // one configured and loaded.
        SNElement wv = wvMainCommunityMaster.toView(SNWebView.class).getWebView();
        wv.webResponsive();
        wv.webAllowOpenUrlInApp();
        wv.jsInterface(javaScriptManager, "QM");
        wv.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                appManager.openUrlInApp(url);

                // Returning true stops the web view from loading the URL itself after passing it
                // to openUrlInApp.
                return true;
            }
        });
        wvMainCommunityMaster.toView(SNWebView.class).setRefreshEnable(true);
        wvMainCommunityMaster.toView(SNWebView.class).setOnPullRefreshListener(new SNWebView.SNOnPullRefreshListener() {
            @Override
            public void onRefresh() {

                dataService.getDataBase(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if(result.isSuccess()){
                            DataAppModel dataAppModel = result.getResult(DataAppModel.class);

                            String url = dashiManager.pase(dataAppModel.getDataShop().getHome());

                            // loadUrl called from app code is not routed through
                            // shouldOverrideUrlLoading, so the page itself loads here.
                            wv.loadUrl(url);
                        }
                    }
                });
            }

            @Override
            public void onLoadMore(boolean isRefreshing) {

            }
        });
        wvMainCommunityMaster.toView(SNWebView.class).setAutoRefresh(true);
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_community_master;
    }

}
