/*
 * Hosts either a web page or an HTML string passed in the intent, with a custom left navigation
 * area, an optional share button and a progress bar. A non-empty URL takes priority; otherwise the
 * HTML is loaded. The JavaScript bridge and the link-routing client are attached only when there
 * is no URL or its host passes isAppHost. That client hands any link to another host to
 * appManager.openUrl. The progress callback hides the bar at 100 and puts the page title, cut to
 * 26, into the nav bar.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.domains.ShareOption;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IJavaScriptManager;
import com.lorvero.babyname.libraries.managers.interfaces.IShareManager;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class WebBrowserActivityInject extends BaseActivityInject {

    @SNIOC IAppManager appManager;
    @SNIOC IJavaScriptManager javaScriptManager;
    @SNIOC IShareManager shareManager;
    SNElement wvMain;
    SNElement pbMain;
    SNElement viewBack;
    SNElement viewClose;
    SNElement leftNavView;

    @Override
    public void onInjectFinish(){
        super.onInjectFinish();

        Intent intent=this.getBaseActivity().getIntent();

        String url=intent.getStringExtra("STRING_EXTRA_URL");
        final ShareOption shareOption=(ShareOption)intent.getSerializableExtra("SHAREOPTION_EXTRA_SHARE_OPTION");

        this.getBaseActivity().showNavBar();

            // The left area is inflated from its own layout; its back control steps through web
            // history, and its close control ends the screen directly.
            this.leftNavView=$.layoutInflateResId(R.layout.view_webbrowser_navleft);
            this.viewClose=this.leftNavView.find(R.id.viewClose);
            this.viewBack=this.leftNavView.find(R.id.viewBack);
            this.viewClose.click(new SNOnClickListener(){

                @Override
                public void onClick(SNElement view) {
                    getBaseActivity().finish();

                }});

            this.viewBack.click(new SNOnClickListener(){

                @Override
                public void onClick(SNElement view) {
                    webViewBack();
                }});

        this.getBaseActivity().navTitleBar.showNavLeftView(this.leftNavView);

        // Without a share option in the intent, no right-hand button is added.
        if(shareOption!=null){

            this.getBaseActivity().navTitleBar.showNavRightText("分享",new SNOnClickListener(){

                @Override
                public void onClick(SNElement view) {
                    shareManager.share(shareOption);
                }});
        }

        // This fixed title shows only until progress reaches 100, when the page's own title
        // replaces it.
        this.getBaseActivity().navTitleBar.showNavTitle("示例起名");

        if(url!=null)
            $.util.logDebug(WebBrowserActivityInject.class,"url="+url);

        String html=intent.getStringExtra("STRING_EXTRA_HTML");

        if(html!=null)
            $.util.logDebug(WebBrowserActivityInject.class,"html="+html);

        this.wvMain.webAllowOpenUrlInApp();
        this.wvMain.webResponsive();
        // Only the app's own pages get the QM bridge, and links from them to other sites open in
        // the system browser, so no other site's page reaches the bridge.
        if(!$.util.strIsNotNullOrEmpty(url) || isAppHost(url)) {
            this.wvMain.jsInterface(this.javaScriptManager, "QM");
            this.wvMain.webViewClient(new WebViewClient(){

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String link) {
                    // Returning false lets the web view load an app link itself; returning true
                    // after handing the link to appManager keeps it out of the web view.
                    if(isAppHost(link))
                        return false;
                    appManager.openUrl(link);
                    return true;
                }});
        }

        // If both extras are absent, loadHtml receives null.
        if($.util.strIsNotNullOrEmpty(url))
            this.wvMain.loadUrl(url);
        else
            this.wvMain.loadHtml(html);

        this.wvMain.webChromeClient(new WebChromeClient(){

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress values below 100 make the bar visible again, so it reappears when a new
                // page starts loading.
                if (newProgress == 100) {
                    pbMain.visible(View.GONE);

                    getBaseActivity().navTitleBar.showNavTitle($.util.strCut(view.getTitle(),26));
                }else{

                    pbMain.visible(View.VISIBLE);
                }
            }});
    }

    /**
     * The app's own pages: babyname.example or any subdomain of it, without regard to case. A URL
     * with no host gives false.
     */
    static boolean isAppHost(String url){
        // Input without a scheme and host still parses, but gives a null host, which returns
        // false. A host that ends in the same letters as the app domain but lacks the dot before
        // them fails both tests.
        String host=Uri.parse(url).getHost();
        if(host==null)
            return false;
        host=host.toLowerCase();
        return host.equals("babyname.example") || host.endsWith(".babyname.example");
    }

    public void webViewBack(){
        // Back walks the web view's own history first and closes the screen only when there is no
        // earlier page.
        WebView wv = this.wvMain.toView(WebView.class);

        if (wv.canGoBack())
            wv.goBack(); // goBack()表示返回WebView的上一页面
        else
            this.getBaseActivity().finish();
    }
}
