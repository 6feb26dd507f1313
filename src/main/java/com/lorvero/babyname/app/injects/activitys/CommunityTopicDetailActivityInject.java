/*
 * Shows one forum topic with its replies and lets the user favorite the topic or reply to it. The
 * topic is fetched by id through the community service, or read from a serialized intent extra
 * when no id is given. Once the topic is set, the favorite icon is initialised and a paged list of
 * the topic and its posts is built. The favorite click queries the current status and then adds or
 * removes the favorite. Reply clicks open the reply screen with a CommunityPostOption, and a
 * non-cancelled return refreshes the list.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.listeners.OnActivityResult;
import com.lorvero.babyname.app.injects.adapters.CommunityPostAdapterViewInject;
import com.lorvero.babyname.libraries.domains.BaseDomain;
import com.lorvero.babyname.libraries.domains.CommunityPost;
import com.lorvero.babyname.libraries.domains.CommunityPostOption;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.ICommunityService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class CommunityTopicDetailActivityInject extends BaseActivityInject {

    /**
     * Request code passed to the reply screen; the result handler registered in onInjectFinish
     * refreshes the list only for this code.
     */
    public static final int REQUEST_CODE_REFRESH = 100;
    @SNIOC
    ICommunityService communityService;
    @SNIOC
    IUserService userService;
    @SNIOC
    IUserManager userManager;
    @SNIOC
    IIntentManager intentManager;
    SNElement lllForusCommendReply;//回帖
    SNElement llForusCommendCollection;//收藏
    SNElement lvMainCommunity;
    SNElement ivCollect;
    /**
     * Assigned inside the list's onCreate callback, so it stays null until
     * initUIforumsTopicsDetails has run and the list has been created.
     */
    SNXListManager<BaseDomain> managerListTopicsDetails;
    /**
     * Most methods here dereference it (getTopicId, getPostOption callers), so they are only
     * reached after it is set.
     */
    CommunityTopics topics;//论坛详情

    public void onInjectFinish() {
        super.onInjectFinish();
        this.getBaseActivity().showNavBar();
        this.getBaseActivity().navTitleBar.showNavBack();
        this.getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.commuinty_forums_title));
        // Loads the topic only once; if it is already set, only the result handler below is
        // registered.
        if (topics == null) {
            // A non-empty id extra takes priority, and the topic is then loaded from the service
            // behind a loading dialog.
            String tid = this.getBaseActivity().getIntent().getStringExtra("STRING_EXTRA_TOPICSID");
            if ($.util.strIsNotNullOrEmpty(tid)) {
                $.openLoading();
                communityService.getTopicsDetail(tid, new ServiceResultListener() {
                    public void onResult(ServiceResult result) {
                        $.closeLoading();
                        if (result.isSuccess()) {
                            topics = result.getResult(CommunityTopics.class);
                            // Both init steps wait for the topic, because the favorite status
                            // query and the list load both read its id.
                            initTopicsState();
                            initUIforumsTopicsDetails();
                        } else {
                            getBaseActivity().toast(result.getMessage());
                        }
                    }
                });
            } else {
                // Used when the id extra is null or empty; the topic arrives ready-made, so no
                // request or loading dialog is needed.
                topics = (CommunityTopics) $.getActivity().getIntent().getSerializableExtra("COMMUNITYTOPICS_EXTRA_TOPICS");
                initTopicsState();
                initUIforumsTopicsDetails();
            }
        }

        getBaseActivity().setActivityResult(new OnActivityResult() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // A result code of 0 is Activity.RESULT_CANCELED, so only a non-cancelled return
                // from the reply screen reloads the list.
                if (resultCode != 0) {
                    switch (requestCode) {
                        case REQUEST_CODE_REFRESH:
                            managerListTopicsDetails.refresh();
                            break;
                    }
                }
            }
        });
    }

    public void onInjectEvent() {
        super.onInjectEvent();
        //收藏
        llForusCommendCollection.click(new SNOnClickListener() {
            public void onClick(SNElement snElement) {
                getCollectionState();
            }
        });
        //回帖
        lllForusCommendReply.click(new SNOnClickListener() {
            public void onClick(SNElement snElement) {
                replyToFloor();
            }
        });
        lvMainCommunity.itemClick(new SNAdapterOnItemClickListener() {
            public void onItemClick(SNAdapterViewInject adapter) {
                // A row holds either the topic itself or a reply post; the topic row replies to
                // the topic, while a post row replies to that post's floor.
                if (adapter.getData(BaseDomain.class) instanceof CommunityTopics) {
                    replyToFloor();
                } else if (adapter.getData(BaseDomain.class) instanceof CommunityPost) {
                    CommunityPost posts = (CommunityPost) adapter.getData(BaseDomain.class);
                    // The numeric author id is turned into a string to compare with the current
                    // user's string id; a user cannot reply to their own post.
                    if (String.valueOf(posts.getCustomerId()).equals(userManager.getCurrentUser().getId())) {
                        getBaseActivity().toast($.stringResId(R.string.community_reply_byself));
                        return;
                    }
                    getBaseActivity().startActivityResultAnimate(intentManager.instanceCommunityReplyActivityIntent(getPostOption(posts)), REQUEST_CODE_REFRESH);
                }
            }
        });
    }

    //回复楼层
    void replyToFloor() {
        CommunityTopics posts = getCommuniityTopics();
        // The topic is still null while the id-based request is pending, so a click in that window
        // does nothing.
        if (posts == null) {
            return;
        }
        if (String.valueOf(posts.getCustomerId()).equals(userManager.getCurrentUser().getId())) {
            getBaseActivity().toast($.stringResId(R.string.community_reply_byself));
            return;
        }
        getBaseActivity().startActivityResultAnimate(intentManager.instanceCommunityReplyActivityIntent(getPostOption(posts)), REQUEST_CODE_REFRESH);
    }

    /**
     * 将论坛主题/帖子详情实体拆分成CommunityPostOption对象
     *
     * @param baseDomain 帖子详情实体
     */
    CommunityPostOption getPostOption(BaseDomain baseDomain) {
        // For a post, the option targets that post's author and floor number and uses the marker
        // title STRING_FOOLR. For a topic, it targets the topic's author with no floor and uses
        // STRING_TO_FOOLR. For any other type, it returns an empty option.
        CommunityPostOption postOption = new CommunityPostOption();
        if (baseDomain instanceof CommunityPost) {
            CommunityPost post = (CommunityPost) baseDomain;
            postOption.setTopicId(String.valueOf(post.getTopicTypeId()));
            postOption.setToCustomerId(String.valueOf(post.getCustomerId()));
            postOption.setToFloor(post.getFloorNums());
            postOption.setReplyTitle("STRING_FOOLR");
        } else if (baseDomain instanceof CommunityTopics) {
            CommunityTopics t = (CommunityTopics) baseDomain;
            postOption.setTopicId(t.getTopicId());
            postOption.setToCustomerId(String.valueOf(t.getCustomerId()));
            postOption.setReplyTitle("STRING_TO_FOOLR");
        }
        return postOption;
    }

    void setCollectionClick() {
        // Adds the favorite; on success it shows the server message and switches the icon to the
        // collected drawable, and on failure it only shows the message.
        communityService.getFavoriteTopics(getTopicId(), getCustomerId(), new ServiceResultListener() {
            public void onResult(ServiceResult result) {
                if (result.isSuccess()) {
                    getBaseActivity().toast(result.getMessage());
                    ivCollect.background($.drawableResId(R.drawable.icon_collect_reply));
                } else {
                    getBaseActivity().toast(result.getMessage());
                }
            }
        });
    }

    void setRemoveClick() {
        // Removes the favorite; unlike adding, success changes the icon silently and only a
        // failure shows a toast.
        communityService.removeFavoriteTopics(getTopicId(), getCustomerId(), new ServiceResultListener() {
            public void onResult(ServiceResult result) {
                if (result.isSuccess()) {
                    ivCollect.background($.drawableResId(R.drawable.icon_nocollect));
                } else {
                    getBaseActivity().toast(result.getMessage());
                }
            }
        });
    }

    /**
     * 判断帖子状态，已收藏则取消收藏，否则收藏
     */
    void getCollectionState() {
        // Returns early until the topic is loaded, because getTopicId would otherwise dereference
        // a null topic.
        if (getCommuniityTopics() == null) {
            return;
        }
        // The status is queried again on each click instead of read from the icon. A message of
        // "1" means the topic is already a favorite, so the click removes it; any other message
        // adds it.
        communityService.getTopicStatus(getTopicId(), getCustomerId(), new ServiceResultListener() {
            public void onResult(ServiceResult result) {
                if (!result.isSuccess()) {
                    getBaseActivity().toast(result.getMessage());
                    return;
                }
                if ("1".equals(result.getMessage())) {//已经收藏
                    setRemoveClick();
                } else {
                    setCollectionClick();
                }
            }
        });
    }

    /**
     * 初始化收藏状态
     */
    public void initTopicsState() {
        communityService.getTopicStatus(getTopicId(), getCustomerId(), new ServiceResultListener() {
            public void onResult(ServiceResult result) {
                // A failed status request falls through to the uncollected icon, the same as "not
                // a favorite".
                if (result.isSuccess() && "1".equals(result.getMessage())) {//已经收藏
                    ivCollect.background($.drawableResId(R.drawable.icon_collect_reply));
                } else {
                    ivCollect.background($.drawableResId(R.drawable.icon_nocollect));
                }
            }
        });
    }

    /**
     * 初始化论坛的显示
     */
    void initUIforumsTopicsDetails() {
        // Pull-to-refresh reloads the first page by replacing the data, and load-more appends;
        // neither shows the loading dialog.
        SNXListManager.create(lvMainCommunity, 6, new SNXListListener() {
            public void onRefresh(SNXListManager manager) {
                refreshForumsTopicsDetails(true, false);
            }

            public void onLoadMore(SNXListManager manager) {
                refreshForumsTopicsDetails(false, false);
            }

            public void onCreate(SNXListManager manager) {
                // The manager is stored before the first load, because refreshForumsTopicsDetails
                // reads its page and page size.
                managerListTopicsDetails = manager;
                lvMainCommunity.lazyLoadImage();
                lvMainCommunity.bindListAdapter(manager, R.layout.adapter_community_topics_listview_item, CommunityPostAdapterViewInject.class);
                // The first load replaces the data and shows the loading dialog.
                refreshForumsTopicsDetails(true, true);
            }
        });
    }

    /**
     * 获取论坛主题的列表显示
     *
     * @param isRefresh     是否刷新
     * @param isOpenLoading 是否显示加载框
     */
    void refreshForumsTopicsDetails(final boolean isRefresh, final boolean isOpenLoading) {
        if (isOpenLoading) {
            $.openLoading();
        }
        // Sends the whole topic with the manager's current page and page size; the dialog is
        // closed in the callback only if it was opened here.
        communityService.getTpoicsPosts(getCommuniityTopics(), managerListTopicsDetails.getPage(),
          managerListTopicsDetails.getPageSize(), new ServiceResultListener() {
              public void onResult(final ServiceResult result) {
                  if (isOpenLoading) {
                      $.closeLoading();
                  }
                  if (result.isSuccess()) {
                      ArrayList<BaseDomain> topicsDetailses = result.getResult(ArrayList.class);
                      // An empty page means there are no more pages; the data already shown is
                      // kept and the list is marked done.
                      if (topicsDetailses.size() == 0) {//没有下一页了，返回空数据
                          managerListTopicsDetails.done();
                      } else if (topicsDetailses.size() == 1 && topicsDetailses.get(0) instanceof CommunityTopics) {//只有帖子信息，没有回帖的
                          managerListTopicsDetails.setData(topicsDetailses);
                          managerListTopicsDetails.done();
                      } else {
                          // A refresh replaces the rows and a load-more appends to them; success
                          // leaves further paging enabled.
                          if (isRefresh) {
                              managerListTopicsDetails.setData(topicsDetailses);
                          } else {
                              managerListTopicsDetails.addData(topicsDetailses);
                          }
                          managerListTopicsDetails.success();
                      }
                  } else {
                      // On failure the rows are cleared before the error message is shown, so
                      // stale data is not displayed.
                      managerListTopicsDetails.setData(null);
                      managerListTopicsDetails.error(result.getMessage());
                  }
              }
          });
    }

    CommunityTopics getCommuniityTopics() {
        return this.topics;
    }

    int getTopicId() {
        // The topic id is stored as a string; Integer.parseInt throws NumberFormatException if it
        // is not numeric.
        return Integer.parseInt(getCommuniityTopics().getTopicId());
    }

    int getCustomerId() {
        // The current user's id is parsed the same way and sent as the customer id in the favorite
        // requests.
        return Integer.parseInt(userManager.getCurrentUser().getId());
    }
}
