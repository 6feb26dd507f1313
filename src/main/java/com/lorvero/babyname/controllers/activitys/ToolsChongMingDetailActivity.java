/*
 * Gates a name detail view behind a permission or a free-use counter. On creation the detail
 * container is hidden, and users with chongming permission get NameDetailFragment added at once.
 * Other users see a message built from a count that is read asynchronously. A positive count
 * offers a click that stores the count minus one and then reveals the detail; zero or less sends
 * the click to a gold task screen. An app event listener also stores the name and count extras
 * from its intent, then posts a Handler message that adds a share action to the nav bar.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.NameDetailFragment;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.managers.source.interfaces.IUseCountManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsChongMingDetailActivity extends BaseActivity {

    /**
     * Intent extra key read by getExtraName. A missing extra yields an empty string.
     */
    public static String STRING_EXTRA_NAME = "STRING_EXTRA_NAME";

    IShareManager shareManager;
    IAppEventListenerManager appEventListenerManager;
    IUseCountManager useCountManager;

    Handler handler;

    /**
     * name and count start empty and are overwritten by every share event received.
     */
    String name = "";

    String count = "";

    @SNInjectElement(id = R.id.ll_chongmign_detail)
    SNElement llChongmignDetail;

    @SNInjectElement(id = R.id.freeMsg)
    SNElement freeMsg;


    @Override
    public int onLayout() {
        return R.layout.activity_tools_chong_ming_detail;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        this.showNavBar();
        this.navTitleBar.showNavBack();
        this.navTitleBar.showNavTitle($.stringResId(R.string.title_chongming));

    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.shareManager = ManagerFactory.instance($).createShareManager();
        this.appEventListenerManager = ManagerFactory.instance($).createAppEventListenerManager();
        this.useCountManager = ManagerFactory.instance($).createUseCountManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hiding first keeps the detail container gone and freeMsg visible while the permission
        // check or count request is still pending.
        this.hideChongming();

        UserModel currentUser = UserModel.getCurrentUser();

        if (currentUser.hasChongmingPermission()) {
            showChongming();
        } else {
            $.openLoading();

            useCountManager.readChongmingCount(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    $.closeLoading();
                    try {
                        // The result object is unboxed to int. A null or non-Integer result
                        // throws, which the catch below handles by finishing the activity.
                        final int r = (int) result.getResult();
                        // Example: r = 3 shows the message with 3, and a click writes 2 before
                        // showing the detail. With r = 0 or less, the limit message is shown and
                        // the click opens the gold task screen instead.
                        if (r > 0) {
                            freeMsg.text("您还可以免费使用" + r + "次重名查询，点击即可查询");
                            freeMsg.click(new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement element) {
                                    $.openLoading();
                                    // r is final and captured when the count is loaded, so the
                                    // value written is based on that read. The detail is shown
                                    // from the write callback, after the decremented count has
                                    // been submitted.
                                    useCountManager.writeChongmingCount(r - 1, new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {
                                            $.closeLoading();

                                            showChongming();
                                        }
                                    });
                                }
                            });
                        } else {
                            freeMsg.text("使用次数受限，请解锁重名查询后使用该功能");
                            freeMsg.click(new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement element) {
                                    Intent intent = ManagerFactory.instance($).createIntentManager().instanceGoldTaskActivityIntent(1);
                                    startActivityAnimate(intent);
                                }
                            });
                        }
                        // The message is made visible after either branch has set its text and
                        // click handler.
                        freeMsg.visible(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        $.getActivity(BaseActivity.class).toast("");
                        finish();
                    }
                }
            });
        }

        // The Handler is created in onCreate on the main thread, so handleMessage runs there. The
        // listener below uses it to move the nav-bar change onto that thread.
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                ToolsChongMingDetailActivity.this.showNavBar();
                ToolsChongMingDetailActivity.this.navTitleBar.showNavRightText("分享", new SNOnClickListener() {
                    @Override
                    public void onClick(SNElement element) {
                        // count is parsed at click time, using whatever the most recent share
                        // event stored.
                        shareManager.shareChongMing(name, Integer.parseInt(count));
                    }
                });
            }
        };

        // Each event with this key replaces name and count, then posts message 0 so the share
        // button is (re)installed with the new values.
        this.appEventListenerManager.set("EVENT_KEY_APP_EXCEPTION_SHARE_CHONGMING", new SNAppEventListener() {
            @Override
            public void onEvent(Intent intent) {
                name = intent.getStringExtra("name");
                count = intent.getStringExtra("count");
                handler.sendEmptyMessage(0);
            }
        });
    }

    public String getExtraName() {
        String value = this.getIntent().getStringExtra(STRING_EXTRA_NAME);
        if (value == null) {
            value = "";
        }
        return value;
    }

    void showChongming() {
        // Looking up the container first means repeated calls add NameDetailFragment at most once.
        // Later calls only change visibility.
        if (getSupportFragmentManager().findFragmentById(R.id.ll_chongmign_detail) == null) {
            NameDetailFragment nameDetailFragment = NameDetailFragment.getInstance(642, false);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.ll_chongmign_detail, nameDetailFragment);
            ft.commit();
        }
        llChongmignDetail.visible(View.VISIBLE);

        // Showing the detail and hiding freeMsg happen together, the reverse of hideChongming.
        freeMsg.visible(View.GONE);
    }

    void hideChongming() {
        llChongmignDetail.visible(View.GONE);

        freeMsg.visible(View.VISIBLE);
    }

}
