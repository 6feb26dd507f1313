/*
 * Applies the same permission-or-free-count gate as the detail screen, but its content is an HTML
 * page for the name passed in the STRING_EXTRA_NAME extra. Users with permission go straight to
 * showChongming. Otherwise a counter is read: a positive count lets one click store count minus
 * one and continue, and zero or less sends the click to a gold task screen. showChongming hides
 * the message, asks chongMingManager for the HTML and shows the web view. On success the HTML is
 * loaded and pull-to-refresh reloads the same string; on failure only the message is shown.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IChongMingManager;
import com.lorvero.babyname.managers.source.interfaces.IShareManager;
import com.lorvero.babyname.managers.source.interfaces.IUseCountManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNWebView;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsChongmingResultActivity extends BaseActivity {


    /**
     * Same key string as the detail screen's extra. getExtraName turns a missing value into an
     * empty string before it is sent to the HTML request.
     */
    public static String STRING_EXTRA_NAME = "STRING_EXTRA_NAME";

    IShareManager shareManager;
    IAppEventListenerManager appEventListenerManager;
    IAppManager appManager;
    IChongMingManager chongMingManager;
    IUseCountManager useCountManager; //查询次数

    @SNInjectElement(id = R.id.freeMsg)
    SNElement freeMsg;


    @SNInjectElement(id = R.id.wvChongming)
    SNElement wvChongming;


    @Override
    public int onLayout() {
        return R.layout.activity_tools_chongming_result;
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
        this.appManager = ManagerFactory.instance($).createAppManager();
        this.chongMingManager = ManagerFactory.instance($).createChongMingManager();
        this.useCountManager = ManagerFactory.instance($).createUseCountManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserModel currentUser = UserModel.getCurrentUser();

        // The permission check bypasses the counter entirely, so the count is neither read nor
        // written for these users.
        if (currentUser.hasChongmingPermission()) {
            showChongming();
        } else {

            $.openLoading();

            useCountManager.readChongmingCount(new AsyncManagerListener() {
                @Override
                public void onResult(final AsyncManagerResult result) {
                    $.closeLoading();
                    try {
                        // Unboxing the result throws for null or a non-Integer value. The catch
                        // then shows a toast and finishes the activity.
                        final int r = (int) result.getResult();
                        // Example: r = 2 shows 2 free uses, and a click writes 1 and then loads
                        // the result. With r = 0, the limit message appears and the click opens
                        // the gold task screen.
                        if (r > 0) {
                            freeMsg.text("您还可以免费使用" + r + "次重名查询，点击即可查询");
                            freeMsg.click(new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement element) {
                                    $.openLoading();
                                    // The decrement is based on the r captured at load time. The
                                    // HTML request starts from this write's callback.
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
                        // Makes the message visible after either branch, since nothing in this
                        // class hides it before showChongming runs.
                        freeMsg.visible(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        $.getActivity(BaseActivity.class).toast("");
                        finish();
                    }
                }
            });
        }
    }

    public String getExtraName() {
        String value = this.getIntent().getStringExtra(STRING_EXTRA_NAME);
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * The web view is made visible right away, while the HTML request is still in flight.
     */
    void showChongming() {
        freeMsg.visible(View.GONE);

        getChongmingResult(getExtraName());

        wvChongming.visible(View.VISIBLE);
    }

    void getChongmingResult(String name) {
        // Each call to showChongming issues a new request for the given name.
        this.chongMingManager.getChongmingHtml(name, new AsyncManagerListener() {
            @Override
            public void onResult(final AsyncManagerResult result) {
                if (result.isSuccess()) {
                    wvChongming.webEnableRefresh(true);
                    // The refresh handler reloads the string captured from this result without
                    // sending a new request, so a pull shows the same HTML. result is final so
                    // that the listener can capture it.
                    wvChongming.webOnPullRefreshListener(new SNWebView.SNOnPullRefreshListener() {
                        @Override
                        public void onRefresh() {
                            wvChongming.loadHtml(result.getResult(String.class));
                        }

                        @Override
                        public void onLoadMore(boolean high) {

                        }
                    });

                    wvChongming.loadHtml(result.getResult(String.class));
                } else {
                    // On failure only a toast is shown, and the activity stays open.
                    toast(result.getMessage());
                }
            }
        });
    }
}
