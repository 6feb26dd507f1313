/*
 * Shows a list of reward tasks, each with a "go" button and a "done" label, and keeps which of the
 * two is visible in step with the current user's local data and with server checks. onInitManager
 * creates the share, user and community managers. onLoadElement then runs initUI and initClick,
 * and onUserVisible reruns initUI so the states refresh whenever the page comes back into view.
 * initUI sets defaults from local user data, fires several asynchronous status queries whose
 * callbacks overwrite those defaults, and finally calls initTaskStatus for the remaining task
 * flags. The button handlers open another screen, close the host activity with a result, or run a
 * share and report the outcome in a toast.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.AddWXActivity;
import com.lorvero.babyname.controllers.activitys.InviteActivity;
import com.lorvero.babyname.controllers.activitys.MyAccountActivity;
import com.lorvero.babyname.controllers.activitys.SigninActivity;
import com.lorvero.babyname.controllers.activitys.listeners.OnAppStoreRatingListener;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.impls.RedirectManager;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.ShareAppStatusModel;
import com.lorvero.babyname.models.TaskModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.mob.interfaces.SNShareListener;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class MeGoldTaskFragment extends BaseFragment {

    /**
     * Animation type that startActivityAnimate hands to $.startActivity; being static, it is
     * shared by every instance of this fragment.
     */
    static int animateType = 8;
    /**
     * Each bt* element is a task's action button, injected by id from the layout; it is shown
     * while the task is open and hidden once the matching done label is shown.
     */
    @SNInjectElement(id = R.id.btCompleteBindAccount)
    SNElement btCompleteBindAccount;
    @SNInjectElement(id = R.id.btCompleteSignin)
    SNElement btCompleteSignin;
    @SNInjectElement(id = R.id.btCompletePost)
    SNElement btCompletePost;
    @SNInjectElement(id = R.id.btCompleteReply)
    SNElement btCompleteReply;
    @SNInjectElement(id = R.id.btCompleteShare)
    SNElement btCompleteShare;
    @SNInjectElement(id = R.id.btCompleteInvite)
    SNElement btCompleteInvite;
    @SNInjectElement(id = R.id.btCompleteWeChat)
    SNElement btCompleteWeChat;
    @SNInjectElement(id = R.id.btCompleteGrade)
    SNElement btCompleteGrade;
    @SNInjectElement(id = R.id.btCompleteShareApp)
    SNElement btCompleteShareApp;
    @SNInjectElement(id = R.id.btCompleteShareWXApp)
    SNElement btCompleteShareWXApp;
    @SNInjectElement(id = R.id.btFollow)
    SNElement btFollow;
    //-----------------
    @SNInjectElement(id = R.id.tvDoneBindAccount)
    SNElement tvDoneBindAccount;
    @SNInjectElement(id = R.id.tvDonePost)
    SNElement tvDonePost;
    @SNInjectElement(id = R.id.tvDoneReply)
    SNElement tvDoneReply;
    @SNInjectElement(id = R.id.tvFollowDone)
    SNElement tvFollowDone;
    @SNInjectElement(id = R.id.tvShareDone)
    SNElement tvShareDone;
    @SNInjectElement(id = R.id.tvSiginDone)
    SNElement tvSiginDone;
    @SNInjectElement(id = R.id.tvInviteDone)
    SNElement tvInviteDone;
    @SNInjectElement(id = R.id.tvGradeDone)
    SNElement tvGradeDone;

    @SNInjectElement(id = R.id.tvWeChatDone)
    SNElement tvWeChatDone;
    @SNInjectElement(id = R.id.tvDoneShareApp)
    SNElement tvDoneShareApp;
    @SNInjectElement(id = R.id.tvDoneShareWXApp)
    SNElement tvDoneShareWXApp;
    //-----------------
    @SNInjectElement(id = R.id.tvShareApptate)
    SNElement tvShareApptate;
    @SNInjectElement(id = R.id.tvShareWXApptate)
    SNElement tvShareWXApptate;
    /**
     * Container of the app-store rating task, shown only while the current user's force-review
     * flag is set.
     */
    @SNInjectElement(id = R.id.viewGoAppStoreRatingBox)
    SNElement viewGoAppStoreRatingBox;
    /**
     * Created in onInitManager and used by initUI, initTaskStatus and the share button handler.
     */
    IUserManager userManager;
    ICommunityManager communityManager;
    IShareManager shareManager;

    @Override
    public void onInitManager() {
        super.onInitManager();
        shareManager = ManagerFactory.instance($).createShareManager();
        userManager = ManagerFactory.instance($).createUserManager();
        communityManager = ManagerFactory.instance($).createCommunityManager();
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_me_goldtask;
    }

    /**
     * super.onLoadElement runs first, before any element is touched; handlers are attached once
     * here, while states are refreshed here and on every onUserVisible.
     */
    @Override
    public void onLoadElement(SNElement root) {
        super.onLoadElement(root);
        initUI();
        initClick();
    }

    /**
     * Refreshes statuses only; the click handlers stay as attached in onLoadElement.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        initUI();
    }

    /**
     * Asks the user manager for the task flags and, on success, sets sign-in, share and invite
     * from the returned TaskModel, and WeChat follow and app-store rating from the current user's
     * local permissions. A failed result leaves every element as it was.
     */
    void initTaskStatus() {
        userManager.getTasksStatus(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {//签到、分享、邀请好友、去评分、关注公众号
                if (result.isSuccess()) {
                    TaskModel taskModel = result.getResult(TaskModel.class);
                    //签到
                    if (taskModel.isQiandaoStatus()) {
                        tvSiginDone.visible(View.VISIBLE);
                        btCompleteSignin.visible(View.GONE);
                    } else {
                        tvSiginDone.visible(View.GONE);
                        btCompleteSignin.visible(View.VISIBLE);
                    }
                    //分享
                    if (taskModel.isShareStatus()) {
                        tvShareDone.visible(View.VISIBLE);
                        btCompleteShare.visible(View.GONE);
                    } else {
                        tvShareDone.visible(View.GONE);
                        btCompleteShare.visible(View.VISIBLE);
                    }
                    //邀请
                    if (taskModel.isYaoqingStatus()) {
                        tvInviteDone.visible(View.VISIBLE);
                        btCompleteInvite.visible(View.GONE);
                    } else {
                        tvInviteDone.visible(View.GONE);
                        btCompleteInvite.visible(View.VISIBLE);
                    }
                    //关注公众号
                    if (UserModel.getCurrentUser().hasPermission(21)) {
                        tvWeChatDone.visible(View.VISIBLE);
                        btCompleteWeChat.visible(View.GONE);

                        // Once the task is done, tapping the done label copies the user's WeChat
                        // union code to the clipboard under the weiyima string label and shows the
                        // code in a toast; the listener is reattached on every refresh.
                        tvWeChatDone.click(new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement element) {
                                // 得到剪贴板管理器
                                ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText($.stringResId(R.string.weiyima), UserModel.getCurrentUser().getWechatUnionCode()));
                                getBaseActivity().toast("您的解锁码是：" + UserModel.getCurrentUser().getWechatUnionCode() + "，已经复制到粘贴板，请粘贴并发送给微信客服。");
                            }
                        });
                    } else {
                        tvWeChatDone.visible(View.GONE);
                        btCompleteWeChat.visible(View.VISIBLE);
                    }

                    // When the flag is false only the box is hidden, and the grade button and
                    // label keep whatever visibility they had before.
                    if (UserModel.getCurrentUser().getIsAndroidForceReview()) {//android审核是否开始
                        viewGoAppStoreRatingBox.visible(View.VISIBLE);
                        //去应用商店评分
                        if (UserModel.hasGaofenPaixuPermission() || UserModel.getCurrentUser().hasShiciLunyuPermission()) {
                            tvGradeDone.visible(View.VISIBLE);
                            btCompleteGrade.visible(View.GONE);

                            tvGradeDone.click(new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement snElement) {
                                    // 得到剪贴板管理器
                                    ClipboardManager cmb = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText($.stringResId(R.string.weiyima), UserModel.getCurrentUser().getAppStoreRewardCode()));
                                    getBaseActivity().toast("您的领取码是：" + UserModel.getCurrentUser().getAppStoreRewardCode() + "，已经复制到粘贴板，请粘贴并发送到微信客服领取奖励！");
                                }
                            });
                        } else {
                            tvGradeDone.visible(View.GONE);
                            btCompleteGrade.visible(View.VISIBLE);
                        }
                    } else {
                        viewGoAppStoreRatingBox.visible(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Attaches one handler per task button; called once from onLoadElement.
     */
    private void initClick() {
        //绑定帐号
        btCompleteBindAccount.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                getBaseActivity().startActivityAnimate(MyAccountActivity.class);
            }
        });
        //签到
        btCompleteSignin.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                getBaseActivity().startActivityAnimate(SigninActivity.class);
            }
        });

        //发表一篇动态
        btCompletePost.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                // The post and reply tasks both hand result code 10 back to whatever started the
                // host activity and close it; the toast is raised on that activity as it finishes.
                getBaseActivity().setResult(10);
                getBaseActivity().finish();
                getBaseActivity().toast($.stringResId(R.string.select_forums_topics_public));
            }
        });

        //评论一条动态
        btCompleteReply.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                getBaseActivity().setResult(10);
                getBaseActivity().finish();
                getBaseActivity().toast("选择一条动态，开始评论吧！");
            }
        });

        //分享
        btCompleteShare.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                // The share task is credited only when the share callback reports status 1:
                // doTask(2, ...) then records it and its server message is toasted whatever the
                // outcome. Any other status does nothing.
                shareManager.shareTask(new SNShareListener() {
                    @Override
                    public void onCallback(int status) {
                        if (status == 1) {
                            userManager.doTask(2, new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {
                                    getBaseActivity().toast(result.getMessage());
                                }
                            });
                        }
                    }
                });
            }
        });

        //邀请好友
        btCompleteInvite.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                getBaseActivity().startActivityAnimate(InviteActivity.class);
            }
        });

        //关注公众号
        btCompleteWeChat.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                AddWXActivity.open(getBaseActivity());
            }
        });

        //去应用商店评分
        btCompleteGrade.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                // Registers a listener whose three callbacks do nothing, then opens the rating
                // prompt; the rating row changes only when initUI next runs.
                getBaseActivity().setOnAppStoreRatingListener(new OnAppStoreRatingListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                getBaseActivity().popAppStoreRating();
            }
        });

        //安卓分享应用
        btCompleteShareApp.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                // Both app-share buttons create a fresh share manager on each tap instead of using
                // shareManager. They only toast success for status 1 and failure for anything
                // else, and call nothing through doTask.
                ManagerFactory.instance($).createShareManager().shareTask(new SNShareListener() {
                    @Override
                    public void onCallback(int i) {
                        if (i == 1) {
                            getBaseActivity().toast("分享成功~");
                        } else {
                            getBaseActivity().toast("分享失败~");
                        }
                    }
                });
            }
        });
        //微信小程序
        btCompleteShareWXApp.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement noties) {
                ManagerFactory.instance($).createShareManager().shareTaskWXAPP(new SNShareListener() {
                    @Override
                    public void onCallback(int i) {
                        if (i == 1) {
                            getBaseActivity().toast("分享成功~");
                        } else {
                            getBaseActivity().toast("分享失败~");
                        }
                    }
                });
            }
        });
        //去添加微信关注
        btFollow.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Following is delegated to RedirectManager's taskFollow; the done state is picked
                // up by isCompeleteFollow in initUI.
                RedirectManager.instance($).taskFollow();
            }
        });
    }

    /**
     * Puts every task row into a known state and then starts the remote checks. Bind account is
     * decided synchronously from local user data. Post, reply, share app and follow are reset to
     * not done first, so a done label from an earlier pass does not stay visible while the queries
     * run; because those callbacks only switch to done on success, a failed query leaves the row
     * at not done.
     */
    private void initUI() {
        //绑定帐号任务，是否完成
        if (UserModel.getCurrentUser().isFinishBindAccount()) {//如果绑定帐号成功了，则绑定帐号按钮隐藏，并显示完成状态。
            tvDoneBindAccount.visible(View.VISIBLE);
            btCompleteBindAccount.visible(View.GONE);
        } else {
            tvDoneBindAccount.visible(View.GONE);
            btCompleteBindAccount.visible(View.VISIBLE);
        }
        // 发表动态任务
        tvDonePost.visible(View.GONE);
        btCompletePost.visible(View.VISIBLE);
        //评论一条动态
        tvDoneReply.visible(View.GONE);
        btCompleteReply.visible(View.VISIBLE);
        //分享应用
        tvDoneShareApp.visible(View.GONE);
        btCompleteShareApp.visible(View.VISIBLE);
        //关注公众号
        tvFollowDone.visible(View.GONE);
        btFollow.visible(View.VISIBLE);

        // These callbacks can arrive in any order; each touches only its own pair of elements, so
        // the order does not change the final state.
        communityManager.isCompeletePost(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {//发表动态
                if (result.isSuccess()) {
                    tvDonePost.visible(View.VISIBLE);
                    btCompletePost.visible(View.GONE);

                }
            }
        });

        communityManager.isCompeleteReply(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {//评论动态
                if (result.isSuccess()) {
                    tvDoneReply.visible(View.VISIBLE);
                    btCompleteReply.visible(View.GONE);
                }
            }
        });

        communityManager.isCompeleteFollow(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {//关注公众号
                if (result.isSuccess()) {
                    tvFollowDone.visible(View.VISIBLE);
                    btFollow.visible(View.GONE);
                }
            }
        });

        // Reward text first reads the formatted string with 0 and is replaced by the gold amount
        // when shareAppStatus succeeds; on failure it stays at 0.
        tvShareApptate.text($.util.strFormat($.stringResId(R.string.tools_share), 0));
        tvShareWXApptate.text($.util.strFormat($.stringResId(R.string.tools_share_wxapp), 0));
        communityManager.shareAppStatus(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ShareAppStatusModel shareAppStatusModel = result.getResult(ShareAppStatusModel.class);
                    //完成了隐藏去分享按钮显示完成。
                    if (shareAppStatusModel.isFinish()) {
                        tvDoneShareApp.visible(View.VISIBLE);
                        btCompleteShareApp.visible(View.GONE);

                    } else {
                        tvDoneShareApp.visible(View.GONE);
                        btCompleteShareApp.visible(View.VISIBLE);
                    }

                    tvShareApptate.text($.util.strFormat($.stringResId(R.string.tools_share), shareAppStatusModel.getGold()));
                }
            }
        });
        // The mini program share row is not reset above, so until this callback succeeds it keeps
        // the visibility it had from the layout or a previous pass.
        communityManager.shareWXAppStatus(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ShareAppStatusModel shareAppStatusModel = result.getResult(ShareAppStatusModel.class);
                    //完成了隐藏去分享按钮显示完成。
                    if (shareAppStatusModel.isFinish()) {
                        tvDoneShareWXApp.visible(View.VISIBLE);
                        btCompleteShareWXApp.visible(View.GONE);

                    } else {
                        tvDoneShareWXApp.visible(View.GONE);
                        btCompleteShareWXApp.visible(View.VISIBLE);
                    }

                    tvShareWXApptate.text($.util.strFormat($.stringResId(R.string.tools_share_wxapp), shareAppStatusModel.getGold()));
                }
            }
        });
        // Issued last, but it is asynchronous too, so its results may land before or after the
        // community queries.
        initTaskStatus();

    }

    /**
     * Starts the given intent through $ with the shared animateType.
     */
    public void startActivityAnimate(Intent intent) {
        $.startActivity(intent, animateType);
    }
}
