/*
 * Runs the app's start-up. On a cold start it sets a launch image chosen by language as the window
 * background and loads app data. It then refreshes the logged-in user or fetches config, may try
 * auto-login, and finally opens HomeActivity, moving a progress bar forward at each step. The
 * async callbacks chain these steps in a fixed order, each one starting the next from its
 * onResult. An app-running flag is set during setup and cleared in finish. A push click or a
 * forwarded notification bundle is passed on to the home screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.push.JMPush;
import com.sn.activity.SNActivity;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

public class LaunchActivity extends SNActivity {

    IDataManager dataManager;
    IUserManager userManager;
    IAppManager appManager;
    IAppPropManager appPropManager;

    /**
     * Key under which a notification Bundle is read from this activity's own intent and then
     * passed on to HomeActivity.
     */
    public static final String BUNDLE_EXTRA_NOTIFICATION = "BUNDLE_EXTRA_NOTIFICATION";

    @SNInjectElement(id = R.id.viewLoading)
    SNElement viewLoading;

    /**
     * Animation type used both by startActivity and by BaseActivity.setAnimateType when moving to
     * the home screen.
     */
    final int LAUNCH_ANIMATE = 5;

    boolean isFinish;
    /**
     * Set from the data switch only when initData succeeds, so a failed load leaves auto-login
     * off.
     */
    boolean isSupportAutoLogin = false;

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        appManager = ManagerFactory.instance($).createAppManager();

        // When the app-running flag is already set, all setup is skipped and the activity only
        // routes to home.
        if (appManager.appRunning()) {
            openHome();
        } else {
            ManagerFactory.instance($).createTongjiManager().start();
            ManagerFactory.instance($).createTongjiManager()
                    .event("500");
            // 设置背景
            int resourceId = ManagerFactory.instance($).createAppManager()
                    .getResourceImageLang("launch");

            Drawable drawable = $.drawableResId(resourceId);
            getWindow().setBackgroundDrawable(drawable);

            dataManager = ManagerFactory.instance($).createDataManager();
            userManager = ManagerFactory.instance($).createUserManager();
            appPropManager = ManagerFactory.instance($).createAppPropManager();

            $.contentView(R.layout.activity_launch);
            $.inject(this);
            dataManager = ManagerFactory.instance($).createDataManager();

            // Set before the async chain starts; finish clears it again.
            appManager.setAppRunning(true);

            // The chain starts after 200 ms. The bar runs 0→30 here, 30→50 after initData, 50→80
            // after the user or config step, and lastv→100 in goNext.
            $.util.threadDelayed(200, new SNThreadDelayedListener() {

                @Override
                public void onFinish() {
                    viewLoading.progress(0, 30);

                    dataManager.initData(new AsyncManagerListener() {

                        @Override
                        public void onResult(AsyncManagerResult result) {
                            if (result.isSuccess()) {
                                isSupportAutoLogin = result.getResult(
                                        DataAppModel.class).getDataSwitch()
                                        .isAutoLogin();

                            }
                            viewLoading.progress(30, 50);

                            // A logged-in user gets a profile refresh and is registered as the
                            // push alias by user id, while everyone else fetches config instead.
                            // Both paths end in autoLogin whatever the result.
                            if (UserModel.isLogin()) {
                                userManager
                                        .updateUserInfo(new AsyncManagerListener() {

                                            @Override
                                            public void onResult(
                                                    AsyncManagerResult result) {
                                                // lastv is kept equal to the bar's position, so
                                                // goNext starts its last step from 80.
                                                lastv = 80;
                                                viewLoading.progress(50, 80);

                                                JMPush.instance($).alias(
                                                        UserModel
                                                                .getCurrentUser()
                                                                .getId(), null);

                                                autoLogin();
                                            }
                                        });

                            } else {

                                lastv = 50;
                                viewLoading.progress(30, lastv);

                                dataManager
                                        .getConfig(new AsyncManagerListener() {

                                            @Override
                                            public void onResult(
                                                    AsyncManagerResult result) {
                                                lastv = 80;
                                                viewLoading
                                                        .progress(50, lastv);
                                                autoLogin();
                                            }
                                        });
                            }

                        }
                    });

                }
            });

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    void openHome() {

        // Once finish has run this returns at once, so a late delayed call cannot open home a
        // second time.
        if (isFinish) {
            return;
        }

        // A null result is treated as no push click.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);

        // With the app running, a home screen already created in this process and a push click,
        // the payload goes to the event listener manager and HomeActivity is not started.
        if (appManager.appRunning() && click != null && HomeActivity.mainActivity != null) {

            Bundle notification = new Bundle();

            notification.putString(JPushInterface.EXTRA_EXTRA,
                    click.getCustomContent());

            ManagerFactory.instance($).createAppEventListenerManager()
                    .fireOpenNotification(notification);

            finish();
        } else {

            Intent intent = new Intent(this, HomeActivity.class);

            // Brings an existing HomeActivity in the task to the front instead of creating a new
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            // A push click wins: its custom content is wrapped under the JPush extra key.
            // Otherwise any notification bundle this activity received is forwarded unchanged.
            if (click != null) {

                Bundle notification = new Bundle();

                notification.putString(JPushInterface.EXTRA_EXTRA,
                        click.getCustomContent());

                intent.putExtra(BUNDLE_EXTRA_NOTIFICATION, notification);
            } else {
                Bundle notification = getIntent().getBundleExtra(
                        BUNDLE_EXTRA_NOTIFICATION);

                if (notification != null) {
                    intent.putExtra(BUNDLE_EXTRA_NOTIFICATION, notification);
                }
            }

            $.startActivity(intent, LAUNCH_ANIMATE);
            finish();
        }

    }

    /**
     * Last progress value reached before goNext; the final animation runs from here to 100.
     */
    int lastv = 50;

    void goNext() {

        // Runs after 10 ms on a Handler bound to the looper of the thread that calls goNext.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                viewLoading.progress(lastv, 100);

                // Set before openHome so the next screen uses the launch animation.
                BaseActivity.setAnimateType(LAUNCH_ANIMATE);
                openHome();
            }
        }, 10);

    }

    void autoLogin() {

        // Auto-login is tried only for a logged-out user when initData enabled it. Its outcome is
        // ignored, and goNext runs either way.
        if (UserModel.isLogin() == false && isSupportAutoLogin) {
            userManager.autoLogin(new AsyncManagerListener() {

                @Override
                public void onResult(AsyncManagerResult result) {
                    goNext();
                }
            });
        } else {
            goNext();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the flag lets the next launch run the full setup again.
        appManager.setAppRunning(false);

        isFinish = true;
    }

}
