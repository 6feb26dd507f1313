/*
 * Shows one name-detail page from the server in a WebView, picking the page path from the type
 * code passed to getInstance and adding "?shownext=1" when showNext is set. onInitManager builds
 * the URL and configures the web view. It also registers a script bridge under the name "QM" and
 * routes link clicks to the app manager. The bridge lets the page read the saved name option as
 * query-style strings, open the gold task screen after a login check, or fire a "name_detail_next"
 * app event. For type 641, onUserVisible moves from chongMingDetail to sameNameDetail once the
 * current user has the permission.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.cores.common.UrlHelper;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.impls.JavaScriptManager;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

public class NameDetailFragment extends BaseFragment{


    @SNInjectElement(id = R.id.wvMain)
    SNElement wvMain;


    /**
     * Read once when the fragment is constructed, so this instance keeps the domain that was
     * current at that moment.
     */
    String domain = APIConfig.getApiCurrentDomain();

    /**
     * Selects the detail page in onInitManager; any code not listed there falls back to
     * baseDetail.
     */
    int type;
    boolean showNext;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowNext() {
        return showNext;
    }

    public void setShowNext(boolean showNext) {
        this.showNext = showNext;
    }

    /**
     * Both fields are set before the fragment is shown, so onInitManager and onUserVisible already
     * see them.
     */
    public static NameDetailFragment getInstance(int type,boolean showNext) {
        NameDetailFragment fragment =  new NameDetailFragment();
        fragment.setType(type);
        fragment.setShowNext(showNext);
        return fragment;
    }
    @Override
    public void onUserVisible() {
        super.onUserVisible();

        if(getType() == 641){
            UserModel user = UserModel.getCurrentUser();
            // Only acts while the chongMingDetail page is loaded and the user now has the
            // permission; in any other state the current page is left alone.
            if(wvMain.getWebView().toView(WebView.class).getUrl().contains("chongMingDetail")){
                if(user != null && user.hasChongmingPermission()){
                    getBaseActivity().openLoadingEnableClose();
                    wvMain.loadUrl(domain+ "index/name/sameNameDetail");
                }
            }

        }
    }

    @Override
    public void onVisible() {
            super.onVisible();
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        getBaseActivity().openLoadingEnableClose();

        // Each later check tests a distinct code, so at most one overrides this default. For
        // example, type 641 gives chongMingDetail without a user or permission and sameNameDetail
        // with it, which is the same page as 642.
        String url =  domain+ "index/name/baseDetail";
        if (getType() == 641) {
            UserModel user = UserModel.getCurrentUser();
            if(user != null && user.hasChongmingPermission()){
                url = domain+ "index/name/sameNameDetail";
            }else{
                url = domain+ "index/name/chongMingDetail";
            }
        }
        if (getType() == 642) {
            url = domain+ "index/name/sameNameDetail";
        }
        if (getType() == 636) {
            url = domain+ "index/name/qushiDetail";
        }
        if (getType() == 635 ) {
            url = domain+ "index/name/zixingDetail";
        }
        if (getType() == 634) {
            url = domain+ "index/name/yindiaoDetail";
        }
        if (getType() == 640) {
            url = domain+ "index/name/baziDetail";
        }
        if (getType() == 637) {
            url = domain+ "index/name/baguaDetail";
        }
        if (getType() == 638) {
            url = domain+ "index/name/poemDetail";
        }
        if (getType() == 639) {
            url = domain+ "index/name/wugeDetail";
        }
        if (getType() == 643) {
            url = domain+ "index/name/qirenfirstdetail";
        }
        // Example: type 636 with showNext true gives domain + "index/name/qushiDetail?shownext=1".
        // None of the paths carries a query, so "?" starts it.
        String startUrl = isShowNext()?(url+"?shownext=1"):url;
        SNWebView webView  = wvMain.toView(SNWebView.class);
        // Progress display, pull-to-refresh and load-more are all switched off because the page is
        // a fixed detail view.
        wvMain.webResponsive();
        webView.setEnableProgress(false);
        webView.setRefreshEnable(false);
        webView.setPullLoadEnable(false);
        // Page script reaches the methods of JavaScriptInterface through the name "QM".
        wvMain.jsInterface(new JavaScriptInterface(
                $), "QM");
        wvMain.loadUrl(startUrl);
        wvMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A leading "B" marks a link to open outside the app
                boolean isNormal = false;
                String type = url.substring(0, 1).toUpperCase();
                if (type.equals("B")) {
                    url = url.substring(1, url.length());
                    isNormal = true;
                }

                // A valid URL is handed to the app manager, and returning true stops the WebView
                // from loading it. Any other URL returns false, so the WebView loads it itself.
                if ($.util.urlValid(url)) {

                    if (isNormal) {
                        ManagerFactory.instance($).createAppManager().openUrl(url);
                    } else {
                        ManagerFactory.instance($).createAppManager().openUrlInApp(url);
                    }
                    return true;
                }
                return false;
            }
        });

    }


    class JavaScriptInterface extends JavaScriptManager {

        public JavaScriptInterface(SNManager snManager) {
            super(snManager);
        }

        @JavascriptInterface
        public String getNameOptionBody() {
            // Serialises the current name option through toBody and bodyToaUrlParams, and writes
            // the result to the debug log.
            String body = UrlHelper.bodyToaUrlParams(ManagerFactory.instance($).createNameOptionManager().getNameOption().toBody());
            $.util.logDebug(NameDetailFragment.class,body);
            return body;
        }
        @JavascriptInterface
        public String getPoemOptionBody() {
            NameOptionModel nameOption = ManagerFactory.instance($).createNameOptionManager().getNameOption();
            // Example: first name "Li" and last name "Ming" give
            // "name=LiMing&title=…&content=…&lang=", with lang left empty.
            String body = "name="+nameOption.getFirstName()+nameOption.getLastName()+"&title="+nameOption.getTitle()+"&content="+nameOption.getContent()+"&lang=" ;
            return body;
        }

        @JavascriptInterface
        public String getCurrentName() {
            // The first and last name are joined with no separator.
            return ManagerFactory.instance($).createNameOptionManager().getNameOption().getFirstName()+ManagerFactory.instance($).createNameOptionManager().getNameOption().getLastName();
        }

        @JavascriptInterface
        public String getQiRenOptionBody() {
            NameOptionModel nameOption = ManagerFactory.instance($).createNameOptionManager().getNameOption();
            String body = "firstName="+nameOption.getFirstName()+"&lastName="+nameOption.getLastName();
            return body;
        }

        @JavascriptInterface
        public void checkChongming() {
            // The gold task screen opens with argument 1 only when checkLogin returns true;
            // otherwise nothing further happens here.
            if (UserModel.checkLogin($.getActivity(BaseActivity.class))) {
                Intent intent = ManagerFactory.instance($).createIntentManager().instanceGoldTaskActivityIntent(1);
                $.getActivity(BaseActivity.class).startActivityAnimate(intent);
            }
        }
        @JavascriptInterface
        public void next(){
            // The page asks to move on; whichever listener handles "name_detail_next" decides what
            // follows.
            $.fireAppEventListener("name_detail_next");
        }

    }


    @Override
    public int onLayout() {
        return R.layout.fragment_name_detail;
    }

}
