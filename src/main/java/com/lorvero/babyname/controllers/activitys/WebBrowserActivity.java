/*
 * Shows a web page or an HTML string passed in the launching Intent inside a WebView, with a title
 * bar carrying back and close buttons and an optional share action. onInitManager creates the
 * JavaScript and share managers before onCreate reads the extras, builds the title bar and
 * configures the WebView. For the app's own pages, isAppHost decides both whether the "QM" bridge
 * is attached and which link clicks stay inside the WebView. A WebChromeClient ties page load
 * progress to the progress bar and the page title.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.models.ShareOptionModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 内置浏览器
 */
public class WebBrowserActivity extends BaseActivity {
    /** 链接 */
    public static final String STRING_EXTRA_URL = "STRING_EXTRA_URL";
    /** html字符 */
    public static final String STRING_EXTRA_HTML = "STRING_EXTRA_HTML";
    /** 分享参数 */
    public static final String STRING_EXTRA_SHARED = "STRING_EXTRA_SHARED";

    /**
     * Injected from the layout returned by onLayout, so they are usable in onCreate without a
     * lookup.
     */
    @SNInjectElement(id = R.id.wvMain)
    SNElement wvMain;
    @SNInjectElement(id = R.id.pbMain)
    SNElement pbMain;

    /**
     * Built in onCreate from a separate inflated layout and placed as the title bar's left view.
     */
    SNElement leftNavView;
    SNElement viewBack;
    SNElement viewClose;

    /**
     * Created in onInitManager; onCreate and the share listener rely on them being set by then.
     */
    IJavaScriptManager javaScriptManager;
    IShareManager shareManager;

    @Override
    public void onInitManager() {
        super.onInitManager();

        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        shareManager = ManagerFactory.instance($).createShareManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String url = intent.getStringExtra(STRING_EXTRA_URL);
        // Final so the share listener can capture it; when the extra is absent no share button is
        // shown.
        final ShareOptionModel shareOption = (ShareOptionModel) intent.getSerializableExtra(STRING_EXTRA_SHARED);

        showNavBar();

        leftNavView = $.layoutInflateResId(R.layout.view_webbrowser_navleft);
        viewClose = leftNavView.find(R.id.viewClose);
        viewBack = leftNavView.find(R.id.viewBack);
        viewClose.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement view) {
                finish();
            }
        });

        viewBack.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement view) {
                // Same path as the hardware back key, so both walk the WebView history before
                // closing.
                webViewBack();
            }
        });

        navTitleBar.showNavLeftView(leftNavView);

        if (shareOption != null) {

            navTitleBar.showNavRightText("分享", new SNOnClickListener() {

                @Override
                public void onClick(SNElement view) {
                    shareManager.share(shareOption);
                }
            });
        }

        navTitleBar.showNavTitle("示例起名");

        if (url != null)
            $.util.logDebug(WebBrowserActivity.class, "url=" + url);

        String html = intent.getStringExtra(STRING_EXTRA_HTML);

        if (html != null)
            $.util.logDebug(WebBrowserActivity.class, "html=" + html);

        wvMain.webAllowOpenUrlInApp();
        wvMain.webResponsive();
        // Only the app's own pages get the QM bridge, and links from them to other sites open in
        // the system browser, so no other site's page reaches the bridge.
        if (!$.util.strIsNotNullOrEmpty(url) || isAppHost(url)) {
            wvMain.jsInterface(javaScriptManager, "QM");
            // Returning false lets the WebView load an app page itself; any other link goes to the
            // app manager's openUrl, and true cancels the in-WebView load.
            wvMain.webViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String link) {
                    if (isAppHost(link))
                        return false;
                    ManagerFactory.instance($).createAppManager().openUrl(link);
                    return true;
                }
            });
        }

        // A non-empty URL wins over the HTML extra; when the URL is null or empty, the HTML extra
        // is loaded even if it is null.
        if ($.util.strIsNotNullOrEmpty(url))
            wvMain.loadUrl(url);
        else
            wvMain.loadHtml(html);

        wvMain.webChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // At 100 the page has finished, so the bar hides and the page title, shortened by
                // strCut with a limit of 26, replaces the fixed title.
                if (newProgress == 100) {
                    pbMain.visible(View.GONE);

                    navTitleBar.showNavTitle($.util.strCut(view.getTitle(), 26));
                } else {

                    pbMain.visible(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Back is always consumed and handed to webViewBack instead of finishing the activity
     * directly; any other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN handles only the press, not a repeat of the same event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            webViewBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void webViewBack() {
        WebView wv = wvMain.toView(WebView.class);

        // Finishing only when there is no history means the first page closes the screen.
        if (wv.canGoBack())
            wv.goBack(); // goBack()表示返回WebView的上一页面
        else
            finish();
    }

    /**
     * The app's own pages: babyname.example or any subdomain of it, without regard to case. A URL
     * with no host gives false.
     */
    static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null)
            return false;
        host = host.toLowerCase();
        // The leading dot in the suffix rejects lookalikes: "shop.babyname.example" matches, but
        // "notbabyname.example" matches neither test.
        return host.equals("babyname.example") || host.endsWith(".babyname.example");
    }

    @Override
    public int onLayout() {
        return R.layout.actvity_web_browser;
    }
}
