/*
 * Hosts a WebView that reloads the find-location page on every resume. The page is built from the
 * current user's token, nickname and avatar. An "updateAddress" app event sets a flag, and the
 * next resume then appends the LocationHelper address and coordinates before clearing the flag.
 * Links tapped in the page are intercepted. A "do=location" link opens the location picker, and
 * any other link opens in the in-app browser with header and nav hidden.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.FaxianHelper;
import com.lorvero.babyname.cores.common.LocationHelper;
import com.lorvero.babyname.cores.common.UrlHelper;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNAppEventListener;
import com.sn.main.SNElement;

import java.util.Map;

public class FaxianActvity extends BaseActivity {

    @SNInjectElement(id = R.id.wvFaxian)
    SNElement wvFaxian;


    /**
     * onCreate and the link handler read these fields, so they need to be set before either runs.
     */
    IAppManager appManager;
    IJavaScriptManager javaScriptManager;
    /**
     * One-shot flag. It is set by the updateAddress event and consumed by the next onResume.
     */
    boolean showSelectedAddress = false;


    @Override
    public int onLayout() {
        return R.layout.actvity_faxian;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();

        showNavBar();
        navTitleBar.showNavTitle($.stringResId(R.string.faxian));
        navTitleBar.showNavBack();
    }

    @Override
    public void onInitManager() {
        super.onInitManager();

        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        appManager = ManagerFactory.instance($).createAppManager();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        wvFaxian.webAllowOpenUrlInApp();
        wvFaxian.webResponsive();
        // javaScriptManager is exposed to page scripts under the name "QM".
        wvFaxian.jsInterface(javaScriptManager, "QM");
        wvFaxian.webEnableRefresh(false);

        $.setAppEventListener("updateAddress", new SNAppEventListener() {
            @Override
            public void onEvent(Intent intent) {
                showSelectedAddress = true;
            }
        });

        wvFaxian.webViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Map<String, String> params = UrlHelper.URLRequest(url);
                if(params.containsKey("do") && params.get("do").equals("location")) {
                    FaxianHelper.openSelectLocation($);
                } else {
                    // Picks "&" or "?" depending on whether the URL already has a query. For
                    // example, "/page" becomes "/page?hide_header=1&hide_nav=1".
                    appManager.openUrlInApp(url + (url.contains("?") ? "&" : "?") + "hide_header=1&hide_nav=1");
                }

                // Returning true stops the WebView from loading the URL itself. Every link goes
                // either to the picker or to the in-app browser.
                return true;
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserModel user = UserModel.getCurrentUser();

        String url = $.util.strFormat(APIConfig.WEBAPI_FIND_LOCATION, user.getJiamingTuanToken(), user.getNicheng(), user.getAvatar());
        if(showSelectedAddress) {
            // Location values are taken from LocationHelper's static fields at the time of this
            // resume.
            url += "&address=" + LocationHelper.address + "&lat=" + LocationHelper.lat + "&lng=" + LocationHelper.lng;
        }

        wvFaxian.loadUrl(url);
        // Clearing the flag after the load means a later resume without a new event loads the page
        // without the location parameters.
        showSelectedAddress = false;
    }
}
