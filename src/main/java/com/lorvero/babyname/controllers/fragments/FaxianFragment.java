/*
 * Shows a paged topic list like the other topic fragments, but a refresh first refreshes shared
 * data in SNSTopicHelper. A refresh chains three requests: getSlide stores sliders,
 * getCommendTopics stores recommended topics, and only then loadTopicCommon fetches the topic
 * page. Load-more skips the chain and fetches the next page directly. On page 1 a null entry is
 * put at the head of the list before it reaches the refresh manager.
 */
package com.lorvero.babyname.controllers.fragments;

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

public class FaxianFragment extends BaseFragment {
    ICommunityManager communityManager;
    /**
     * Set in the onCreate callback and used by every load for the page, the page size and the
     * results.
     */
    SNRefreshManager<SNSTopicModel> pullRefreshManager;

    @SNInjectElement(id = R.id.lvFaxian)
    SNElement lvFaxian;
    @SNInjectElement(id = R.id.rlFaxian)
    SNElement rlFaxian;

    @Override
    public void onInitManager() {
        super.onInitManager();
        communityManager = ManagerFactory.instance($).createCommunityManager();
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every visibility change, so the title and nav bar come back when the user
        // returns to this fragment.
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.faxian));
        getBaseActivity().showNavBar();
    }
    @Override
    public void onLoadElement(SNElement $) {
        super.onLoadElement($);
        initUI();
    }

    public void initUI()
    {
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.faxian));
        getBaseActivity().showNavBar();
        $.createRefreshManager(rlFaxian, 10, new SNPullRefreshManagerListener() {
            @Override
            public void onRefresh(SNRefreshManager manager) {
                loadTopics(true,false);
            }

            @Override
            public void onLoadMore(SNRefreshManager manager) {
                loadTopics(false,false);
            }

            @Override
            public void onCreate(SNRefreshManager refreshManager) {
                pullRefreshManager = refreshManager;
                lvFaxian.bindListAdapter(refreshManager, R.layout.adapter_article_item, SNSQuanItemAdapterInject.class);
                loadTopics(true,true);
            }
        });
    }
    /**
     * When isRefresh is true, the topic page is requested only after the slide and recommendation
     * requests have answered.
     */
    void loadTopics(final boolean isRefresh, final boolean isOpenLoading)
    {
        if (isOpenLoading) $.openLoading();
        if (isRefresh) {
            communityManager.getSlide(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    // A failed slide request is ignored, and the chain goes on to the recommended
                    // topics either way.
                    if (result.isSuccess()) {
                        SNSTopicHelper.setSliders(result.getResult(ArrayList.class));
                    }
                    communityManager.getCommendTopics("9", new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (result.isSuccess()) {
                                SNSTopicHelper.setRecommendTopic(result.getResult(ArrayList.class));
                                // The topics are loaded only after the recommendations are stored,
                                // so the helper holds fresh recommendations before the list is
                                // rebuilt.
                                loadTopicCommon(isRefresh,isOpenLoading);
                            } else {
                                // A failed recommendation request ends the chain here. The loading
                                // dialog is closed, the list is cleared because this path always
                                // runs as a refresh, and the error is reported.
                                $.closeLoading();
                                if (isRefresh) pullRefreshManager.setData(null);
                                pullRefreshManager.error(result.getMessage());
                            }
                        }
                    });
                }
            });
        }else loadTopicCommon(isRefresh,isOpenLoading);
    }
    void loadTopicCommon(final boolean isRefresh, final boolean isOpenLoading)
    {
        // The fixed "9" argument is passed with the manager's current page and page size.
        communityManager.getTopics(pullRefreshManager.getPage(), pullRefreshManager.getPageSize(), "9", new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (isOpenLoading) $.closeLoading();

                if (result.isSuccess()) {
                    ArrayList<SNSTopicModel> sort = result.getResult(ArrayList.class);
                    // Page 1 gets a null entry at index 0. For example, 10 topics become 11
                    // entries, so page 1 is never empty and done() can only be reached on later
                    // pages.
                    if (pullRefreshManager.getPage()==1) sort.add(0,null);
                    if (sort.size() == 0) pullRefreshManager.done(); else {
                        // A refresh replaces the rows and a load-more appends the new page after
                        // them.
                        if (isRefresh) pullRefreshManager.setData(sort); else pullRefreshManager.addData(sort);
                        pullRefreshManager.success();
                    }
                }
                else{
                    if (isRefresh) pullRefreshManager.setData(null);
                    pullRefreshManager.error(result.getMessage());
                }
            }
        });
    }
    @Override
    public int onLayout() {
        return R.layout.fragment_faxian;
    }

}
