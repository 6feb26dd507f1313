/*
 * Shows the community's web page for publishing a post inside an embedded web view. The target
 * board comes from the launching intent and is put into the page URL together with the current
 * user's community token. Once the page finishes loading, its title replaces the fixed nav title.
 * The first link the page tries to follow is taken as the end of publishing: the screen fires
 * "SNS_LIST_UPDATE_UI" and closes.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;

public class SNSWeibaPublishActivity extends BaseActivity {
    IJavaScriptManager javaScriptManager;
    IAppManager appManager;
    int wid;
    public static final String INT_EXTRA_WEIBA_ID = "INT_EXTRA_WEIBA_ID";

    @Override
    public void onInitManager() {
        super.onInitManager();
        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        appManager = ManagerFactory.instance($).createAppManager();
    }

    @SNInjectElement(id = R.id.wvMain)
    SNElement wvMain;

    @Override
    public int onLayout() {
        return R.layout.activity_snsweiba_publish;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle("星禾育儿");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Falls back to 0 when the launcher gave no board id, so the page is still requested, with
        // weiba_id=0.
        wid = intent.getIntExtra(INT_EXTRA_WEIBA_ID, 0);
        wvMain.webAllowOpenUrlInApp();
        wvMain.webResponsive();
        // Exposes javaScriptManager to page scripts under the name "QM", so onInitManager must
        // have run before this point.
        wvMain.jsInterface(javaScriptManager, "QM");
        // The token is passed through urlEncode before it joins the query, so characters such as &
        // or = in it cannot split off extra parameters.
        String url = APIConfig.getSNSCurrentDomain() + "index.php?app=w3g&mod=Category&act=publish&weiba_id=" + wid + "&token=" + $.util.urlEncode(UserModel.getCurrentUser().getSNSToken());
        wvMain.loadUrl(url);

        wvMain.webEnableScrollPullDown(false);
        wvMain.webEnableScrollPullUp(false);
        wvMain.webOnLoadFinishListener(new SNWebView.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(SNElement item) {
                // 26 is the length limit passed to strCut for the page title.
                navTitleBar.showNavTitle($.util.strCut(wvMain.webTitle(), 26));
            }
        });
        wvMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation from the publish page refreshes the list and closes this screen
                $.fireAppEventListener("SNS_LIST_UPDATE_UI");
                finish();
                // Returning true stops the web view from loading the link, so the page never
                // leaves the publish form before the screen closes.
                return true;
            }
        });
    }
}
