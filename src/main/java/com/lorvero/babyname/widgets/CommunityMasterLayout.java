/*
 * Inflates a layout holding one web view, connects it to app managers, and loads a page whose URL
 * is built from app data each time the view refreshes. The constructor builds the view tree and
 * configures the web view. It then creates four managers from one factory and installs a link
 * interceptor and a pull-to-refresh listener. Auto-refresh is switched on last, so the first page
 * load takes the same path as a user's pull.
 */
package com.lorvero.babyname.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.models.DataAppModel;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

/**
 * @Description 发现页面-大师服务调用
 */
public class CommunityMasterLayout extends LinearLayout {
    /**
     * snManager does the inflation and element wrapping; rootElement wraps this layout, and wv
     * wraps the web view found in the inflated content.
     */
    SNManager snManager;
    SNElement rootElement;
    SNElement wv;

    IJavaScriptManager javaScriptManager;
    IAppManager appManager;
    IDashiManager dashiManager;
    IDataManager dataManager;

    public CommunityMasterLayout(Context context) {
        this(context, null);
    }

    public CommunityMasterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityMasterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        snManager = new SNManager(context);
        SNElement rootView = snManager.layoutInflateResId(R.layout.layout_community_master);
        rootElement = snManager.create(this);
        // The inflated tree is attached under this layout through rootElement, so the web view
        // found next is part of this widget.
        rootElement.add(rootView);

        wv = rootView.find(R.id.wvMainCommunityMaster);
        wv.webResponsive();
        wv.webAllowOpenUrlInApp();


        javaScriptManager = ManagerFactory.instance(snManager).createJavaScriptManager();
        appManager = ManagerFactory.instance(snManager).createAppManager();
        dashiManager = ManagerFactory.instance(snManager).createDashiManager();
        dataManager = ManagerFactory.instance(snManager).createDataManager();
        // Page scripts can call javaScriptManager through the name "QM".
        wv.jsInterface(javaScriptManager, "QM");
        wv.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截页面中的链接 在App中打开
                appManager.openUrlInApp(url);
                // Returning true stops the web view from loading the URL itself, so every link
                // followed inside the page is routed through appManager.
                return true;
            }
        });
        wv.toView(SNWebView.class).setRefreshEnable(true);
        wv.toView(SNWebView.class).setOnPullRefreshListener(new SNWebView.SNOnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh fetches the app data again; if the call fails, no URL is loaded and
                // the current page stays as it is.
                dataManager.getDataBase(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            DataAppModel appModel = result.getResult(DataAppModel.class);
                            // The page URL comes from dashiManager.pase, given the shop home data
                            // and a fixed label.
                            String command_dashi = dashiManager.pase(appModel.getDataShop().getHome(), "大师点金");
                            //拿到URL进行加载
                            wv.loadUrl(command_dashi);
                        }
                    }
                });
            }

            @Override
            public void onLoadMore(boolean canLoadmore) {

            }
        });
        // Enabled only after the refresh listener is set, so an automatic refresh has a handler to
        // run.
        wv.toView(SNWebView.class).setAutoRefresh(true);
    }
}
