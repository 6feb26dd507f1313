/*
 * Shows a community post in a web view and adds nav-bar actions for commenting and sharing. The
 * post is loaded by the id passed in the intent, together with the user's token. onCreate first
 * reads the post id and an optional share option, then picks the right-hand nav button by whether
 * a topic extra is present. It wires the selection menu to share or comment, and only then
 * configures and loads the web view. Link taps inside the page are routed by their act parameter
 * to the reply or user screens, to the in-app browser for community hosts, or are loaded in place
 * for post details. The page title replaces the nav title once loading finishes.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.UrlHelper;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.models.SNSTopicModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.ShareOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.mob.interfaces.SNShareListener;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class SNSWeibaDetailActivity extends BaseActivity {
    /**
     * Intent extra keys; the list and personal-list screens put the post id under
     * INT_EXTRA_POST_ID.
     */
    public static final String OBJECT_EXTRA_TOPIC = "OBJECT_EXTRA_TOPIC";
    public static final String INT_EXTRA_POST_ID = "INT_EXTRA_POST_ID";
    @SNInjectElement(id = R.id.wvMain)
    SNElement wvMain;
    int postId;
    /**
     * Reads the topic extra again on every call instead of caching it, and returns null when the
     * intent carries none. Both the nav-button choice and the share action depend on this result.
     */
    SNSTopicModel getTopic()
    {
        Serializable _serializable =  getIntent().getSerializableExtra(OBJECT_EXTRA_TOPIC);
        if(_serializable != null)
        {
            SNSTopicModel topic = (SNSTopicModel)_serializable;
            return topic;
        }
        return null;

    }
    @Override
    public void onInitManager() {
        super.onInitManager();
        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        appManager = ManagerFactory.instance($).createAppManager();
        selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
        shareManager = ManagerFactory.instance($).createShareManager();

        communityManager = ManagerFactory.instance($).createCommunityManager();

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
    ISelectSourceManager selectSourceManager;
    IShareManager shareManager;
    ICommunityManager communityManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing post id falls back to 0, and that value then goes into both the page URL and
        // the comment screen's extra.
        postId = intent.getIntExtra(INT_EXTRA_POST_ID,0);
        final ShareOptionModel option = (ShareOptionModel)intent.getSerializableExtra("SHAREOPTION_EXTRA_SHARE_OPTION");

        showNavBar();
        // With no topic there is nothing to share, so only a comment button is shown. With a
        // topic, a menu offers share (value "0") and comment (value "1").
        if(getTopic() == null)
        {

            navTitleBar.showNavRightText("评论", new SNOnClickListener() {
                @Override
                public void onClick(SNElement element) {
                    commend();
                }
            });

        }else{
            navTitleBar.showNavRightImage(R.drawable.nav_right_menu, new SNOnClickListener() {
                @Override
                public void onClick(SNElement element) {
                    ArrayList<SelectItemModel> items = new ArrayList<SelectItemModel>();
                    items.add(new SelectItemModel("分享","0"));
                    items.add(new SelectItemModel("评论","1"));

                    selectSourceManager.show(0,items);
                }
            });

        }
        // Menu choices are matched by the value strings set above, so the values here and in the
        // menu must stay in step.
        selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int groupPosition, int childPosition, SelectItemModel selectItemModel) {
                if(selectItemModel.getValue().equals("0")){
                    SNSTopicModel topic = getTopic();
                    if(topic !=null) {
                        // The share title, text and image come from the topic. The link comes from
                        // getTopicUrl, which carries no token.
                        ShareOptionModel option = new ShareOptionModel($);
                        option.setImageUrl(topic.getPic_url());
                        option.setTitle(topic.getTitle());
                        option.setContent(topic.getContent());
                        option.setUrl(getTopicUrl());
                        option.setSnShareListener(new SNShareListener() {
                            @Override
                            public void onCallback(int i) {
                                //分享成功，回调参数为1；
                                //用户点了【取消】按钮，回调参数为0；
                                if(i ==1)
                                    toast("分享成功～");
                                else
                                    toast("取消分享～");
                            }
                        });
                        shareManager.share(option);


                    }else{
                        toast("没有找到文章，分享失败～");
                    }


                }else if(selectItemModel.getValue().equals("1")){
                    commend();
                }
            }
        });
        // A share option passed in the intent gets its own share button, which shares that option
        // unchanged and does not use the topic.
        if(option != null)
        {
            navTitleBar.showNavRightText("分享", new SNOnClickListener() {
                @Override
                public void onClick(SNElement element) {
                    shareManager.share(option);
                }
            });
        }

        navTitleBar.showNavTitle("起名社区");
        wvMain.webAllowOpenUrlInApp();
        wvMain.webResponsive();
        // The JavaScript bridge is registered under the name QM before loadWebUI, so the first
        // page load can already reach it.
        wvMain.jsInterface(javaScriptManager, "QM");

        loadWebUI();

        wvMain.webOnLoadFinishListener(new SNWebView.OnLoadFinishListener() {
            @Override
            public void onLoadFinish(SNElement snElement) {
                // The page title is cut with strCut to 26 before it replaces the nav title.
                navTitleBar.showNavTitle($.util.strCut(wvMain.webTitle(),26));
            }
        });
        // Returning true stops the WebView from loading the link itself. Only act=detail on a host
        // that passes isSNSHost returns false and loads in place. Links that match no branch are
        // neither loaded nor opened.
        wvMain.webViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent  intent = new Intent(getApplicationContext(),SNSWeibaListActivity.class);
                Map<String, String> urlmap = UrlHelper.URLRequest(url);
                if(urlmap.containsKey("act") && urlmap.get("act").equals("detail") && isSNSHost(url))
                {
                    return false;

                }else if(urlmap.containsKey("act") && urlmap.get("act").equals("reply")){
                    // A reply link opens the reply screen with the whole link URL as its extra,
                    // whereas commend passes only the post id.
                    intent = new Intent(getApplicationContext(),SNSWeibaReplyActivity.class);
                    intent.putExtra("INT_EXTRA_URL", url);
                    startActivityAnimate(intent);
                }else if(urlmap.containsKey("act") && urlmap.get("act").equals("user")){
                    // A user link passes its uid query value to the user screen as a string extra.
                    intent = new Intent(getApplicationContext(), SNSWeibaUserActivity.class);
                    intent.putExtra("STRING_EXTRA_UID",urlmap.get("uid").toString());
                    startActivity(intent);
                }
                else if (isSNSHost(url)) {
                    // fill the {UID} placeholder before opening the page
                    if(UserModel.isLogin())
                        url = url.replace("{UID}", UserModel.getCurrentUser().getId());
                    else
                        url = url.replace("{UID}", String.valueOf(100));

                    // Any other link on a community host opens in the app's browser. Links on
                    // other hosts are ignored.
                    appManager.openUrlInApp(url);
                }

                return true;
            }
        });
    }

    /**
     * Matches the host case-insensitively, either exactly or as a subdomain.
     * "SNS.babyname.example" and "m.sns.babyname.example" pass. "xsns.babyname.example" fails
     * because the suffix check needs the leading dot. A URL with no host returns false.
     */
    static boolean isSNSHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null)
            return false;
        host = host.toLowerCase();
        return host.equals("sns.babyname.example") || host.endsWith(".sns.babyname.example");
    }

    /**
     * Opens the reply screen for the current post id, using the animated transition.
     */
    void commend(){
        Intent intent = new Intent(getApplicationContext(),SNSWeibaReplyActivity.class);
        intent.putExtra("INT_EXTRA_POST_ID", postId);
        startActivityAnimate(intent);
    }
    void loadWebUI() {
        // Both pull gestures are turned off before the page is loaded.
        wvMain.webEnableScrollPullDown(false);
        wvMain.webEnableScrollPullUp(false);
        wvMain.loadUrl(getTopicUrlToken());
    }
    String getTopicUrlToken()
    {
        // A logged-out user gets the fixed token 100. A logged-in user gets their SNS token,
        // URL-encoded so characters such as & or = cannot break the query. For example, post 42
        // when logged out gives ...act=detail&post_id=42&token=100.
        String url = APIConfig.getSNSCurrentDomain() + "index.php?app=w3g&mod=Category&act=detail&post_id=" + postId +"&token=100";
        if(UserModel.isLogin())
            url = APIConfig.getSNSCurrentDomain() + "index.php?app=w3g&mod=Category&act=detail&post_id=" + postId +"&token=" + $.util.urlEncode(UserModel.getCurrentUser().getSNSToken());
        return url;
    }
    String getTopicUrl()
    {
        // The same detail address without any token; the share action uses it for the shared link.
        String url = APIConfig.getSNSCurrentDomain() + "index.php?app=w3g&mod=Category&act=detail&post_id=" + postId;

        return url;
    }
    @Override
    public int onLayout() {
        return R.layout.activity_snsweiba_detail;
    }
}
