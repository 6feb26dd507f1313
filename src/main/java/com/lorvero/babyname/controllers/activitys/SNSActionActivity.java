/*
 * Hosts a community web page. It loads the URL from the intent into a web view that opens links
 * inside the app and exposes the JavaScript manager to pages as "QM". The nav bar gets an inflated
 * left view, where close finishes the screen and back steps through web history. A right action
 * opens the publish page with the current user's token, and a share action is set when a
 * ShareOptionModel is supplied. A loading view opened at start closes at full progress, and the
 * page title then replaces the nav title.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.models.ShareOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class SNSActionActivity extends BaseActivity {

    public static final String STRING_EXTRA_URL = "STRING_EXTRA_URL";
    public static final String SHAREOPTION_EXTRA_SHARE_OPTION = "SHAREOPTION_EXTRA_SHARE_OPTION";

    @SNInjectElement(id = R.id.wvMain)
    SNElement wvMain;

    /**
     * Found in the inflated left nav layout rather than injected, so they are looked up with find
     * after inflation.
     */
    SNElement leftNavView;
    SNElement viewClose;
    SNElement viewBack;

    IJavaScriptManager javaScriptManager;
    IAppManager appManager;
    IShareManager shareManager;

    @Override
    public void onInitManager() {
        super.onInitManager();

        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        appManager = ManagerFactory.instance($).createAppManager();
        shareManager = ManagerFactory.instance($).createShareManager();
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();

        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle("起名助手");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        String url = intent.getStringExtra(STRING_EXTRA_URL);
        final ShareOptionModel option = (ShareOptionModel) intent.getSerializableExtra(SHAREOPTION_EXTRA_SHARE_OPTION);

        showNavBar();

        leftNavView = $.layoutInflateResId(R.layout.view_webbrowser_navleft);

        navTitleBar.showNavRightText("发表", new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {

                // The user's community token is URL-encoded before it is appended. getCurrentUser
                // is dereferenced directly, so a current user must exist when this is tapped.
                String publishUrl = APIConfig.getSNSCurrentDomain()
                        + "index.php?app=w3g&mod=Category&act=publish&weiba_id=1";
                String url = publishUrl + "&token="
                        + $.util.urlEncode(UserModel.getCurrentUser().getSNSToken());

                $.util.logDebug(SNSActionActivity.class, publishUrl);
                appManager.openSNSAction(url);
            }
        });

        viewClose = leftNavView.find(R.id.viewClose);
        viewBack = leftNavView.find(R.id.viewBack);

        viewClose.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                finish();
            }
        });

        viewBack.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                webViewBack();
            }
        });

        navTitleBar.showNavLeftView(leftNavView);

        // Only when the intent carries a share option does the right text become a share action
        // that hands that option to the share manager.
        if (option != null) {

            navTitleBar.showNavRightText("分享", new SNOnClickListener() {
                @Override
                public void onClick(SNElement element) {
                    shareManager.share(option);
                }
            });
        }

        navTitleBar.showNavTitle("起名助手");

        wvMain.webAllowOpenUrlInApp();
        wvMain.webResponsive();
        wvMain.jsInterface(javaScriptManager, "QM");
        // With no URL nothing is loaded, yet the loading view below is still opened.
        if ($.util.strIsNotNullOrEmpty(url)) {
            wvMain.loadUrl(url);
        }

        $.openLoading();
        wvMain.webChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress 100 marks the page as loaded; the page title is passed through strCut
                // with 26 before it becomes the nav title.
                if (newProgress == 100) {
                    $.closeLoading();
                    navTitleBar.showNavTitle($.util.strCut(view.getTitle(), 26));
                }
            }
        });
    }

    /**
     * Steps back one page in the web view's history, or finishes the activity when there is no
     * earlier page.
     */
    public void webViewBack() {

        WebView webView = wvMain.toView(WebView.class);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public int onLayout() {
        return R.layout.activity_snsaction;
    }
}
