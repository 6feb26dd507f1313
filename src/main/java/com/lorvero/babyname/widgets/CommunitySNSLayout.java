/*
 * Shows a paged list of community topics, inflated on the first measure pass instead of in the
 * constructor. A refresh manager drives the list: its create callback binds the adapter and starts
 * the first load behind a loading indicator. A pull-down reloads from page one, and a pull-up
 * appends the next page. A refresh first stores slides and recommended topics in SNSTopicHelper,
 * then fetches the topic page; load-more fetches only the topic page. Page number and page size
 * are read from the pullRefreshManager field, so loading depends on onCreate having stored it.
 */
package com.lorvero.babyname.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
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
import com.sn.main.SNManager;

import java.util.ArrayList;

/**
 * @Description 社区帖子展示页面
 */

public class CommunitySNSLayout extends LinearLayout {
    SNManager snManager;
    SNElement rootElement;
    @SNInjectElement(id = R.id.lvPages)
    SNElement lvPages;
    ICommunityManager communityManager;
    /**
     * Set once the layout is inflated, because onMeasure runs on every measure pass.
     */
    boolean isinit = false;
    SNRefreshManager<SNSTopicModel> pullRefreshManager;
    LinearLayout header;

    public CommunitySNSLayout(Context context) {
        this(context, null);
    }

    public CommunitySNSLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunitySNSLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        snManager = new SNManager(context);

        rootElement = snManager.create(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //首次测量时从xml中加载布局
        if (isinit) return;
        SNElement rootView = snManager.layoutInflateResId(R.layout.layout_community_sns);

        rootElement.add(rootView);
        lvPages = rootView.find(R.id.lvPages);
        communityManager = ManagerFactory.instance(snManager).createCommunityManager();
        // 10 is the page size the refresh manager later reports through getPageSize.
        snManager.createRefreshManager(lvPages,
                10, new SNPullRefreshManagerListener() {
                    @Override
                    public void onRefresh(SNRefreshManager snRefreshManager) {
                        loadTopics(true, false);
                    }

                    @Override
                    public void onLoadMore(SNRefreshManager snRefreshManager) {
                        loadTopics(false, false);
                    }

                    @Override
                    public void onCreate(SNRefreshManager snRefreshManager) {
                        // Stored before the first load, because loadTopicCommon reads the page and
                        // page size from this field.
                        pullRefreshManager = snRefreshManager;
                        lvPages.bindListAdapter(snRefreshManager, R.layout.adapter_article_item, SNSQuanItemAdapterInject.class);
                        loadTopics(true, true);
                    }
                });
        isinit = true;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * isRefresh selects the slide-then-recommended-then-topics chain; isOpenLoading shows an
     * indicator that the chain closes when it ends.
     */
    void loadTopics(boolean isRefresh, boolean isOpenLoading) {
        if (isOpenLoading) snManager.openLoading();
        if (isRefresh) {
            communityManager.getSlide(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    // A failed slide request is ignored, and recommended topics are still
                    // requested.
                    if (result.isSuccess()) {
                        ArrayList dts = result.getResult(ArrayList.class);
                        SNSTopicHelper.setSliders(dts);
                    }

                    //获取推荐的帖子
                    communityManager.getCommendTopics("9", new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (result.isSuccess()) {
                                ArrayList dts = result.getResult(ArrayList.class);
                                SNSTopicHelper.setRecommendTopic(dts);
                                // The topic page loads only after recommended topics succeed, so
                                // the helper data is set before the list is filled.
                                loadTopicCommon(isRefresh, isOpenLoading);
                            } else {
                                // Closes the indicator even on a pull refresh, where none was
                                // opened.
                                snManager.closeLoading();
                                if (isRefresh)
                                    pullRefreshManager.setData(null);
                                pullRefreshManager.error(result.getMessage());
                            }
                        }
                    });
                }
            });
        } else

            loadTopicCommon(isRefresh, isOpenLoading);
    }

    void loadTopicCommon(boolean isRefresh, boolean isOpenLoading) {
        // Asks for the manager's current page at the page size of 10 set on creation, with the
        // same "9" argument used for recommended topics.
        communityManager.getTopics(pullRefreshManager.getPage(), pullRefreshManager.getPageSize(), "9", new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // Closes the indicator only when this load opened it.
                if (isOpenLoading) snManager.closeLoading();
                if (result.isSuccess()) {
                    ArrayList data = result.getResult(ArrayList.class);
                    // On page one a null entry is inserted at index 0, so that page is never
                    // empty: an empty result becomes size 1 and goes to setData.
                    if (pullRefreshManager.getPage() == 1) data.add(0, null);
                    if (data.size() == 0) {
                        // A later page with no rows calls done instead of adding data.
                        pullRefreshManager.done();
                    } else {
                        if (isRefresh)
                            pullRefreshManager.setData(data);
                        else
                            pullRefreshManager.addData(data);
                        pullRefreshManager.success();

                    }

                } else {
                    // A failed refresh clears the list before reporting the error; a failed
                    // load-more keeps the rows already shown.
                    if (isRefresh)
                        pullRefreshManager.setData(null);
                    pullRefreshManager.error(result.getMessage());
                }
                if (header == null) {
                    header = new LinearLayout(snManager.getContext());
                }

            }
        });

    }
}
