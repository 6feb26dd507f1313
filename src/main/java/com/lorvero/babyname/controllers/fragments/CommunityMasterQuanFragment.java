/*
 * Shows a paginated list of community topics with pull-to-refresh, and sets the navigation title
 * when the fragment becomes visible. onLoadElement builds a refresh manager with a page size of
 * 10, and all of its callbacks go through loadTopics. A refresh first fetches the slider topics
 * and the recommended topics into SNSTopicHelper, then chains into loadTopicCommon for the page
 * itself, while loading more goes straight to loadTopicCommon. The refresh manager handed to
 * onCreate is kept in a field and supplies the page number and size for every request.
 */
package com.lorvero.babyname.controllers.fragments;

import android.widget.LinearLayout;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.SNSQuanItemAdapterInject;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.models.SNSTopicModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

/**
 * 社群大师圈界面
 */
public class CommunityMasterQuanFragment extends BaseFragment
{
    //region 接口
    ICommunityManager communityManager;
    //endregion

    //region 控件
    @SNInjectElement(id = R.id.lvPages)
    SNElement lvPages;
    //endregion

    //region 变量
    SNRefreshManager<SNSTopicModel> pullRefreshManager;
    /**
     * Created lazily in the topics callback and kept afterwards, so it stays null until the first
     * topics response arrives.
     */
    LinearLayout header;
    //endregion

    //region 声明周期
    @Override
    public void onVisible()
    {
        super.onVisible();
        getBaseActivity().navTitleBar.showNavTitle("精选推荐");
        getBaseActivity().showNavBar();
    }

    @Override
    public void onLoadElement(SNElement element)
    {
        super.onLoadElement(element);
        communityManager = ManagerFactory.instance($).createCommunityManager();
        $.createRefreshManager(lvPages, 10, new SNPullRefreshManagerListener()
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
                // Stored before the first load, since loadTopicCommon reads the page and page size
                // from this field and every result path writes to it.
                CommunityMasterQuanFragment.this.pullRefreshManager = pullRefreshManager;
                lvPages.bindListAdapter(pullRefreshManager, R.layout.adapter_article_item, SNSQuanItemAdapterInject.class);
                // Only this first load opens the loading overlay; pull refreshes and load-more
                // pass false.
                loadTopics(true, true);
            }
        });
    }

    //region 私有方法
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
                        // A failed slider request is ignored: setSliders is not called, so the
                        // helper keeps its previous sliders, and the chain still moves on to the
                        // recommended topics.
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
                                // The page itself is requested only after both helper lists are
                                // stored, so they are in place before setData rebinds the list.
                                loadTopicCommon(isRefresh, isOpenLoading);
                            } else
                            {
                                $.closeLoading();
                                // This branch is only reached with isRefresh true, so the list is
                                // always cleared before the error message goes to the refresh
                                // manager.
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
        // Page and size are read from the refresh manager when the request is sent; with the size
        // of 10 set in onLoadElement, a first request asks for page 1 with 10 topics and the fixed
        // argument "9".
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
                        // Page one gets a null placeholder at index 0, so the first row carries no
                        // topic model; a full page of 10 topics becomes 11 entries.
                        topics.add(0, null);
                    }
                    // Because of the placeholder, page one never reaches done(), since even an
                    // empty response becomes size 1; only a later page with no topics ends paging.
                    if (topics.size() == 0)
                    {
                        pullRefreshManager.done();
                    } else
                    {
                        // setData replaces the rows on refresh, addData appends them for
                        // load-more, and success() then reports the result to the refresh manager.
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
                    // A failed refresh empties the list before the error is reported; a failed
                    // load-more keeps the rows already loaded.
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

    //region 继承方法
    @Override
    public int onLayout()
    {
        return R.layout.fragment_community_masterquan;
    }
    //endregion
    //endregion
}
