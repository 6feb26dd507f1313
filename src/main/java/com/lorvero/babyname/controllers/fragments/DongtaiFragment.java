/*
 * Shows a paged list of topics inside a pull-to-refresh container. initUI creates the refresh
 * manager, and its callbacks route creation, refresh and load-more through loadTopics into
 * loadTopicCommon, which writes each result back into that same manager. When openid is non-empty
 * the topics are requested for that id; otherwise the paged request passes the literal "9". The
 * fragment also exposes its list view to a header scroll helper through ScrollableContainer.
 */
package com.lorvero.babyname.controllers.fragments;

import android.view.View;

import com.lzy.widget.HeaderScrollHelper;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.SNSQuanItemAdapterInject;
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

public class DongtaiFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {
    ICommunityManager communityManager;
    /**
     * Assigned only in the onCreate callback below. loadTopicCommon reads the page and page size
     * from it, so no load may start before onCreate has run.
     */
    SNRefreshManager<SNSTopicModel> pullRefreshManager;
    /**
     * Picks the getTopics overload in loadTopicCommon. It must be set before the view loads to
     * affect the first request that onCreate triggers.
     */
    String openid;

    @SNInjectElement(id = R.id.lvFaxian)
    SNElement lvFaxian;
    @SNInjectElement(id = R.id.rlFaxian)
    SNElement rlFaxian;

    public String getOpenid() {

        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        communityManager = ManagerFactory.instance($).createCommunityManager();
    }
    @Override
    public void onVisible() {
        super.onVisible();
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
        // Refresh and load-more load without the loading dialog. Only the first load from onCreate
        // opens it.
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
     * isRefresh true replaces the manager's data and false appends to it. isOpenLoading opens the
     * loading dialog on the activity, and the listener closes it through $.
     */
    void loadTopics(final boolean isRefresh, final boolean isOpenLoading)
    {
        if (isOpenLoading) getBaseActivity().openLoading();
        loadTopicCommon(isRefresh,isOpenLoading);
    }
    void loadTopicCommon(final boolean isRefresh, final boolean isOpenLoading)
    {
        AsyncManagerListener listener = new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (isOpenLoading) $.closeLoading();
                if (result.isSuccess()) {
                    ArrayList<SNSTopicModel> sort = result.getResult(ArrayList.class);
                    // An empty page only calls done() and leaves the rows as they are. For
                    // example, a load-more that returns 0 topics keeps the earlier pages.
                    if (sort.size() == 0) pullRefreshManager.done(); else {
                        if (isRefresh) pullRefreshManager.setData(sort); else pullRefreshManager.addData(sort);
                        pullRefreshManager.success();
                    }
                }
                else{
                    // A failed refresh clears the list before the error is shown, while a failed
                    // load-more keeps the rows already loaded.
                    if (isRefresh) pullRefreshManager.setData(null);
                    pullRefreshManager.error(result.getMessage());
                }
            }
        };
        // Null or empty openid takes the variant with the fixed "9" argument. Any other value
        // requests topics for that id.
        if($.util.strIsNullOrEmpty(openid))
            communityManager.getTopics(pullRefreshManager.getPage(),pullRefreshManager.getPageSize(),"9",listener);
        else
            communityManager.getTopics(openid,pullRefreshManager.getPage(),pullRefreshManager.getPageSize(),listener);
    }
    @Override
    public int onLayout() {
        return R.layout.fragment_faxian;
    }

    @Override
    public View getScrollableView() {
        // The header scroll helper is handed the list view itself.
        return lvFaxian.toView();
    }
}
