/*
 * Shows the community's reply form for one post in an embedded web view, and only for a logged-in
 * user. A user who is not logged in is sent to login and this screen finishes. gourl builds the
 * page URL from the post id and, when the caller passes a full URL, uses it only if isSNSDomainUrl
 * confirms it is http(s) on the community host. Both URL forms end with the user's token. The
 * first link the page follows fires the reply and detail refresh events and closes the screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.net.Uri;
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

public class SNSWeibaReplyActivity extends BaseActivity {
    IJavaScriptManager javaScriptManager;
    IAppManager appManager;
    int postId;

    /**
     * The key's text is "INT_EXTRA_URL", not the constant's name, so senders must use this
     * constant to match it.
     */
    public static final String STRING_EXTRA_URL = "INT_EXTRA_URL";
    public static final String INT_EXTRA_POST_ID = "INT_EXTRA_POST_ID";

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
        return R.layout.activity_snsweiba_reply;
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
        // A missing extra gives 0, which then goes into the default reply URL as post_id=0.
        postId = intent.getIntExtra(INT_EXTRA_POST_ID, 0);
        wvMain.webAllowOpenUrlInApp();
        wvMain.webResponsive();
        wvMain.jsInterface(javaScriptManager, "QM");
        // The login check comes before gourl, because gourl reads the current user's token.
        if (UserModel.isLogin())
            gourl();
        else {
            // The rest of onCreate still runs after finish, so the web view is set up even on a
            // screen that is closing.
            finish();
            UserModel.goLogin(this);
        }
        wvMain.webEnableScrollPullUp(false);
        wvMain.webEnableScrollPullDown(false);
        wvMain.webOnLoadFinishListener(new SNWebView.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(SNElement item) {
                navTitleBar.showNavTitle($.util.strCut(wvMain.webTitle(), 26));
            }
        });
        wvMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation from the reply page refreshes the related screens and closes this one
                $.fireAppEventListener("SNS_TO_REPLY_UPDATE_UI");
                $.fireAppEventListener("SNS_DETAIL_UPDATE_UI");
                SNSWeibaReplyActivity.this.finish();
                return true;
            }
        });
    }

    void gourl() {
        Intent intent = getIntent();
        String url = APIConfig.getSNSCurrentDomain() + "index.php?app=w3g&mod=Category&act=reply&post_id=" + postId + "&token=" + $.util.urlEncode(UserModel.getCurrentUser().getSNSToken());
        String curl = intent.getStringExtra(STRING_EXTRA_URL);
        if ($.util.strIsNotNullOrEmpty(curl) && isSNSDomainUrl(curl)) {
            url = curl + "&token=" + $.util.urlEncode(UserModel.getCurrentUser().getSNSToken());
        }
        // Log the address without the token
        $.util.logDebug(SNSWeibaReplyActivity.class, url.substring(0, url.lastIndexOf("&token=")));
        wvMain.loadUrl(url);
    }

    private boolean isSNSDomainUrl(String address) {
        Uri target = Uri.parse(address);
        String scheme = target.getScheme();
        String host = target.getHost();
        String snsHost = Uri.parse(APIConfig.getSNSCurrentDomain()).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && snsHost != null && host.equalsIgnoreCase(snsHost);
    }
}
