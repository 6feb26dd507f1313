/*
 * Shows a community board's post list in a web view and turns taps on page links into native
 * screens. The board id comes from the intent. onCreate reads the board id, adds a post button,
 * registers the QM JavaScript bridge, loads the list page and only then installs the link handler.
 * Links with a post_id open the post detail screen and user links open the user screen. Any other
 * link is swallowed without navigation.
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
import com.lorvero.babyname.models.ShareOptionModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.Map;

public class SNSWeibaListActivity extends BaseActivity {
    public static final String INT_EXTRA_WEIBA_ID = "INT_EXTRA_WEIBA_ID";

    @SNInjectElement(id = R.id.wvMain)
    SNElement wvMain;
    /**
     * The board id from INT_EXTRA_WEIBA_ID, or 0 when the extra is missing. It is used both for
     * the list URL and for the publish screen.
     */
    int wid;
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
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        wid = intent.getIntExtra(INT_EXTRA_WEIBA_ID,0);
        final ShareOptionModel option = (ShareOptionModel)intent.getSerializableExtra("SHAREOPTION_EXTRA_SHARE_OPTION");

        showNavBar();
        // The post button passes this board's id to the publish screen under the same extra key
        // name.
        navTitleBar.showNavRightText("发帖", new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                Intent intent = new Intent(getApplicationContext(), SNSWeibaPublishActivity.class);
                intent.putExtra("INT_EXTRA_WEIBA_ID", wid);
                startActivityAnimate(intent);
            }
        });

        wvMain.webAllowOpenUrlInApp();
        wvMain.webResponsive();
        wvMain.jsInterface(javaScriptManager, "QM");

        loadWebUI();

        wvMain.webOnLoadFinishListener(new SNWebView.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(SNElement snElement) {
                // The page title, cut with strCut to 26, replaces the fixed nav title once loading
                // finishes.
                navTitleBar.showNavTitle($.util.strCut(wvMain.webTitle(),26));
            }
        });
        wvMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent  intent = new Intent(getApplicationContext(),SNSWeibaDetailActivity.class);
                Map<String, String> urlmap = UrlHelper.URLRequest(url);
                // post_id is checked first, so a link that has both post_id and act=user opens the
                // post detail. Its value is parsed to an int for the detail screen's extra.
                if(urlmap.containsKey("post_id"))
                {
                    intent.putExtra(SNSWeibaDetailActivity.INT_EXTRA_POST_ID,Integer.parseInt(urlmap.get("post_id")));
                    startActivity(intent);
                }else if ("user".equals(urlmap.get("act")))
                {
                    intent = new Intent(getApplicationContext(),SNSWeibaUserActivity.class);
                    intent.putExtra("STRING_EXTRA_UID",urlmap.get("uid").toString());
                    startActivity(intent);
                }
                // Returning true for every link keeps the list page where it is; navigation only
                // happens through the branches above.
                return true;
            }
        });
    }
    void loadWebUI() {
        wvMain.webEnableScrollPullDown(false);
        wvMain.webEnableScrollPullUp(false);
        // For example, board 7 loads ...mod=Category&act=show&wid=7.
        wvMain.loadUrl(APIConfig.getSNSCurrentDomain() + "index.php?app=w3g&mod=Category&act=show&wid=" + wid);
    }
    @Override
    public int onLayout() {
        return R.layout.activity_snsweiba_list;
    }
}
