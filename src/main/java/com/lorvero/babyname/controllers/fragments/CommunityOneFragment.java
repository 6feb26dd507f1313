/*
 * Community page that runs in one of two modes, chosen by isMaster when the elements load: a
 * pull-to-refresh web view that loads a master page URL, or a paginated topic list. In web mode, a
 * pull and the "updateMasterDianjin" app event both call loadMaster, which fetches base data,
 * removes WebView cookies and loads a URL built by the dashi manager. In list mode, a refresh
 * manager with page size 10 drives loadTopics. On refresh it fills SNSTopicHelper with slider and
 * recommended topics before loadTopicCommon fetches the page. The managers created in
 * onInitManager are shared by the callbacks of both modes.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.SNSQuanItemAdapterInject;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.cores.common.UrlHelper;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IJavaScriptManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.SNSTopicModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

/**
 * 社群一类Fragment
 */
public class CommunityOneFragment extends BaseFragment
{
    //region 参数
    boolean isMaster = false;
    //endregion

    //region 接口
    IAppManager appManager;
    /**
     * Registered on the web view under the JavaScript name "QM" in web mode.
     */
    IJavaScriptManager javaScriptManager;
    IDataManager dataService;

    ICommunityManager communityManager;
    IDashiManager dashiManager;
    ITongjiManager tongjiManager;
    //endregion

    //region 控件
    @SNInjectElement(id = R.id.wvMainOneCommunityMaster)
    SNElement wvMainOneCommunityMaster;

    @SNInjectElement(id = R.id.lvOnePages)
    SNElement lvOnePages;

    @SNInjectElement(id = R.id.layoutOneMasterBox)
    SNElement layoutOneMasterBox;

    @SNInjectElement(id = R.id.layoutOneQuanBox)
    SNElement layoutOneQuanBox;
    //endregion

    //region 变量
    SNRefreshManager<SNSTopicModel> pullRefreshManager;
    /**
     * Created lazily in the topics callback and kept afterwards; it is null until the first topics
     * response.
     */
    LinearLayout header;
    //endregion

    //region 声明周期
    //region 初始化
    @Override
    public void onInitManager()
    {
        // Sets up the managers that the listeners registered in initUI call later; each one is
        // obtained through ManagerFactory.instance($).
        super.onInitManager();
        appManager = ManagerFactory.instance($).createAppManager();
        javaScriptManager = ManagerFactory.instance($).createJavaScriptManager();
        dataService = ManagerFactory.instance($).createDataManager();
        communityManager = ManagerFactory.instance($).createCommunityManager();
        dashiManager = ManagerFactory.instance($).createDashiManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
    }
    //endregion

    public void clearWebViewCache()
    {
        // Only cookies are removed here; the CookieSyncManager instance is created before
        // CookieManager is used, and then every cookie is removed.
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
    }
    
    //region 加载控件
    @Override
    public void onLoadElement(SNElement element)
    {
        super.onLoadElement(element);
        // isMaster must be set before this point, because it is read only in initUI.
        initUI();
    }

    public void initUI()
    {
        // Both branches set the nav title, make one of the two boxes visible and set the other to
        // gone.
        if(isMaster)
        {
            getBaseActivity().navTitleBar.showNavTitle("大师点金");
            getBaseActivity().showNavBar();

            layoutOneMasterBox.visible(View.VISIBLE);
            layoutOneQuanBox.visible(View.GONE);

            wvMainOneCommunityMaster.webResponsive();
            wvMainOneCommunityMaster.webAllowOpenUrlInApp();
            wvMainOneCommunityMaster.jsInterface(javaScriptManager, "QM");

            //百度统计
            StatService.bindJSInterface(getActivity(), wvMainOneCommunityMaster.getWebView().toView(WebView.class));

            wvMainOneCommunityMaster.webViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    // Valid URLs are counted with event "402" and handed to
                    // appManager.openUrlInApp, and returning true stops this web view from
                    // navigating; any other URL returns false, so the web view loads it itself.
                    if (UrlHelper.isValidUrl(url))
                    {
                        tongjiManager.event("402");
                        appManager.openUrlInApp(url);
                        return true;
                    } else
                    {
                        return false;
                    }
                }
            });

            // A pull-down reloads the whole master page through loadMaster; the load-more callback
            // has no action.
            wvMainOneCommunityMaster.toView(SNWebView.class).setRefreshEnable(true);
            wvMainOneCommunityMaster.toView(SNWebView.class).setOnPullRefreshListener(new SNWebView.SNOnPullRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    loadMaster();
                }

                @Override
                public void onLoadMore(boolean moreEnable)
                {
                }
            });
            wvMainOneCommunityMaster.toView(SNWebView.class).setAutoRefresh(true);

            // An app event with this name also reloads the master page, through the same
            // loadMaster path as a pull.
            $.setAppEventListener("updateMasterDianjin", new SNAppEventListener()
            {
                @Override
                public void onEvent(Intent intent)
                {
                    loadMaster();
                }
            });

        } else
        {
            getBaseActivity().navTitleBar.showNavTitle("精选推荐");
            getBaseActivity().showNavBar();

            layoutOneMasterBox.visible(View.GONE);
            layoutOneQuanBox.visible(View.VISIBLE);

            // pullRefreshManager is assigned only in this branch's onCreate, so in web mode it
            // stays null and the topic methods must not be reached.
            $.createRefreshManager(lvOnePages, 10, new SNPullRefreshManagerListener()
            {
                @Override
                public void onRefresh(SNRefreshManager pullManager)
                {
                    loadTopics(true, false);
                }

                @Override
                public void onLoadMore(SNRefreshManager pullManager)
                {
                    loadTopics(false, false);
                }

                @Override
                public void onCreate(SNRefreshManager pullRefreshManager)
                {
                    CommunityOneFragment.this.pullRefreshManager = pullRefreshManager;
                    lvOnePages.bindListAdapter(pullRefreshManager, R.layout.adapter_article_item, SNSQuanItemAdapterInject.class);
                    // Only this first load opens the loading overlay; pull refreshes and load-more
                    // pass false.
                    loadTopics(true, true);
                }
            });
        }
    }

    void loadMaster()
    {
        // Every master load fetches the base data again, since the URL is built from its shop home
        // value; on failure nothing is loaded and the current page stays.
        dataService.getDataBase(new AsyncManagerListener()
        {
            @Override
            public void onResult(AsyncManagerResult result)
            {
                if (result.isSuccess())
                {
                    DataAppModel dataApp = result.getResult(DataAppModel.class);
                    // Cookies are cleared on every successful master load, before the new URL is
                    // loaded.
                    clearWebViewCache();

                    // The URL comes from dashiManager.pase applied to the shop home value and the
                    // page title; it is logged at debug level before it is loaded.
                    String url = dashiManager.pase(dataApp.getDataShop().getHome(), "大师点金");
                    $.util.logDebug(CommunityOneFragment.class, url);
                    wvMainOneCommunityMaster.loadUrl(url);
                }
            }
        });
    }

    void loadTopics(final boolean isRefresh, final boolean isOpenLoading)
    {
        if (isOpenLoading)
        {
            $.openLoading();
        }

        if (isRefresh)
        {
            communityManager.getSlide(new AsyncManagerListener()
            {
                @Override
                public void onResult(AsyncManagerResult result)
                {
                    if (result.isSuccess())
                    {
                        // A failed slider request is ignored and leaves the helper's sliders
                        // untouched; the chain continues to the recommended topics either way.
                        SNSTopicHelper.setSliders(result.getResult(ArrayList.class));
                    }
                    communityManager.getCommendTopics("9", new AsyncManagerListener()
                    {
                        @Override
                        public void onResult(AsyncManagerResult result)
                        {
                            if(result.isSuccess())
                            {
                                SNSTopicHelper.setRecommendTopic(result.getResult(ArrayList.class));
                                // The page request waits until both helper lists are stored, so
                                // they are in place before setData rebinds the list.
                                loadTopicCommon(isRefresh, isOpenLoading);
                            } else
                            {
                                $.closeLoading();
                                // Only reached on a refresh, so the list is always emptied before
                                // the error message is reported.
                                if (isRefresh)
                                {
                                    pullRefreshManager.setData(null);
                                }
                                pullRefreshManager.error(result.getMessage());
                            }
                        }
                    });
                }
            });
        } else
        {
            loadTopicCommon(isRefresh, isOpenLoading);
        }
    }

    void loadTopicCommon(final boolean isRefresh, final boolean isOpenLoading)
    {
        // Page and size come from the refresh manager when the request is sent; with the size of
        // 10 from initUI, a first request asks for page 1 with 10 topics and the fixed argument
        // "9".
        communityManager.getTopics(pullRefreshManager.getPage(), pullRefreshManager.getPageSize(), "9", new AsyncManagerListener()
        {
            @Override
            public void onResult(AsyncManagerResult result)
            {
                if(isOpenLoading)
                {
                    $.closeLoading();
                }

                if (result.isSuccess())
                {
                    ArrayList<SNSTopicModel> topics = result.getResult(ArrayList.class);
                    if (pullRefreshManager.getPage() == 1)
                    {
                        // Page one gets a null at index 0, so its first row has no topic; a full
                        // page of 10 becomes 11 entries.
                        topics.add(0, null);
                    }
                    // The placeholder means page one is never empty, so done() is reached only
                    // when a later page returns no topics.
                    if (topics.size() == 0)
                    {
                        pullRefreshManager.done();
                    } else
                    {
                        if (isRefresh)
                        {
                            pullRefreshManager.setData(topics);
                        } else
                        {
                            pullRefreshManager.addData(topics);
                        }
                        pullRefreshManager.success();
                    }
                } else
                {
                    // A failed refresh clears the list; a failed load-more keeps the rows already
                    // loaded.
                    if (isRefresh)
                    {
                        pullRefreshManager.setData(null);
                    }
                    pullRefreshManager.error(result.getMessage());
                }

                if(header == null)
                {
                    header = new LinearLayout($.getContext());
                }
            }
        });
    }
    //endregion

    //endregion

    //region 继承方法
    @Override
    public int onLayout()
    {
        return R.layout.fragment_community_one;
    }
    //endregion
}
