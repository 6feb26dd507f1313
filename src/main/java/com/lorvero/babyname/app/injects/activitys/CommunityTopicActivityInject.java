/*
 * Lists the topics of one forum in a paged pull-to-refresh list of 10 rows per page. The forum id
 * and name come from the intent. onInjectUI sets the title, adds an action that opens the publish
 * screen for a result, and creates the list, whose onCreate binds the adapter and loads the first
 * page with a loading dialog. refreshForumsTopics fetches the manager's current page and either
 * replaces or appends the rows. Tapping a row opens that topic's detail screen.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.listeners.OnActivityResult;
import com.lorvero.babyname.app.injects.adapters.CommunityTopicsAdapterViewInject;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class CommunityTopicActivityInject extends BaseActivityInject{

    @SNIOC
    ICommunityService communityService;
    @SNIOC
    IIntentManager intentManager;

    /**
     * Assigned in the list's onCreate callback. refreshForumsTopics and the activity-result
     * handler both use it, so they depend on the list having been created.
     */
    SNXListManager<CommunityTopics> managerListForumsTopics;

    /**
     * Request code used when starting the publish screen and checked again when its result comes
     * back.
     */
    static final int ACTION_REQUEST_REFRESH = 100;

    //XML
    SNElement lvCommunityComment;//主题列表

    /**
     * Read in onInjectFinish before onInjectUI runs, so the publish action and the list creation
     * both see the id.
     */
    String forumsId;
    String names;
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        Intent intent = getBaseActivity().getIntent();
        forumsId = intent.getStringExtra("STRING_EXTRA_TOPICS_ID");
        names = intent.getStringExtra("STRING_EXTRA_TOPICS_NAME");
        // onInjectUI has to follow the two reads above, because it passes forumsId to
        // initUIForumsTopics.
        this.onInjectUI();

        this.getBaseActivity().setActivityResult(new OnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A cancelled publish only writes a debug log and leaves the list as it is.
                if (resultCode == getBaseActivity().RESULT_CANCELED) {
                    $.util.logDebug(CommunityTopicActivityInject.class, $.stringResId(R.string.dismiss_public));
                } else {
                    // Only a result that is not cancelled and carries ACTION_REQUEST_REFRESH
                    // reloads the list. Any other request code is ignored.
                    if (requestCode == ACTION_REQUEST_REFRESH) {
                        $.util.logDebug(CommunityTopicActivityInject.class, $.stringResId(R.string.success_public));

                        managerListForumsTopics.refresh();

                    }
                }
            }
        });
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        getBaseActivity().showNavBar();
        Intent intent = getBaseActivity().getIntent();
        intent.getStringExtra("STRING_EXTRA_TOPICS_ID");
        String names = intent.getStringExtra("STRING_EXTRA_TOPICS_NAME");
        // The title shows the forum name read from the intent extra.
        getBaseActivity().navTitleBar.showNavTitle(names);
        getBaseActivity().navTitleBar.showNavBack();
        getBaseActivity().navTitleBar.showNavRightText($.stringResId(R.string.title_topic), new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                // Passes the forum id to the publish screen, which parses it and sends it with the
                // new topic. The screen is opened under ACTION_REQUEST_REFRESH so that the result
                // handler can reload the list.
                getBaseActivity().startActivityResultAnimate(intentManager.instanceCommunityPublishActivityIntent(String.valueOf(forumsId)), ACTION_REQUEST_REFRESH);

            }
        });

        initUIForumsTopics(forumsId);


    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        this.lvCommunityComment.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject snAdapterViewInject) {
                // The row's topic id picks which detail screen opens.
                CommunityTopics item = snAdapterViewInject.getData(CommunityTopics.class);

                Intent intent =intentManager.instanceCommunityTopicDetailActivityIntent(item.getTopicId());
                getBaseActivity().startActivityAnimate(intent);
            }
        });
    }

    //主题列表
    public void initUIForumsTopics(String id)
    {

        // 10 is the page size, which refreshForumsTopics reads back through getPageSize for each
        // request.
        SNXListManager.create(this.lvCommunityComment, 10, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager snxListManager) {
                // A pull-to-refresh replaces the rows and shows no loading dialog.
                refreshForumsTopics(id, true, false);
            }

            @Override
            public void onLoadMore(SNXListManager snxListManager) {
                // Loading more appends the next page to the existing rows.
                refreshForumsTopics(id, false, false);
            }

            @Override
            public void onCreate(SNXListManager snxListManager) {
                managerListForumsTopics = snxListManager;
                // Row images load lazily, as rows need them.
                lvCommunityComment.lazyLoadImage();
                lvCommunityComment.bindListAdapter(snxListManager, R.layout.view_community_lv_forums_details,CommunityTopicsAdapterViewInject.class);

                String forumsId = getBaseActivity().getIntent().getStringExtra("STRING_EXTRA_TOPICS_ID");
                // The first load reads the id from the intent again and is the only call that
                // shows the loading dialog.
                refreshForumsTopics(forumsId, true, true);
            }
        });

    }

    //绑定论坛主题列表
    public void refreshForumsTopics(String id, final boolean isRefresh, final boolean isOpenLoading) {
        if (isOpenLoading) {
            $.openLoading();
        }

        // The page number and page size come from the manager, so the manager decides which slice,
        // such as rows 11 to 20 for page two, is requested.
        communityService.getTopics(id, managerListForumsTopics.getPage(), managerListForumsTopics.getPageSize(), new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {

                if (isOpenLoading) {
                    $.closeLoading();

                }
                if (result.isSuccess()) {
                    ArrayList<CommunityTopics> list = result.getResult(ArrayList.class);
                    // An empty page calls done() and leaves the rows untouched. After loading more
                    // past the last page, the list keeps its rows and stops paging.
                    if (list.size() == 0) {
                        managerListForumsTopics.done();

                    } else {
                        // A refresh replaces the rows and loading more appends to them. Both end
                        // in success().
                        if (isRefresh) {
                            managerListForumsTopics.setData(list);
                        } else {
                            managerListForumsTopics.addData(list);
                        }
                        managerListForumsTopics.success();

                    }
                } else {
                    // A failed refresh clears the rows by setting null data. A failed load-more
                    // keeps the rows already shown.
                    if (isRefresh) {
                        managerListForumsTopics.setData(null);
                    }
                    managerListForumsTopics.error(result.getMessage());
                }
            }
        });

    }
}
