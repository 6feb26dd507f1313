/*
 * Shows a video list page in an embedded web view. The view is made responsive, allowed to open
 * URLs in the app, loaded with the configured list address, and its pull scrolling is turned off.
 * A custom WebViewClient sends every link the page navigates to through appManager instead of
 * loading it in place.
 */
package com.lorvero.babyname.controllers.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class TabVideosFragment extends BaseFragment {
    IAppManager appManager;
    @SNInjectElement(id = R.id.wvVideos)
    SNElement wvVideos;

    @Override
    public void onInitManager() {
        super.onInitManager();
        // Read by the WebViewClient below whenever the page follows a link.
        this.appManager = ManagerFactory.instance($).createAppManager();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        getBaseActivity().navTitleBar.showNavTitle("精选视频");
        getBaseActivity().showNavBar();
    }

    @Override
    public void onLoadElement(SNElement fragment) {
        super.onLoadElement(fragment);
        wvVideos.webResponsive();
        wvVideos.webAllowOpenUrlInApp();
        wvVideos.loadUrl(APIConfig.WEBH5_VIDEO_SNS_LIST);
        wvVideos.webEnableScrollPull(false);
        // Returning true tells the WebView not to load the URL itself, so the list page stays put
        // while each link opens through appManager.
        wvVideos.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                appManager.openUrlInApp(url);
                return true;
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_videos;
    }
}
