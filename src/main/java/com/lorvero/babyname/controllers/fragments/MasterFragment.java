/*
 * Hosts a pull-to-refresh web page whose address comes from the app's remote data. Manager objects
 * are created in onInitManager and read later by the web view callbacks, so those callbacks depend
 * on that setup. onLoadElement configures the web view, routes links that pass UrlHelper's check
 * to the app's own URL opener, and on each refresh fetches the base data, derives the page URL
 * through the dashi manager and loads it. onVisible sets the navigation title and shows the
 * navigation bar each time the fragment appears.
 */
package com.lorvero.babyname.controllers.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.UrlHelper;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DataAppModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;

public class MasterFragment extends BaseFragment{

    IAppManager appManager;
    IJavaScriptManager javaScriptManager;
    IDataManager dataService;
    IDashiManager dashiManager;
    ITongjiManager tongjiManager;

    //region Elements
    @SNInjectElement(id=R.id.wvMaster)
    SNElement wvMaster;

    //endregion

    //region Override
    @Override
    public void onInitManager() {
        super.onInitManager();

        appManager = ManagerFactory.instance($).createAppManager();
        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        dataService = ManagerFactory.instance($).createDataManager();
        dashiManager = ManagerFactory.instance($).createDashiManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();

    }

    @Override
    public void onVisible() {
        super.onVisible();
        getBaseActivity().navTitleBar.showNavTitle("大师点金");
        getBaseActivity().showNavBar();

    }

    @Override
    public int onLayout() {
        return R.layout.fragment_master;
    }

    @Override
    public void onLoadElement(SNElement sender) {
        super.onLoadElement(sender);

        wvMaster.webResponsive();
        wvMaster.webAllowOpenUrlInApp();
        // Registers the JavaScript manager under the name QM so page scripts can call into the
        // app; the Baidu statistics bridge is then added on the underlying WebView as well.
        wvMaster.jsInterface(javaScriptManager, "QM");
        StatService.bindJSInterface(getActivity(), wvMaster.getWebView().toView(WebView.class));
        wvMaster.webViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading a link that passes UrlHelper's
                // check, after event 402 is logged and the app opens it itself; other links return
                // false and load in this WebView.
                if(UrlHelper.isValidUrl(url)){
                    tongjiManager.event("402");
                    appManager.openUrlInApp(url);
                    return true;
                }
                return false;
            }
        });
        wvMaster.webEnableRefresh(true);
        wvMaster.webOnPullRefreshListener(new SNWebView.SNOnPullRefreshListener() {
            @Override
            public void onRefresh() {
                dataService.getDataBase(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        // A failed fetch is ignored, so the page keeps whatever it showed before.
                        if(result.isSuccess()){
                            DataAppModel dataApp = result.getResult(DataAppModel.class);
                            String url = dashiManager.pase(dataApp.getDataShop().getHome(), "大师点金");
                            wvMaster.loadUrl(url);
                        }
                    }
                });
            }

            // Only pull refresh is handled; load-more callbacks are ignored.
            @Override
            public void onLoadMore(boolean reset) {

            }
        });

        //auto refresh
        wvMaster.toView(SNWebView.class).setAutoRefresh(true);

    }

    //endregion
}
