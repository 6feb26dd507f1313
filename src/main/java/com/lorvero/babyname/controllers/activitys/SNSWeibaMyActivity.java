/*
 * Shows one of the user's personal community lists in a web view. The list is chosen by a type
 * string from the intent, and the page is requested with the current user's SNS token. Link taps
 * are intercepted. A link with a type parameter opens another instance of this screen for that
 * type. post_id and weibo_id links open the post detail or reply screens. Every intercepted link
 * returns true, so the web view never navigates on its own.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.UrlHelper;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.main.SNElement;

import java.util.Map;

public class SNSWeibaMyActivity extends BaseActivity {
    /**
     * The same key that SNSWeibaMyTopicActivity uses to choose which list to show.
     */
    public static final String STRING_EXTRA_TYPE = "STRING_EXTRA_TYPE";
    @SNInjectElement(id = R.id.wvMain)
    SNElement wvMain;
    @Override
    public void onInitManager() {
        super.onInitManager();
        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        appManager = ManagerFactory.instance($).createAppManager();
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle("起名社区");
    }

    IJavaScriptManager javaScriptManager;
    IAppManager appManager;
    String type ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent= getIntent();
        type = intent.getStringExtra(STRING_EXTRA_TYPE);

        // A null type is replaced with "" because string concatenation would otherwise write the
        // text null into the URL, giving type=null instead of type=.
        if(type == null)
            type = "";
        wvMain.webAllowOpenUrlInApp();
        wvMain.webResponsive();
        wvMain.jsInterface(javaScriptManager,"QM");
        wvMain.webEnableScrollPullDown(false);
        wvMain.webEnableScrollPullUp(false);
        wvMain.webOnLoadFinishListener(new SNWebView.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(SNElement snElement) {
                navTitleBar.showNavTitle($.util.strCut(wvMain.webTitle(),26));
            }
        });
        // Unlike the detail screen, there is no login check or fallback token here. The current
        // user's URL-encoded SNS token is always used.
        String url =  APIConfig.getSNSCurrentDomain() + "index.php?app=w3g&mod=Category&act=my&type=" + type + "&token=" + $.util.urlEncode(UserModel.getCurrentUser().getSNSToken());
        wvMain.loadUrl(url);
        wvMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(getApplicationContext(), SNSWeibaMyActivity.class);
                Map<String, String> urlmap = UrlHelper.URLRequest(url);
                // Conditions are tried in the order type, post_id, weibo_id. A link with a type
                // opens this screen again even if it also has a post_id.
                if(urlmap.containsKey("type"))
                {
                    intent.putExtra(STRING_EXTRA_TYPE,urlmap.get("type").toString());
                    startActivity(intent);
                }else if(urlmap.containsKey("post_id")){

                    intent = new Intent(getApplicationContext(), SNSWeibaDetailActivity.class);
                    intent.putExtra(SNSWeibaDetailActivity.INT_EXTRA_POST_ID,Integer.parseInt(urlmap.get("post_id")));
                    startActivity(intent);
                }else if(urlmap.containsKey("weibo_id")){
                    // A weibo_id link with act=detail opens the detail screen, reusing weibo_id as
                    // the post id. act=jmreply passes the whole link URL to the reply screen. Any
                    // other act value does nothing.
                    if("detail".equals(urlmap.get("act"))){
                        intent = new Intent(getApplicationContext(), SNSWeibaDetailActivity.class);
                        intent.putExtra(SNSWeibaDetailActivity.INT_EXTRA_POST_ID,Integer.parseInt(urlmap.get("weibo_id")));
                        startActivity(intent);
                    }else if("jmreply".equals(urlmap.get("act"))){
                        intent = new Intent(getApplicationContext(), SNSWeibaReplyActivity.class);
                        intent.putExtra("INT_EXTRA_URL",url);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.activity_snsweiba_my;
    }
}
