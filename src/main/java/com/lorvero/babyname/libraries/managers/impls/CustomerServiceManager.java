/*
 * Opens customer service for the current user, either as a MeiQia conversation or as a mobile QQ
 * chat, depending on the user's isUseMeiQiaCustomerService flag. A single static MessageReceiver
 * listens on LocalBroadcastManager for four actions. It is taken down while the MeiQia
 * conversation is open and put back when the activity result with CLOSE_REQUEST_CODE arrives,
 * after which messages are marked read and the user-centre badge events are fired. bindToken
 * registers the device token with MeiQia and closes the MeiQia service once that succeeds.
 */
package com.lorvero.babyname.libraries.managers.impls;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientOnlineCallback;
import com.meiqia.core.callback.OnRegisterDeviceTokenCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.controllers.activities.listeners.OnActivityResult;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICustomerServiceManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.MessageReceiver;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.interfaces.IJmMessageService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import java.util.List;

public class CustomerServiceManager extends BaseManager implements ICustomerServiceManager {

    /**
     * Request code used to recognise the MeiQia conversation's result in the OnActivityResult
     * callback.
     */
    private static final int CLOSE_REQUEST_CODE = 1000;
    /**
     * Static, so it is shared by every instance; null means no receiver is currently registered.
     */
    static MessageReceiver mMessageReceiver;

    @SNIOC
    IUserManager userManager;
    @SNIOC
    IDataService dataService;
    @SNIOC
    IIntentManager intentManager;
    @SNIOC
    IAppEventListenerManager appEventListenerManager;
    @SNIOC
    IJmMessageService jmMessageService;

    public CustomerServiceManager(SNManager $) {
        super($);
    }

    @Override
    public void registerReceiver() {
        // This guard makes repeated registerReceiver calls register only one receiver.
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("agent_inputting_action");
            intentFilter.addAction("new_msg_received_action");
            intentFilter.addAction("agent_change_action");
            // evaluation
            intentFilter.addAction("invite_evaluation");
            LocalBroadcastManager.getInstance($.getContext()).registerReceiver(mMessageReceiver, intentFilter);
        }
    }

    @Override
    public void unregisterReceiver() {
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance($.getContext()).unregisterReceiver(mMessageReceiver);
            // Clearing the field lets the next registerReceiver create and register a fresh
            // receiver.
            mMessageReceiver = null;
        }
    }

    @Override
    public void contect() {

        // Requires a current user: getCurrentUser() is dereferenced directly here and again below.
        if (userManager.getCurrentUser().isUseMeiQiaCustomerService()) {
            //绑定用户id
            MQManager.getInstance($.getContext()).setClientOnlineWithCustomizedId(userManager.getCurrentUser().getId(), new OnClientOnlineCallback() {
                @Override
                public void onSuccess(MQAgent mqAgent, String s, List<MQMessage> list) {

                    $.util.logInfo(CustomerServiceManager.class,"美恰绑定用户初始化成功");

                }

                @Override
                public void onFailure(int i, String s) {

                    $.util.logInfo(CustomerServiceManager.class,"美恰绑定用户初始化失败");

                }
            });

            // The receiver is removed while the conversation screen is open and restored in the
            // result callback below.
            unregisterReceiver();
            Intent intent = new Intent($.getActivity(BaseActivity.class), MQConversationActivity.class);
            intent.putExtra("customizedId", userManager.getCurrentUser().getId());
            $.getActivity(BaseActivity.class).startActivityResultAnimate(intent, CLOSE_REQUEST_CODE);

            // Set after the launch; results with any other request code are ignored.
            $.getActivity(BaseActivity.class).setActivityResult(new OnActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {

                    if (CLOSE_REQUEST_CODE == requestCode) {

                        // 返回恢复
                        registerReceiver();
                        jmMessageService.setRead(3, new ServiceResultListener() {
                            @Override
                            public void onResult(ServiceResult result) {
                                // Both badge events fire only when marking read succeeds; a
                                // failure is just logged.
                                if (result.isSuccess()) {
                                    appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_BEDGE");
                                    appEventListenerManager.fire("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_MESSAGE_NUM");
                                }else{
                                    $.util.logInfo(CustomerServiceManager.class,"不需要删除");
                                }
                            }
                        });

                    }
                }
            });
        } else {
            dataService.getDataBase(new ServiceResultListener() {
                @Override
                public void onResult(ServiceResult result) {
                    // 默认客服QQ及跳转地址
                    String qq = "12345678";
                    String url = "mqqwpa://im/chat?chat_type=crm&uin={0}&version=1";
                    if (result.isSuccess()) {
                        DataApp app = result.getResult(DataApp.class);
                        // "CARD" selects the profile-card URL, while "CHAT" or any other value
                        // keeps the chat URL. On success the number is always replaced by the
                        // shop's getQqkefu().
                        if (app.getDataShop().getOpenQQType().equals("CARD"))
                            url = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin={0}&card_type=persion&source=qrcode";
                        else if (app.getDataShop().getOpenQQType().equals("CHAT"))
                            url = "mqqwpa://im/chat?chat_type=crm&uin={0}&version=1";
                        qq = app.getDataShop().getQqkefu();
                    }
                    // 打开手机QQ
                    Intent qIntent = intentManager.instanceQQChat(url, qq);
                    // A null intent leads to a toast instead of opening QQ.
                    if (qIntent != null)
                        $.getActivity(BaseActivity.class).startActivityAnimate(qIntent);
                    else
                        $.getActivity(BaseActivity.class).toast($.stringResId(R.string.not_qq_app_to_kefu));

                }
            });
        }
    }

    @Override
    public void bindToken() {

        MQManager.getInstance($.getContext()).registerDeviceToken(userManager.getCurrentUser().getId(), new OnRegisterDeviceTokenCallback() {
            @Override
            public void onSuccess() {
                $.util.logInfo(CustomerServiceManager.class,"美恰绑定token成功");

                $.util.logInfo(CustomerServiceManager.class,"closeMeiqiaService");
                // The MeiQia service is closed only after the token has registered successfully; a
                // failure leaves it open and is logged.
                MQManager.getInstance($.getContext()).closeMeiqiaService();
            }

            @Override
            public void onFailure(int i, String s) {
                $.util.logInfo(CustomerServiceManager.class,"美恰绑定token失败");
            }
        });
    }
}
