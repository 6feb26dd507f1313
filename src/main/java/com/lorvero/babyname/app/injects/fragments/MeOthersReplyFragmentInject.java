/*
 * Lists replies that other users addressed to the current user, ten per page. Tapping a row offers
 * a choice between opening the topic's details and replying directly. The list is set up like the
 * user's own reply list, but pages are requested without a user id. Each tap rebuilds the two
 * choice items and registers a new selection listener bound to the tapped post before showing the
 * picker, so a choice always acts on the latest tapped row. Choosing a direct reply converts the
 * post into a CommunityPostOption for the reply screen.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.content.Intent;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.injects.adapters.MyMeReplyAdapterViewInject;
import com.lorvero.babyname.libraries.domains.BaseDomain;
import com.lorvero.babyname.libraries.domains.CommunityPost;
import com.lorvero.babyname.libraries.domains.CommunityPostOption;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

/**
 * 其它人@我的
 */
public class MeOthersReplyFragmentInject extends BaseFragmentInject {

    /**
     * 选择模式 - 打开评论详情
     */
    private static final int MODE_OPEN_DETAILS = 2;

    /**
     * 选择模式 - 直接评论
     */
    private static final int MODE_DIRECT_REPLY = 1;

    /**
     * 列表
     */
    SNElement lvOthersReply;
    /**
     * 请求失败时显示的图片
     */
    SNElement ivImg;

    /**
     * userService  提供我的收藏、我的话题,我的回复IOC注入
     */
    @SNIOC
    IUserService userService;

    /**
     * intentManager 跳转不同页面 IOC注入
     */
    @SNIOC
    IIntentManager intentManager;
    /**
     * ICommunityService 社区服务 IOC注入
     */
    @SNIOC
    ICommunityService communityService;

    /**
     * SNXListManager 列表管理器
     */
    SNXListManager<CommunityTopics> managerListMyreply;

    /**
     * 选择模式
     */
    ArrayList<SelectItem> modeSource;
    /**
     * Created in onInjectFinish. The row click handler uses it, so it must be non-null before any
     * row is tapped.
     */
    ISelectSource selectModeSource;


    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        initUIMyreply();

        // The picker source is created after the list setup call.
        selectModeSource = DecorateFactory.instance().createSelectSource($);
    }

    /**
     * Comment: 事件
     */
    @Override
    public void onInjectEvent() {
        super.onInjectEvent();

        lvOthersReply.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject view) {
                // The post is captured as final so that the selection listener registered next can
                // use it after this handler returns.
                final CommunityPost communityPost = view.getData(CommunityPost.class);
                initSelectModeSource(communityPost);
                selectModeSource.show(0, modeSource);
            }
        });
    }

    void initSelectModeSource(final CommunityPost communityPost) {
        // A new list is built on every tap, so items from an earlier tap never pile up.
        modeSource = new ArrayList<>();
        // Each item carries its mode value, and the selection listener compares that value. The
        // order here is only the order shown in the picker.
        modeSource.add(new SelectItem($.stringResId(R.string.me_others_open_details), MODE_OPEN_DETAILS));
        modeSource.add(new SelectItem($.stringResId(R.string.me_others_direct_reply), MODE_DIRECT_REPLY));
        // Registering the listener again on every tap replaces its target post with the one just
        // tapped.
        selectModeSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int index, SelectItem item) {

                // Dispatch goes by item value, not by index. A value that matches neither mode
                // does nothing.
                if (item.getValueInt() == MODE_DIRECT_REPLY) {//直接评论
                    getBaseActivity().startActivityAnimate(
                            intentManager
                                    .instanceCommunityReplyActivityIntent(getPostOption(communityPost))

                    );
                } else if (item.getValueInt() == MODE_OPEN_DETAILS) {//打开详情
                    openTopicsDetails(communityPost);
                }
            }
        });
    }

    /**
     * Only a CommunityPost fills in the option. Any other domain object gets back an option with
     * no fields set.
     */
    CommunityPostOption getPostOption(BaseDomain baseDomain) {
        CommunityPostOption mCommunityPostOption = new CommunityPostOption();
        if (baseDomain instanceof CommunityPost) {
            CommunityPost communityPost = (CommunityPost) baseDomain;


            // Numeric ids are turned into strings; for example, topic type id 42 becomes "42".
            mCommunityPostOption.setTopicId(String.valueOf(communityPost.getTopicTypeId()));//话题id
            mCommunityPostOption.setToCustomerId(String.valueOf(communityPost.getCustomerId()));//发表者
            mCommunityPostOption.setToFloor(communityPost.getFloorNums());//楼层
            // The reply title is a fixed literal, not taken from the post.
            mCommunityPostOption.setReplyTitle("STRING_FOOLR");

        }
        return mCommunityPostOption;
    }

    void openTopicsDetails(final CommunityPost communityPost) {
        // Details are opened by the post's topic type id rather than by the whole post.
        Intent intent = intentManager.instanceCommunityTopicDetailActivityIntent(communityPost.getTopicTypeId());
        getBaseActivity().startActivityAnimate(intent);
    }

    public void initUIMyreply() {
        SNXListManager.create(lvOthersReply, 10, new SNXListListener() {

            @Override
            public void onRefresh(SNXListManager manager) {
                // Refresh and load-more pass false, so only the first load in onCreate shows the
                // loading indicator.
                refreshMyreply(true, false);
            }

            @Override
            public void onLoadMore(SNXListManager manager) {
                refreshMyreply(false, false);
            }

            @Override
            public void onCreate(SNXListManager manager) {
                // Must be set before refreshMyreply runs, because paging is read from this field.
                managerListMyreply = manager;

                lvOthersReply.bindListAdapter(manager, R.layout.view_me_lv_others_reply,
                        MyMeReplyAdapterViewInject.class);

                refreshMyreply(true, true);
            }
        });
    }

    public void refreshMyreply(final boolean isRefresh, final boolean isOpenLoading) {
        if (isOpenLoading) {
            $.openLoading();
        }

        // Unlike the user's own reply list, no customer id is sent here. Only the page and page
        // size from the stored manager are passed.
        userService.getOthersReply(managerListMyreply.getPage(),
                managerListMyreply.getPageSize(),
                new ServiceResultListener() {

                    @Override
                    public void onResult(ServiceResult result) {
                        // Closed under the same flag that opened it, so the indicator is closed on
                        // both success and failure.
                        if (isOpenLoading) {
                            $.closeLoading();
                        }
                        if (result.isSuccess()) {
                            ivImg.visible(View.GONE);
                            ArrayList<CommunityTopics> myReplies = result
                                    .getResult(ArrayList.class);

                            // An empty page calls only done() and leaves the existing rows, even
                            // on a refresh.
                            if (myReplies.size() == 0) {
                                managerListMyreply.done();
                            } else {
                                // A refresh replaces the rows and a load-more appends them. For
                                // example, 10 rows plus 10 more gives 20.
                                if (isRefresh) {
                                    managerListMyreply.setData(myReplies);
                                } else {
                                    managerListMyreply.addData(myReplies);
                                }
                                managerListMyreply.success();
                            }

                        } else {
                            // A failed refresh empties the list and shows the failure image, but a
                            // failed load-more keeps loaded pages. Both paths show the error state.
                            if (isRefresh) {
                                managerListMyreply.setData(null);
                                ivImg.visible(View.VISIBLE);
                            }
                            managerListMyreply.error(" ");
                        }
                    }
                });
    }
}
