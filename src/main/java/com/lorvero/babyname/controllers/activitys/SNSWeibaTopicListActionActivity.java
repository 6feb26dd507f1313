/*
 * Lists community topics in a pull-to-refresh list whose source depends on an action type taken
 * from the intent. Types 2, 3 and 4 pick user-shared, followed and recommended topics, and any
 * other value picks the master topics. The nav title follows the same mapping. The refresh
 * manager's onCreate keeps the manager, binds the adapter, starts the first load and sets up item
 * clicks. loadTopics then asks the community manager for the manager's current page and feeds the
 * result back to it. A tap on a row opens that topic's detail.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;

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
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class SNSWeibaTopicListActionActivity extends BaseActivity {
    ICommunityManager communityManager;
    SNRefreshManager<SNSTopicModel> manager;
    /**
     * Set once in onCreate, so loadTopics and the nav title use the same type even though
     * getActionType rereads the intent on each call.
     */
    int actionType = 0;
    public static String INT_EXTRA_ACTION_TYPE = "INT_EXTRA_ACTION_TYPE";

    @SNInjectElement(id = R.id.lvSNSTopic)
    SNElement lvSNSTopic;

    @SNInjectElement(id = R.id.rlSNSTopic)
    SNElement rlSNSTopic;

    @Override
    public void onInitManager() {
        super.onInitManager();
        communityManager = ManagerFactory.instance($).createCommunityManager();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_snsweiba_topic_list_action;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        // These branches must stay in step with the dispatch at the end of loadTopics: 2 is
        // user-shared, 3 followed, 4 recommended, and anything else, including a missing extra
        // (0), is master.
        int type = getActionType();
        if (type == 2) {
            navTitleBar.showNavTitle($.stringResId(R.string.yonghutuijian));
        } else if (type == 3) {
            navTitleBar.showNavTitle($.stringResId(R.string.wodeguanzhu));
        } else if (type == 4) {
            navTitleBar.showNavTitle($.stringResId(R.string.jingxuantuijian));
        } else {
            navTitleBar.showNavTitle($.stringResId(R.string.dashidehuati));
        }
        navTitleBar.showNavBack();
    }

    /**
     * Passed unchanged as the first argument of every community call in loadTopics.
     */
    String wid = "9";

    /**
     * Reads the intent each time; 0 when the extra is absent.
     */
    public int getActionType() {
        Intent intent = getIntent();
        return intent.getIntExtra(INT_EXTRA_ACTION_TYPE, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        actionType = $.getActivity(SNSWeibaTopicListActionActivity.class).getActionType();
        $.createRefreshManager(rlSNSTopic, 10, new SNPullRefreshManagerListener() {

            @Override
            public void onRefresh(SNRefreshManager item) {
                loadTopics(true, false);
            }

            @Override
            public void onLoadMore(SNRefreshManager item) {
                loadTopics(false, false);
            }

            @Override
            public void onCreate(SNRefreshManager item) {
                // manager has to be assigned before loadTopics runs, since loadTopics reads the
                // page and page size from it and its callback writes results into it.
                manager = item;
                lvSNSTopic.bindListAdapter(item, R.layout.adapter_quan_item, SNSQuanItemAdapterInject.class);// 设置
                // adapter

                loadTopics(true, true);
                lvSNSTopic.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(SNAdapterViewInject inject) {
                        SNSTopicHelper.openSNSTopicDetail(inject.getData(SNSTopicModel.class), SNSWeibaTopicListActionActivity.this);
                    }
                });
            }
        });
    }

    /**
     * isRefresh chooses between replacing the rows (setData) and appending them (addData).
     * isOpenLoading pairs the openLoading call here with closeLoading in the callback, which runs
     * before any result handling on both success and failure.
     */
    void loadTopics(final boolean isRefresh, final boolean isOpenLoading) {
        if (isOpenLoading)
            $.openLoading();
        AsyncManagerListener listener = new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (isOpenLoading)
                    $.closeLoading();
                if (result.isSuccess()) {
                    ArrayList<SNSTopicModel> models = result.getResult(ArrayList.class);
                    // An empty page only marks the list done and leaves the shown rows as they
                    // are, so a refresh that returns nothing keeps the old rows.
                    if (models.size() == 0)
                        manager.done();
                    else {
                        if (isRefresh)
                            manager.setData(models);
                        else
                            manager.addData(models);
                        manager.success();
                    }
                } else {
                    // On failure a refresh clears the list with setData(null), while a failed
                    // load-more keeps the rows already loaded; both then report the message.
                    if (isRefresh)
                        manager.setData(null);
                    manager.error(result.getMessage());
                }
            }
        };
        // The page number is read from manager at call time, so refresh or load-more depends on
        // the manager's own page handling before this call.
        if (actionType == 2) {
            communityManager.getSNSUserSharedTopics(wid, manager.getPage(), manager.getPageSize(), listener);
        } else if (actionType == 3) {
            communityManager.getSNSUserFollowTopics(wid, manager.getPage(), manager.getPageSize(), listener);
        } else if (actionType == 4) {
            communityManager.getSNSRecommendTopics(wid, manager.getPage(), manager.getPageSize(), listener);
        } else {
            communityManager.getSNSMasterTopics(wid, manager.getPage(), manager.getPageSize(), listener);
        }
    }
}
