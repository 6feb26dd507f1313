/*
 * Runs the home screen once injection is done: it registers the customer-service receiver and an
 * activity-result hook, calls openAppTongji, opens the loading view, checks whether the launch
 * came from a notification, and may start the event start page. It then fetches app data
 * asynchronously to prompt for an optional or forced update, registers app-wide event listeners in
 * setEvent, and fires the badge-update event so the user-center tab shows the unread message
 * count. The tab fields and the event manager are shared between this startup path, resume and the
 * listeners.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.ActiveStartActivity;
import com.lorvero.babyname.app.controllers.activities.listeners.OnActivityResult;
import com.lorvero.babyname.app.controllers.fragments.TabCommunityFragment;
import com.lorvero.babyname.app.dialogs.AppUpdateDialog;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.domains.DataVersion;
import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppVersionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IJmMessageManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.interfaces.IJmMessageService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.HashMap;

public class HomeActivityInject extends BaseActivityInject {

    @SNIOC
    IUserManager userManager;

    @SNIOC
    IAppManager appManager;

    @SNIOC
    IDataService dataService;

    @SNIOC
    IIntentManager intentManager;

    @SNIOC
    IAppVersionManager appVersionManager;

    @SNIOC
    IJmMessageManager jmMessageManager;

    @SNIOC
    IAppEventListenerManager appEventListenerManager;

    @SNIOC
    IJmMessageService jmMessageService;

    @SNIOC
    ICustomerServiceManager customerServiceManager;

    /**
     * Tab bar of the home screen; showShequ both selects and reads the tab at TAB_COMMUNITY_INDEX
     * from it.
     */
    SNElement tabBar;

    /**
     * User-center tab item whose badge shows jmMessageManager's unread count, set on every resume
     * and after each message refresh.
     */
    SNElement tabItemUCenter;

    /**
     * The same index goes to currentItem and contentItem, so the selected tab and the fragment
     * fetched from it always match.
     */
    static final int TAB_COMMUNITY_INDEX = 2;

    /**
     * 是否开启了通知
     */
    boolean openNotification() {
        // Even a null bundle is passed to fireOpenNotification; the return value only says whether
        // the notification extra was present.
        Intent intent = getBaseActivity().getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE_EXTRA_NOTIFICATION");
        appEventListenerManager.fireOpenNotification(bundle);
        return (bundle != null);
    }

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        //注册自定义消息接收器
        customerServiceManager.registerReceiver();

        //绑定Activity返回监听
        getBaseActivity().setActivityResult(new OnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Only the pair of request code 100 and result code 10 switches to the community
                // tab; every other result is ignored.
                if (requestCode == 100 && resultCode == 10) {
                    showShequ();
                }
            }
        });

        //用户打开应用程序统计
        userManager.openAppTongji();

        //初始化并显示加载窗
        $.openLoading();

        //是否由通知打开
        boolean isOpenNotification = openNotification();

        //是否需要打开活动启动页
        if (!isOpenNotification && userManager.getCurrentUser().getIsSupportEventGetCode() != 0) {
            // Skipped when launched from a notification; otherwise the start page opens only when
            // the current user's getIsSupportEventGetCode value is non-zero.
            $.startActivity(ActiveStartActivity.class, 0);
        }

        //获取App资源数据
        dataService.getDataBase(new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                // A failed fetch shows no prompt. On success the version status picks the dialog:
                // 1 offers an update that can be declined, 2 requires one and declining finishes
                // the activity, and any other value shows nothing.
                if (result.isSuccess()) {
                    DataApp dataApp = result.getResult(DataApp.class);
                    final DataVersion version = dataApp.getVersion();
                    int version_status = appVersionManager.isAppNewVersion(version);
                    if (version_status == 1) {
                        $.confirm($.util.strFormat($.stringResId(R.string.app_version_update), version.getCurrent()), new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement e) {
                                AppUpdateDialog dialog = new AppUpdateDialog(getBaseActivity());
                                dialog.show();
                            }
                        }, new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement e) {

                            }
                        });
                    } else if (version_status == 2) {
                        $.confirm($.util.strFormat($.stringResId(R.string.app_version_must_update), version.getCurrent()), new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement e) {
                                AppUpdateDialog dialog = new AppUpdateDialog(getBaseActivity());
                                dialog.show();
                            }
                        }, new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement e) {
                                // Declining a required update closes the home activity.
                                getBaseActivity().finish();
                            }
                        });
                    }
                }
            }
        });
        // Listeners are registered before the badge event below is fired, so the badge-update
        // listener is in place when that event is sent.
        setEvent();

        //更新信息中心Tab的消息数数据（未读消息）
        appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE");
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // Uses the unread count already held by the manager without fetching; the fetch happens in
        // the badge-update listener.
        tabItemUCenter.bedge(jmMessageManager.getNotReadCount());
    }

    /**
     * Called from the activity-result hook: it selects the community tab, then asks that tab's
     * fragment to show the forum.
     */
    public void showShequ() {
        tabBar.currentItem(TAB_COMMUNITY_INDEX);
        TabCommunityFragment tabCommunityFragment = tabBar.contentItem(TabCommunityFragment.class, TAB_COMMUNITY_INDEX);
        tabCommunityFragment.showForum();
    }

    /**
     * App退出
     */
    public void appFinish() {
        // Only clears the running flag in appManager; it does not finish the activity.
        appManager.setAppRunning(false);
    }

    /**
     * 注册事件监听
     */
    public void setEvent() {
        // Any open-notification event closes this home activity.
        appEventListenerManager.set("KEY_APP_OPEN_NOTIFICATION", new SNAppEventListener() {
            @Override
            public void onEvent(HashMap<String, Object> args) {
                getBaseActivity().finish();
            }
        });

        appEventListenerManager.set("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE", new SNAppEventListener() {
            @Override
            public void onEvent(HashMap<String, Object> args) {
                // Refreshes messages, then sets the badge from the unread count and fires the
                // message-number event; both steps run whether or not the result succeeded.
                jmMessageService.getJmMessage(0, true, new ServiceResultListener() {
                    @Override
                    public void onResult(ServiceResult result) {
                        tabItemUCenter.bedge(jmMessageManager.getNotReadCount());
                        appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_MESSAGE_NUM");
                    }
                });

            }
        });
    }
}
