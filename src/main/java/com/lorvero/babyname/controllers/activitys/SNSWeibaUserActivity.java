/*
 * Shows a community user's profile page in an embedded web view, with the user's id taken from the
 * intent. Page scripts get the "QM" interface and StatService's JS binding. The URL carries the
 * user's token when logged in and a fixed token value otherwise. The web view client sends post
 * links to SNSWeibaDetailActivity, keeps other user pages on the community host inside this view,
 * and ignores everything else. A "login_update_follow" event reloads the page with the current
 * login state.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.mobstat.StatService;
import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.UrlHelper;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.interfaces.SNAppEventListener;
import com.sn.main.SNElement;

import java.util.Map;

public class SNSWeibaUserActivity extends BaseActivity {
    IJavaScriptManager javaScriptManager;
    IAppManager appManager;
    public static final String STRING_EXTRA_UID = "STRING_EXTRA_UID";

    String uid;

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
        return R.layout.activity_snsweiba_user;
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
        uid = intent.getStringExtra(STRING_EXTRA_UID);
        // A missing uid becomes "0" so the URL still has a uid value.
        if (uid == null) uid = "0";
        wvMain.webAllowOpenUrlInApp();
        wvMain.webResponsive();
        wvMain.jsInterface(javaScriptManager, "QM");
        // StatService gets the underlying WebView that wvMain wraps, not the SNElement itself.
        StatService.bindJSInterface(this, wvMain.getWebView().toView(WebView.class));
        // Used when no one is logged in; the same two URL forms are built again in the
        // login_update_follow listener, so a change here must be made in both places.
        String castUrl = APIConfig.getSNSCurrentDomain() +
                "index.php?app=w3g&mod=Category&uid=" + uid + "&act=user&token=100";
        String url = castUrl;
        if (UserModel.isLogin())
            url = APIConfig.getSNSCurrentDomain() +
                    "index.php?app=w3g&mod=Category&uid=" + uid + "&act=user&token=" + $.util.urlEncode(UserModel.getCurrentUser().getSNSToken());
        wvMain.loadUrl(url);

        wvMain.webEnableScrollPullDown(false);
        wvMain.webEnableScrollPullUp(false);
        wvMain.webOnLoadFinishListener(new SNWebView.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(SNElement item) {
                navTitleBar.showNavTitle($.util.strCut(wvMain.webTitle(), 26));
            }
        });
        wvMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                new Intent(getApplicationContext(), SNSWeibaMyActivity.class);
                // Links with post_id open SNSWeibaDetailActivity, and that value is read with
                // Integer.parseInt. Other act=user pages on the community host load here (false),
                // and every other link is dropped (true).
                Map<String, String> urls = UrlHelper.URLRequest(url);
                if (urls.containsKey("post_id")) {
                    Intent intent = new Intent(getApplicationContext(), SNSWeibaDetailActivity.class);
                    // A post_id that is not a plain integer makes parseInt throw
                    // NumberFormatException inside this callback.
                    intent.putExtra("INT_EXTRA_POST_ID", Integer.parseInt(urls.get("post_id")));
                    startActivity(intent);
                    return true;
                } else if ("user".equals(urls.get("act")) && SNSWeibaDetailActivity.isSNSHost(url))
                    return false;
                else
                    return true;
            }
        });
        // Rebuilds the URL from the current login state, so after a login the page reloads with
        // the user's token instead of the fixed one.
        $.setAppEventListener("login_update_follow", new SNAppEventListener() {
            @Override
            public void onEvent(Intent intent) {
                String url = APIConfig.getSNSCurrentDomain() +
                        "index.php?app=w3g&mod=Category&uid=" + uid + "&act=user&token=100";
                if (UserModel.isLogin())
                    url = APIConfig.getSNSCurrentDomain() +
                            "index.php?app=w3g&mod=Category&uid=" + uid + "&act=user&token=" + $.util.urlEncode(UserModel.getCurrentUser().getSNSToken());
                wvMain.loadUrl(url);
            }
        });
    }
}
