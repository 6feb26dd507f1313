/*
 * Shows the current user's goods orders in a pull-to-refresh web view. onLoadElement creates the
 * managers and sets up the web view. reloadUrl builds the order page address from the user's
 * token, nickname and avatar and loads it; it runs on pull-to-refresh and again each time the page
 * becomes visible.
 */
package com.lorvero.babyname.controllers.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;

//我买的所有商品
public class MyGoodsOrderFragment extends BaseFragment {

    @SNInjectElement(id = R.id.wvMaiGoods)
    SNElement wvMaiGoods;

    IAppManager appManager;
    IJavaScriptManager javaScriptManager;
    IDataManager dataManager;

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        reloadUrl();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_order_goods;
    }

    @Override
    public void onLoadElement(SNElement root) {
        super.onLoadElement(root);
        appManager = ManagerFactory.instance($).createAppManager();
        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        dataManager = ManagerFactory.instance($).createDataManager();
        // The inner web view exposes javaScriptManager to page scripts under the name QM.
        SNElement wv = wvMaiGoods.toView(SNWebView.class).getWebView();
        wv.webResponsive();
        wv.webAllowOpenUrlInApp();
        wv.jsInterface(javaScriptManager, "QM");
        wv.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped in the page opens through the app manager instead of in this
                // view, with hide_nav=1 appended; the separator depends on whether a query already
                // exists, so "a/b" becomes "a/b?hide_nav=1" and "a/b?x=1" becomes
                // "a/b?x=1&hide_nav=1". Returning true keeps the web view from loading it itself.
                appManager.openUrlInApp(url + (url.contains("?") ? "&" : "?") + "hide_nav=1");
                return true;
            }
        });
        wvMaiGoods.toView(SNWebView.class).setRefreshEnable(true);
        wvMaiGoods.toView(SNWebView.class).setOnPullRefreshListener(new SNWebView.SNOnPullRefreshListener() {
            @Override
            public void onRefresh() {
                reloadUrl();
            }

            @Override
            public void onLoadMore(boolean isLastPage) {

            }
        });
        wvMaiGoods.toView(SNWebView.class).setAutoRefresh(true);

    }

    void reloadUrl() {
        // The three user values fill the placeholders of WEBAPI_MY_ORDER in that order, read from
        // the current user on every reload.
        String url = $.util.strFormat(APIConfig.WEBAPI_MY_ORDER, UserModel.getCurrentUser().getJiamingTuanToken(), UserModel.getCurrentUser().getNicheng(), UserModel.getCurrentUser().getAvatar());
        wvMaiGoods.loadUrl(url);
    }
}
