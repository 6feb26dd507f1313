/*
 * Shows one lesson as a video player header, two tabs fed with the lesson model, and a bottom bar
 * for sharing, buying with gold or money, or joining a free lesson. onCreate wires the pay-type
 * selector and then calls loadLesson. loadLesson fetches the lesson by the intent id, stores it in
 * lessonModel, fills the player and tabs, and then calls initLesson to choose which buttons show.
 * Each successful purchase, free join or share reward calls loadLesson again, so the screen is
 * rebuilt from freshly fetched data rather than patched in place. lessonModel is read by all the
 * click handlers and stays null until the first load succeeds.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.LessonDetailFragment;
import com.lorvero.babyname.controllers.fragments.LessonSonFragment;
import com.lorvero.babyname.controllers.views.YPPlayer;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.async.listeners.PayResultListener;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.models.LessonModel;
import com.lorvero.babyname.models.LessonSonModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.ShareOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.mob.interfaces.SNShareListener;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.slidingtab.SNSlidingTabBar;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：课程详情
 */
public class LessonPlayerActivity extends BaseActivity {

    @Override
    public int onLayout() {
        return R.layout.activity_lesson_player;
    }

    /**
     * Pay-type picker built in onCreate. buy() fills and shows it, and its selection callback
     * starts payLessonOrder with the chosen item's int value.
     */
    ISelectSourceManager selectSourceManager;

    /**
     * When the activity is started through open(), this is never "5", because open remaps that id
     * to "3".
     */
    String getId() {
        return getIntent().getStringExtra(KEY_LESSON_ID);
    }

    /**
     * Shown in the player only until the loaded lesson's bookname replaces it.
     */
    String getLessonTitle() {
        return getIntent().getStringExtra(KEY_LESSON_TITLE);
    }

    @SNInjectElement(id = R.id.yp_player)
    SNElement ypPlayer;

    @SNInjectElement(id = R.id.tabBarLesson)
    SNElement tabBarLesson;

    /**
     * The cover click handler reaches the player through this method, via the activity lookup.
     */
    public YPPlayer getPlayer() {
        return ypPlayer.toView(YPPlayer.class);
    }

    @SNInjectElement(id = R.id.ll_share)
    SNElement llShare;

    @SNInjectElement(id = R.id.rl_guid)
    SNElement rlGuid;

    @SNInjectElement(id = R.id.rl_zhixiao)
    SNElement rlZhixiao;

    @SNInjectElement(id = R.id.rl_action)
    SNElement rlAction;

    @SNInjectElement(id = R.id.ll_buy_gold)
    SNElement llBuyGold;

    @SNInjectElement(id = R.id.ll_connect_custom)
    SNElement llConnectCustom;

    @SNInjectElement(id = R.id.ll_buy_yuan)
    SNElement llBuyYuan;

    @SNInjectElement(id = R.id.ll_free_study)
    SNElement llFreeStudy;

    @SNInjectElement(id = R.id.tv_gold_price)
    SNElement tvGoldPrice;

    @SNInjectElement(id = R.id.tv_price)
    SNElement tvPrice;

    @SNInjectElement(id = R.id.tv_or)
    SNElement tvOr;

    /**
     * Latest loaded lesson, or null before the first successful load. The selector listener reads
     * it through payLessonOrder, which is reachable only through buy(), and buy's button is wired
     * in initLesson after a load.
     */
    LessonModel lessonModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.tintManager.setTintColor($.util.colorParse("#000"));

        // Login is checked again at selection time. The loading dialog opened here is closed by
        // payLessonOrder's callback or by the loadLesson that the callback triggers.
        selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
        selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int key, int position, SelectItemModel item) {
                if (UserModel.checkLogin($.getActivity(BaseActivity.class))) {
                    openLoading();
                    payLessonOrder(item.getValueInt());
                }
            }
        });

        loadLesson();
    }

    /**
     * Starts payment for the current lesson with the given pay type and the current user's id, so
     * it needs both lessonModel and a logged-in user. In the callback, payState 1 means success,
     * -1 means the user cancelled, and any other value means failure.
     */
    void payLessonOrder(final int paytype) {
        ManagerFactory.instance($).createPayManager().payLessonOrder(paytype, UserModel.getCurrentUser().getId(), lessonModel.getId(), new PayResultListener() {
            @Override
            public void onFinish(int code, int payState, Object payRequest) {
                if (payState == 1) {
                    // There is no closeLoading here, because loadLesson opens the dialog again and
                    // closes it when the refreshed lesson arrives.
                    loadLesson();
                    toast("购买成功~请尽情地学习吧~");
                    // The isDanke check reads the model from before the reload, because loadLesson
                    // is asynchronous and has not replaced lessonModel yet.
                    if (lessonModel.isDanke()) {
                        LessonCardActivity.open(LessonPlayerActivity.this, lessonModel.getId());
                    }
                } else if (payState == -1) {//取消支付
                    closeLoading();
                    toast("取消购买");

                    // The listener paired with the first label retries payLessonOrder with the
                    // same pay type, passing back through this same callback. The second listener
                    // does nothing and leaves the screen as it is.
                    $.confirm("提示：", "好课程不容错过！请三思而行~~", "我再想想", "去意已决", new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement snElement) {
                            payLessonOrder(paytype);
                        }
                    }, new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement snElement) {

                        }
                    });

                } else {
                    closeLoading();
                    toast("购买失败");
                }
            }
        });

    }

    /**
     * Any failure shows the message and closes the activity, so a bad id never leaves a
     * half-filled screen. Besides onCreate, it runs after each purchase, free join and share
     * reward.
     */
    void loadLesson() {
        openLoading();
        ypPlayer.toView(YPPlayer.class).setTitle(getLessonTitle());
        ManagerFactory.instance($).createWX3Manager().lesson(this.getId(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncResult) {
                closeLoading();
                if (asyncResult.isSuccess()) {
                    // An event code is sent only for lesson ids 4, 3 and 2, one code for each; any
                    // other id sends nothing.
                    lessonModel = asyncResult.getResult(LessonModel.class);
                    //统计
                    if (lessonModel.getId().equals("4")) {
                        ManagerFactory.instance($).createTongjiManager().event("1001");
                    }
                    if (lessonModel.getId().equals("3")) {
                        ManagerFactory.instance($).createTongjiManager().event("1002");
                    }
                    if (lessonModel.getId().equals("2")) {
                        ManagerFactory.instance($).createTongjiManager().event("1003");
                    }

                    // The player title switches from the intent title to the loaded bookname.
                    ypPlayer.toView(YPPlayer.class).setTitle(lessonModel.getBookname());

                    // Tab 0 holds the detail fragment and tab 1 the sub-lesson fragment.
                    // sonFragment is kept so the cover click below can redraw its list.
                    tabBarLesson.toView(SNSlidingTabBar.class).getContentItem(LessonDetailFragment.class, 0).setLessonModel(lessonModel);
                    LessonSonFragment sonFragment = tabBarLesson.toView(SNSlidingTabBar.class).getContentItem(LessonSonFragment.class, 1);
                    sonFragment.setLessonModel(lessonModel);
                    ypPlayer.toView(YPPlayer.class).getCover().image(lessonModel.getImages());
                    // Only a logged-in user can play from the cover. A free sub-lesson with an
                    // empty video URL shows a pay-first toast, savetype 1 opens the URL in
                    // LessonPlayerUrlActivity, and any other savetype plays inline in this player.
                    ypPlayer.toView(YPPlayer.class).setOnClickCoverListener(new YPPlayer.OnClickCoverListener() {
                        @Override
                        public void onClick() {

                            if (UserModel.checkLogin($.getActivity(BaseActivity.class))) {
                                List<LessonSonModel> sonModels = lessonModel.getSons();
                                // 只处理第一个免费小节
                                for (LessonSonModel sonModel : sonModels) {
                                    if (sonModel.isFree()) {
                                        if ($.util.strIsNullOrEmpty(sonModel.getVideoUrl())) {
                                            $.toast("本节课需要付费后才可以观看~", Toast.LENGTH_LONG);
                                        } else {
                                            if (sonModel.getSavetype() == 1) {
                                                LessonPlayerUrlActivity.open(LessonPlayerActivity.this, sonModel.getVideoUrl());
                                            } else {
                                                YPPlayer player = $.getActivity(LessonPlayerActivity.class).getPlayer();
                                                if (sonModel.isPlaying()) {

                                                } else {
                                                    // At most one sub-lesson stays flagged as playing:
                                                    // every flag is cleared before this one is set, and
                                                    // then the fragment list is redrawn to match.
                                                    // Tapping a sub-lesson that is already playing does
                                                    // nothing.
                                                    for (LessonSonModel item : sonModels) {
                                                        item.setPlaying(false);
                                                    }
                                                    sonModel.setPlaying(true);
                                                    player.prepareToPlay(sonModel.getVideoUrl());
                                                    sonFragment.updateList();
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }

                        }
                    });

                    // Runs only after the model is stored, because every branch in initLesson
                    // reads lessonModel.
                    initLesson();


                } else {
                    toast(asyncResult.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Sets visibility and click handlers for the share, guide, free-join and buy controls from the
     * current lessonModel. It runs after every successful load, so the handlers are registered
     * again against the newest model each time.
     */
    void initLesson() {
        if (lessonModel.isEnableShre()) {
            // The guide overlay shows only for share-free lessons that are not yet bought and
            // whose per-lesson guide flag is unset. Tapping rl_zhixiao hides it and sets that flag
            // for this lesson id, so this check skips the overlay while the flag stays set.
            if (lessonModel.isShareFree() && !lessonModel.isBuy()&&
                    !ManagerFactory.instance($).createAppPropManager().isOpenShareLessonGuide(lessonModel.getId())) {
                rlGuid.visible(View.VISIBLE);
                rlZhixiao.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement snElement) {
                        rlGuid.visible(View.GONE);
                        ManagerFactory.instance($).createAppPropManager().setOpenShareLessonGuide(lessonModel.getId(), true);
                    }
                });
            }

            llShare.visible(View.VISIBLE);
            llShare.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement snElement) {
                    //统计
                    ManagerFactory.instance($).createTongjiManager().event("1004");

                    ShareOptionModel shareOption = new ShareOptionModel($);
                    shareOption.setTitle(lessonModel.getShareTitle());
                    shareOption.setContent(lessonModel.getShareContent());
                    shareOption.setUrl(lessonModel.getShareUrl());
                    // Share-free lessons hide one more platform option than paid ones and listen
                    // for the share result. State 1 requests the free unlock and reloads the
                    // lesson when that request answers, whether it succeeds or not. The success
                    // toast appears right away, before that answer arrives.
                    if (lessonModel.isShareFree()) {
                        shareOption.setHides(Arrays.asList("QQ", "SinaWeibo", "Wechat"));
                        shareOption.setSnShareListener(new SNShareListener() {
                            @Override
                            public void onCallback(int state) {
                                if (state == 1) {
                                    ManagerFactory.instance($).createWX3Manager().shareFreeBuyLesson(lessonModel.getId(), new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult asyncResult) {
                                            loadLesson();
                                        }
                                    });
                                    toast("分享成功，您可以免费观看课程");
                                } else {
                                    toast("分享无效");
                                }
                            }
                        });
                    } else {
                        shareOption.setHides(Arrays.asList("QQ", "SinaWeibo"));
                    }

                    // A null or empty share image falls back to the fixed default image URL.
                    if ($.util.strIsNullOrEmpty(lessonModel.getShareImage())) {
                        shareOption.setImageUrl("http://image.app-host.example/upload/ffb98f378bad12b93a70c7404ed6944b.jpeg");
                    } else {
                        shareOption.setImageUrl(lessonModel.getShareImage());
                    }
                    ManagerFactory.instance($).createShareManager().share(shareOption);
                }
            });
        } else {
            // With sharing disabled, neither the share button nor the guide overlay is set up.
            llShare.visible(View.GONE);
        }

        // Bought lessons hide the action bar and skip every purchase handler, including the
        // customer contact one.
        if (lessonModel.isBuy()) {
            rlAction.visible(View.GONE);
        } else {

            // A free lesson shows only the free-study button. Joining goes through goldBuyLesson,
            // the same call the gold purchase uses, and reloads the lesson on success.
            if (lessonModel.isFree()) {
                rlAction.visible(View.GONE);
                llBuyGold.visible(View.GONE);
                llBuyYuan.visible(View.GONE);
                tvOr.visible(View.GONE);
                llFreeStudy.visible(View.VISIBLE);

                llFreeStudy.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement snElement) {
                        openLoading();
                        ManagerFactory.instance($).createWX3Manager().goldBuyLesson(lessonModel.getId(), new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult asyncResult) {
                                if (asyncResult.isSuccess()) {
                                    loadLesson();
                                    toast("加入成功~请尽情地学习吧~");
                                } else {
                                    closeLoading();
                                    toast(asyncResult.getMessage());
                                }
                            }
                        });
                    }
                });

            } else {
                rlAction.visible(View.VISIBLE);
                llBuyGold.visible(View.VISIBLE);
                llBuyYuan.visible(View.VISIBLE);
                tvOr.visible(View.VISIBLE);
                llFreeStudy.visible(View.GONE);

                tvGoldPrice.text(lessonModel.getGoldPrice() + " 金币购买");
                // The price is cast to int before display, so a fractional price such as 19.9
                // shows as ¥19.
                tvPrice.text("¥" + (int) lessonModel.getPrice() + " 立即购买");

                llBuyGold.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement snElement) {
                        // Only the listener paired with the first label buys; the second does
                        // nothing. A failed gold purchase shows the message and opens the gold
                        // task screen built by the intent manager with argument 2.
                        $.confirm("提醒：", "确定要消耗" + lessonModel.getGoldPrice() + "金币购买该课程吗？", "马上购买", "再考虑一下", new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement snElement) {
                                ManagerFactory.instance($).createWX3Manager().goldBuyLesson(lessonModel.getId(), new AsyncManagerListener() {
                                    @Override
                                    public void onResult(AsyncManagerResult asyncResult) {
                                        if (asyncResult.isSuccess()) {
                                            loadLesson();
                                            toast("购买成功~请尽情地学习吧~");
                                        } else {
                                            closeLoading();
                                            toast(asyncResult.getMessage());
                                            startActivityAnimate(ManagerFactory.instance($).createIntentManager().instanceGoldTaskActivityIntent(2));
                                        }
                                    }
                                });
                            }
                        }, new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement snElement) {

                            }
                        });
                    }
                });

                llBuyYuan.click(new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement snElement) {
                        buy();
                    }
                });
            }

            // Registered for every lesson not yet bought, whether free or paid.
            llConnectCustom.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement snElement) {
                    ManagerFactory.instance($).createCustomerServiceManager().contect();
                }
            });
        }
    }

    /**
     * Shows the pay-type choices under key 100. The listener set in onCreate handles the choice,
     * ignores the key, and passes the item's int value to payLessonOrder.
     */
    public void buy() {
        ArrayList<SelectItemModel> items = ManagerFactory.instance($).createSelectSourceDataManager().getPayTypeSource(false);
        selectSourceManager.show(100, items);
    }

    private static final String KEY_LESSON_ID = "KEY_LESSON_ID";
    private static final String KEY_LESSON_TITLE = "KEY_LESSON_TITLE";

    /**
     * lessonId must not be null, because equals is called on it. Lesson "5" opens as lesson "3",
     * so both ids load the same lesson while the passed title is kept.
     */
    public static void open(BaseActivity activity, String lessonId, String lessonTitle) {

        // 5号课程按3号课程打开
        if (lessonId.equals("5")) {
            lessonId = "3";
        }

        Intent intent = new Intent(activity, LessonPlayerActivity.class);
        intent.putExtra(KEY_LESSON_ID, lessonId);
        intent.putExtra(KEY_LESSON_TITLE, lessonTitle);
        activity.startActivityAnimate(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ypPlayer.toView(YPPlayer.class).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is always handed to the player's back() and consumed, so the default back
        // handling never finishes the activity here. Whatever back() does decides whether the
        // screen closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            ypPlayer.toView(YPPlayer.class).back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused along with the activity, and no onResume override here restarts it.
        ypPlayer.toView(YPPlayer.class).pause();
    }

    /**
     * Returns null until the first successful load.
     */
    public LessonModel getLessonModel() {
        return lessonModel;
    }
}
