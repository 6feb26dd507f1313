/*
 * Hosts the main tab screen. onCreate stores itself in the static mainActivity, installs an
 * activity-result handler, logs events and opens a loading indicator. It then issues two
 * asynchronous requests: the config request may start ActiveStartActivity, and the data-base
 * request applies feature switches and may prompt an optional or mandatory update. setEvent
 * registers the notification and badge listeners before the badge event is fired, and onResume
 * refreshes the user-centre badge from the message manager. The back key must be pressed twice
 * within two seconds to close the screen.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.LocationHelper;
import com.lorvero.babyname.cores.configs.AppConfig;
import com.lorvero.babyname.dialogs.AppUpdateDialog;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.impls.DataManager;
import com.lorvero.babyname.managers.source.interfaces.IAppVersionManager;
import com.lorvero.babyname.managers.source.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.managers.source.interfaces.IDataManager;
import com.lorvero.babyname.managers.source.interfaces.IJmMessageManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.ConfigModel;
import com.lorvero.babyname.models.DataAppModel;
import com.lorvero.babyname.models.DataSwitchModel;
import com.lorvero.babyname.models.DataVersionModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.activity.listeners.SNOnActivityResult;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.slidingtab.listeners.SNSlidingTabListener;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class HomeActivity extends BaseActivity {

    @SNInjectElement(id = R.id.tabBar)
    SNElement tabBar;

    @SNInjectElement(id = R.id.tabItemFaxian)
    public SNElement tabItemFaxian;
    @SNInjectElement(id = R.id.tabItemUCenter)
    SNElement tabItemUCenter;

    IIntentManager intentManager;
    IDataManager dataManager;
    IAppManager appManager;
    IAppEventListenerManager appEventListenerManager;
    ICustomerServiceManager customerServiceManager;
    IJmMessageManager jmMessageManager;
    IAppVersionManager appVersionManager;

    public static final int REQUEST_ACTION_TASK = 100;

    public static final String BUNDLE_EXTRA_NOTIFICATION = "BUNDLE_EXTRA_NOTIFICATION";

    /**
     * Position of the community tab, selected by showShequ.
     */
    static final int TAB_COMMUNITY_INDEX = 3;

    /**
     * Position whose tab taps are logged as an event in onClickItem.
     */
    int tab_index_master = 2;
    int tab_index_me=4;

    /**
     * Reads the notification bundle from the launch intent, passes it to the event manager even
     * when it is null, and returns whether one was present. onCreate uses the result to skip the
     * launch screen when the app is opened from a notification.
     */
    boolean openNotification() {
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_EXTRA_NOTIFICATION);

        appEventListenerManager.fireOpenNotification(bundle);

        return bundle != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed only for a logged-in user; otherwise it keeps its current value.
        if (UserModel.isLogin()) {
            int unReadCount = jmMessageManager.getNotReadCount();
            tabItemUCenter.bedge(unReadCount);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each new HomeActivity replaces this static reference, so it points to the most recently
        // created instance.
        mainActivity =this;

        System.gc();

        // Only request code 100 combined with GoldTaskActivity's result code 10 switches to the
        // community tab; every other result is ignored.
        setActivityResult(new SNOnActivityResult() {
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode == REQUEST_ACTION_TASK) {
                    if (resultCode == GoldTaskActivity.RESULT_SHOW_SHEQU) {
                        showShequ();
                    }
                }
            }
        });

        UserModel.openAppTongji();
        ITongjiManager tongjiManager = ManagerFactory.instance($).createTongjiManager();
        tongjiManager.event("503");

        $.openLoading();

        // Evaluated once before the requests so the config callback can capture it as a final
        // local.
        final boolean isOpenNotification = openNotification();

        dataManager.getConfig(new AsyncManagerListener() {
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    final ConfigModel configModel = result.getResult(ConfigModel.class);
                    if (!configModel.isAndroidReview()) {
                        // ActiveStartActivity opens only when the config is not in Android review
                        // mode, the screen was not opened from a notification, and
                        // DataManager.lanuch is set. A failed config request opens nothing.
                        if (!isOpenNotification && DataManager.lanuch != null) {
                            $.startActivity(ActiveStartActivity.class, 0);
                        }
                    }
                }
            }
        });

        dataManager.getDataBase(new AsyncManagerListener() {
            public void onResult(final AsyncManagerResult result) {
                if (result.isSuccess()) {
                    DataAppModel dataAppModel = result.getResult(DataAppModel.class);
                    final DataVersionModel versionModel = dataAppModel.getVersion();

                    DataSwitchModel dataSwitchModel = dataAppModel.getDataSwitch();
                    // With no switch model, tuanEnable and COMMUNITY_TAB_ONE_SHOWMASTER keep
                    // whatever values they already had.
                    if (dataSwitchModel != null) {
                        if (dataSwitchModel.isTuanEnable()) {
                            LocationHelper.tuanEnable = true;
                        } else {
                            LocationHelper.tuanEnable = false;
                        }
                        AppConfig.COMMUNITY_TAB_ONE_SHOWMASTER = dataSwitchModel.isCommunityOneMaster();
                    }

                    // A result of 1 shows a prompt whose cancel does nothing, and 2 shows one
                    // whose cancel finishes this screen; any other value shows no prompt. Both
                    // confirm buttons go to goUpdateApp.
                    int r = appVersionManager.isAppNewVersion(versionModel);
                    if (r == 1) {
                        $.confirm($.util.strFormat($.stringResId(R.string.app_version_update), versionModel.getCurrent()), new SNOnClickListener() {
                            public void onClick(SNElement element) {
                                goUpdateApp();
                            }
                        }, new SNOnClickListener() {
                            public void onClick(SNElement element) {

                            }
                        });
                    } else if (r == 2) {
                        $.confirm($.util.strFormat($.stringResId(R.string.app_version_must_update), versionModel.getCurrent()), new SNOnClickListener() {
                            public void onClick(SNElement element) {
                                goUpdateApp();
                            }
                        }, new SNOnClickListener() {
                            public void onClick(SNElement element) {
                                finish();
                            }
                        });
                    }
                } else {
                    // The loading indicator is closed in this failure branch before the error
                    // message is shown.
                    $.closeLoading();
                    toast(result.getMessage());
                }
            }
        });

        // setEvent runs first so the badge listener is registered before its key is fired.
        setEvent();
        appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE");

        tabBar.currentItem();

        tabBar.tabListener(new SNSlidingTabListener() {
            public void onInitFinish() {

            }

            public void onPage(int position, SNElement tab, Fragment f) {
            }

            // Every tap returns true; only a tap on tab_index_master also logs an event.
            public boolean onClickItem(int index) {
                if(index==tab_index_master){
                    ITongjiManager iTongjiManager= ManagerFactory.instance($).createTongjiManager();
                    iTongjiManager.event("402");
                }
                return true;
            }
        });

        // On logout the screen returns to tab 0 and clears the user-centre badge.
        $.setAppEventListener("logout_update_tab", new SNAppEventListener() {
            public void onEvent(Intent intent) {
                tabBar.currentItem(0);
                tabItemUCenter.bedge(0);
            }
        });
    }

    /**
     * Requests storage write permission first. When it is granted, it warns if Wi-Fi is not
     * connected, without stopping, and then shows AppUpdateDialog. When it is refused, it shows a
     * toast for 3000 ms and finishes this screen.
     */
    void goUpdateApp() {
        ManagerFactory.instance($).createAppManager().requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new AsyncManagerListener() {
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    boolean isWifi = isWifiConnected(HomeActivity.this);
                    if (!isWifi) {
                        toast("监测到您没有链接wifi，请开启wifi或打开支持移动网络下载后继续更新！");
                    }
                    AppUpdateDialog appUpdateDialog = new AppUpdateDialog(HomeActivity.this);
                    appUpdateDialog.show();
                } else {
                    $.toast("请允许开启更新权限！", 3000);
                    finish();
                }
            }
        });
    }

    /**
     * Reports whether ConnectivityManager's Wi-Fi network info says it is connected; other network
     * types are not considered.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int onLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        dataManager = ManagerFactory.instance($).createDataManager();
        appManager = ManagerFactory.instance($).createAppManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
        appEventListenerManager = ManagerFactory.instance($).createAppEventListenerManager();
        customerServiceManager = ManagerFactory.instance($).createCustomerServiceManager();
        jmMessageManager = ManagerFactory.instance($).createJmMessageManager();
        appVersionManager = ManagerFactory.instance($).createAppVersionManager();
    }

    @Override
    public void onInitNavBar() {
        showNavBar();
        super.onInitNavBar();
        // Adds a right-hand text button that opens CustomerServiceActivity.
        navTitleBar.showNavRightText("客服", new SNOnClickListener() {
            public void onClick(SNElement element) {
                startActivityAnimate(CustomerServiceActivity.class);
            }
        });
    }

    public void showShequ() {
        tabBar.currentItem(TAB_COMMUNITY_INDEX);
    }
    public void showHome() {
        tabBar.currentItem(0);
    }

    public static HomeActivity mainActivity;

    /**
     * Registers two listeners on the app event manager. The notification key finishes this screen.
     * The badge key, for a logged-in user, reloads messages, then updates the badge and fires the
     * message-count event.
     */
    public void setEvent() {
        appEventListenerManager.set("KEY_APP_OPEN_NOTIFICATION", new SNAppEventListener() {
            public void onEvent(Intent intent) {
                finish();
            }
        });

        appEventListenerManager.set("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE", new SNAppEventListener() {
            public void onEvent(Intent intent) {
                if (UserModel.isLogin()) {
                    jmMessageManager.getJmMessage(0, true, new AsyncManagerListener() {
                        public void onResult(AsyncManagerResult result) {
                            // The unread count is read from the manager once the reload returns,
                            // whether or not the result succeeded.
                            int unReadCount = jmMessageManager.getNotReadCount();
                            tabItemUCenter.bedge(unReadCount);
                            appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_MESSAGE_NUM");
                        }
                    });
                }
            }
        });
    }

    /**
     * Time of the last back press that showed the exit toast; because it starts at 0, the first
     * press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app as no longer running when this screen is destroyed.
        appManager.setAppRunning(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the toast and stores that time. A press at
            // 11,500 ms gives 1,500, which is not above 2000, so the screen finishes; a press at
            // 12,500 ms would show the toast again instead.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast($.stringResId(R.string.toast_logout));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes every back key-down, so the superclass handler never sees
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Both overloads have empty bodies and do not call super, so nothing is written to the saved
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
