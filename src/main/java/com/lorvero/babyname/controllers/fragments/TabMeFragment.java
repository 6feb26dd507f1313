/*
 * Builds the user-centre tab: the header shows the current user's name, avatar, gold, saved-name
 * count and unread message count, and each menu row is wired to its screen. onInitManager creates
 * the managers first. onLoadElement then hides the nav bar, binds the click handlers and calls
 * updateUserInfo. That call either resets the header to a logged-out state or starts the requests
 * that fill the counters. onUserVisible repeats the counter updates each time the tab is shown,
 * and most handlers pass through UserModel.checkLogin, so their action runs only when it returns
 * true.
 */
package com.lorvero.babyname.controllers.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.AboutActivity;
import com.lorvero.babyname.controllers.activitys.CommissionActivity;
import com.lorvero.babyname.controllers.activitys.CustomerServiceActivity;
import com.lorvero.babyname.controllers.activitys.InviteActivity;
import com.lorvero.babyname.controllers.activitys.LoginActivity;
import com.lorvero.babyname.controllers.activitys.MessageActivity;
import com.lorvero.babyname.controllers.activitys.MyAccountActivity;
import com.lorvero.babyname.controllers.activitys.MyLessonActivity;
import com.lorvero.babyname.controllers.activitys.MyNameActivity;
import com.lorvero.babyname.controllers.activitys.SNSWeibaMyTopicActivity;
import com.lorvero.babyname.controllers.activitys.WXProductOrderListActivity;
import com.lorvero.babyname.controllers.activitys.listeners.WriteActivity;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IDashiManager;
import com.lorvero.babyname.managers.source.interfaces.IJmMessageManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnSetImageListenter;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class TabMeFragment extends BaseFragment {

    // 我的收藏
    @SNInjectElement(id = R.id.collect)
    SNElement collect;

    // 系统消息
    @SNInjectElement(id = R.id.news)
    SNElement news;

    // 优惠券
    @SNInjectElement(id = R.id.actionCoupon)
    SNElement actionCoupon;

    // 我的帐户
    @SNInjectElement(id = R.id.actionMyAccount)
    SNElement actionMyAccount;

    // 我的名字
    @SNInjectElement(id = R.id.actionMyName)
    SNElement actionMyName;

    // 我的课程
    @SNInjectElement(id = R.id.actionMyLesson)
    SNElement actionMyLesson;

    // CD KEY
    @SNInjectElement(id = R.id.actionCDKey)
    SNElement actionCDKey;

    // 我的话题
    @SNInjectElement(id = R.id.actionTopic)
    SNElement actionTopic;

    // 我的回复
    @SNInjectElement(id = R.id.actionReply)
    SNElement actionReply;

    // 我的任务
    @SNInjectElement(id = R.id.actionTask)
    SNElement actionTask;

    // 分销中心
    @SNInjectElement(id = R.id.actionDistributionCenter)
    SNElement actionDistributionCenter;

    // 邀请
    @SNInjectElement(id = R.id.actionInvite)
    SNElement actionInvite;

    // 商城
    @SNInjectElement(id = R.id.actionShop)
    SNElement actionShop;

    /**
     * Opens WriteActivity, behind the same login check as most rows.
     */
    @SNInjectElement(id = R.id.actionWrite)
    SNElement actionWrite;

    // 商家入驻
    @SNInjectElement(id = R.id.actionMerchantsSettled)
    SNElement actionMerchantsSettled;

    // 关于我们
    @SNInjectElement(id = R.id.actionAbout)
    SNElement actionAbout;

    // 我的订单
    @SNInjectElement(id = R.id.actionMyOrder)
    SNElement actionMyOrder;

    // 退出登录
    @SNInjectElement(id = R.id.actionLogout)
    SNElement actionLogout;

    // 获取金币
    @SNInjectElement(id = R.id.gold)
    SNElement gold;

    // 头像
    @SNInjectElement(id = R.id.img_my_head)
    SNElement img_my_head;

    // 客服中心
    @SNInjectElement(id = R.id.actionCustomerService)
    SNElement actionCustomerService;

    //领取金币
    @SNInjectElement(id = R.id.actionGoldTask)
    SNElement actionGoldTask;

    //金币兑换
    @SNInjectElement(id = R.id.actionGoldChnage)
    SNElement actionGoldChnage;

    //购买金币
    @SNInjectElement(id = R.id.actionGoldBuy)
    SNElement actionGoldBuy;

    // 大师管理
    IDashiManager dashiManager;

    // 意图控制
    IIntentManager intentManager;

    /**
     * Used by setGold, which skips its request while this is still null.
     */
    IUserManager userManager;

    /**
     * Used by setCollect, which also checks it against null before calling.
     */
    INameManager nameManager;

    /**
     * Read without a null check by setMessageNum, so onInitManager must have run before any
     * counter update.
     */
    IJmMessageManager messageManager;

    /**
     * Holds the listener that setUpdateMessageNumEvent registers for unread-count updates.
     */
    IAppEventListenerManager appEventListenerManager;

    /**
     * Opens the formatted shop and merchant-entry URLs inside the app.
     */
    IAppManager appManager;

    // 金币个数
    @SNInjectElement(id = R.id.tv_gold_num)
    SNElement tv_gold_num;

    // 系统消息个数
    @SNInjectElement(id = R.id.tv_news_num)
    SNElement tv_news_num;

    // 收藏个数
    @SNInjectElement(id = R.id.tv_collect_num)
    SNElement tv_collect_num;

    // 用户名称
    @SNInjectElement(id = R.id.tv_my_name)
    SNElement tv_my_name;

    /**
     * Every manager comes from ManagerFactory.instance($); the rest of the fragment reads these
     * fields, so this must run before onLoadElement and onUserVisible use them.
     */
    @Override
    public void onInitManager() {
        super.onInitManager();

        this.dashiManager = ManagerFactory.instance($).createDashiManager();
        this.intentManager = ManagerFactory.instance($).createIntentManager();
        this.userManager = ManagerFactory.instance($).createUserManager();
        this.nameManager = ManagerFactory.instance($).createNameManager();
        this.messageManager = ManagerFactory.instance($).createJmMessageManager();
        this.appEventListenerManager = ManagerFactory.instance($).createAppEventListenerManager();
        this.appManager = ManagerFactory.instance($).createAppManager();
    }

    /**
     * Order here is: nav bar and tint first, then click handlers, then updateUserInfo, which
     * relies on the managers from onInitManager.
     */
    @Override
    public void onLoadElement(SNElement view) {
        super.onLoadElement(view);

        // Hidden here and again in updateBarAndTin; TabMasterFragment shows the nav bar in its own
        // onVisible.
        getBaseActivity().hideNavBar();

        this.updateBarAndTin();

        this.bindEvent();

        this.updateUserInfo();

    }

    /**
     * Picks one of two states from UserModel.getCurrentUser(). Null gives the logged-out view:
     * every counter at "0", the default avatar and a name label that opens login. Otherwise it
     * shows the logout row, nickname and avatar, and starts the gold, saved-name and
     * unread-message updates.
     */
    void updateUserInfo(){

        UserModel userModel = UserModel.getCurrentUser();

        if(userModel == null){
            actionLogout.visible(View.GONE);
            setUserName("未登录 点击登录");
            img_my_head.image(R.drawable.avatar_def);
            tv_gold_num.text("0");
            tv_collect_num.text("0");
            tv_news_num.text("0");

            // Only in the logged-out state does tapping the name start login.
            tv_my_name.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement element) {
                    UserModel.goLogin(getBaseActivity());
                }
            });

        }else{
            actionLogout.visible(View.VISIBLE);

            // In the logged-in state the name label gets a handler with an empty body.
            tv_my_name.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement element) {

                }
            });

            setUserName(userModel.getNicheng());

            setUserHead(userModel.getAvatar());

            setGold();

            // Passes false as isIgnoreCache.
            setCollect(false);

            setMessageNum();

            setUpdateMessageNumEvent();

            // Called only here, where getCurrentUser() was just checked to be non-null, since
            // setVisible dereferences it directly.
            setVisible();

        }

    }

    @Override
    public void onVisible() {
        super.onVisible();

        // 时时更新sation bar和tin
        this.updateBarAndTin();
    }

    /**
     * Runs each time the tab becomes visible to the user; it ends with updateUserInfo, so a login
     * or logout made on another screen also changes the header.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();

        // 设置金币
        setGold();

        // 设置收藏个数
        setCollect(false);

        // 更新未读消息的事件
        setUpdateMessageNumEvent();

        // 设置未读消息个数
        setMessageNum();

        updateUserInfo();
    }

    /**
     * Re-applied on every onVisible because other tabs, such as TabMasterFragment, show the nav
     * bar.
     */
    void updateBarAndTin(){
        // 隐藏 NavBar
        getBaseActivity().hideNavBar();

        // 设置 Tin
        getBaseActivity().getTintManager().setTintResource(R.drawable.me_bg_tin);
    }

    /**
     * Registers one click handler per row. Most wrap their action in
     * UserModel.checkLogin(getBaseActivity()) and do nothing further when it returns false; About
     * and Customer Service open without that check. The gold-task screen comes from
     * intentManager.instanceGoldTaskActivityIntent: argument 1 from gold and actionGoldChnage, 0
     * from actionTask and actionGoldTask, 2 from actionGoldBuy, all started with request code 100.
     */
    void bindEvent() {
        // 点击金币按钮事件
        gold.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(1),100);
                }
            }
        });

        // 点击收藏按钮事件
        collect.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    // The collect counter opens MyNameActivity, the same screen as actionMyName,
                    // which matches setCollect counting getMyNames results.
                    getBaseActivity().startActivityAnimate(MyNameActivity.class);
                }

            }
        });

        // 点击系统消息按钮事件
        news.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {
                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityAnimate(MessageActivity.class);
                }
            }
        });

        // 点击我的账户按钮事件
        actionMyAccount.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {
                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityAnimate(MyAccountActivity.class);
                }
            }
        });

        // 点击我的名字按钮事件
        actionMyName.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {
                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityAnimate(MyNameActivity.class);
                }
            }
        });

        // 点击CD KEY按钮事件
        actionCDKey.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

            }
        });

        // 点击我的话题按钮事件
        actionTopic.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityAnimate(SNSWeibaMyTopicActivity.class);
                }
            }
        });

        // 点击回复我的按钮事件
        actionReply.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {

            }
        });

        // 点击我的任务按钮事件
        actionTask.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(0), 100);
                }
            }
        });

        // 点击邀请按钮事件
        actionInvite.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {
                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityAnimate(InviteActivity.class);
                }
            }
        });

        actionWrite.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityAnimate(WriteActivity.class);
                }
            }
        });

        // 点击商城按钮事件
        actionShop.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    // Formats APIConfig.WEBAPI_MY_SHOP with the user's token, then the nickname
                    // and avatar passed through urlEncode; the token goes in unencoded.
                    // getCurrentUser() is read only after checkLogin has passed.
                    String url = $.util.strFormat(APIConfig.WEBAPI_MY_SHOP, UserModel.getCurrentUser().getJiamingTuanToken(), $.util.urlEncode(UserModel.getCurrentUser().getNicheng()),$.util.urlEncode(UserModel.getCurrentUser().getAvatar()));

                    appManager.openUrlInApp(url);
                }
            }
        });

        // 点击分销中心按钮事件
        actionDistributionCenter.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    CommissionActivity.open(getBaseActivity());
                }

            }
        });

        // 点击商家入驻按钮事件
        actionMerchantsSettled.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    // Same argument order as the shop URL, but formatted into
                    // APIConfig.WEBAPI_MERCHANTS_SETTLED.
                    String url = $.util.strFormat(APIConfig.WEBAPI_MERCHANTS_SETTLED, UserModel.getCurrentUser().getJiamingTuanToken(), $.util.urlEncode(UserModel.getCurrentUser().getNicheng()),$.util.urlEncode(UserModel.getCurrentUser().getAvatar()));

                    appManager.openUrlInApp(url);
                }
            }
        });



        // 点击头像复制用户信息
        img_my_head.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    UserModel.getCurrentUser().copyUserInfoToClipboard();
                }

            }
        });

        // 点击关于我们设置按钮事件
        actionAbout.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(AboutActivity.class);
            }
        });

        // 点击退出登录按钮事件
        actionLogout.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {
                // The logout steps are handed to isLogout as the confirm listener, so they run
                // only when the dialog's confirm button is pressed.
                isLogout($.stringResId(R.string.text_dialog_title), $.stringResId(R.string.text_dialog_concent), new SNOnClickListener() {

                    @Override
                    public void onClick(SNElement element) {

                        UserModel.logoff(null);

                        // Refreshes the header after logoff(null), before LoginActivity opens, so
                        // the tab matches the session state when the user returns.
                        updateUserInfo();

                        getBaseActivity().startActivityAnimate(LoginActivity.class);
                    }
                });

            }
        });

        // 点击优惠券按钮事件
        actionCoupon.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    dashiManager.openCoupon();
                }

            }
        });

        // My orders, behind the login check; setVisible shows this row only when isSupportDashi()
        // is true for the current user.
        actionMyOrder.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(UserModel.checkLogin(getBaseActivity())){
                    WXProductOrderListActivity.open($);
                }
            }
        });


        // 点击客服中心
        actionCustomerService.click(new SNOnClickListener() {

            @Override
            public void onClick(SNElement element) {
                getBaseActivity().startActivityAnimate(CustomerServiceActivity.class);
            }
        });

        // 领取金币
        actionGoldTask.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(0),100);
                }
            }
        });

        // 金币兑换
        actionGoldChnage.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(UserModel.checkLogin(getBaseActivity())){

                    getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(1),100);
                }
            }
        });

        actionGoldBuy.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {

                if(UserModel.checkLogin(getBaseActivity())){
                    getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(2),100);
                }
            }
        });

        // 我的课程
        actionMyLesson.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if(UserModel.checkLogin(getBaseActivity())){
                    MyLessonActivity.open(getBaseActivity());
                }
            }
        });
    }

    /**
     * Shows a confirm dialog with the given title and message, using R.string.text_dialog_querem
     * and R.string.text_dialog_quxiao as button labels. Only the confirm button runs
     * onClickListener1; the cancel handler has an empty body.
     */
    void isLogout(String title, String concent, final SNOnClickListener onClickListener1) {

        getBaseActivity()
                .confirm(
                        title,
                        concent,
                        $.stringResId(R.string.text_dialog_querem),
                        $.stringResId(R.string.text_dialog_quxiao),
                        onClickListener1, new SNOnClickListener() {

                            @Override
                            public void onClick(SNElement element) {
                            }
                        });
    }

    /**
     * 设置金币
     */
    void setGold() {

        // Logged out shows "0" at once. Logged in with a null userManager or no current user
        // leaves the label untouched. On success the count is getGoldNum() of the returned
        // UserModel, and an error result is shown as a toast.
        if(UserModel.isLogin()){
            if(this.userManager != null && UserModel.getCurrentUser() != null){
                this.userManager.getGoldNum(UserModel.getCurrentUser().getId(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            UserModel userModel = result.getResult(UserModel.class);

                            tv_gold_num.text(userModel.getGoldNum());
                        }

                        if (result.isError()) {
                            getBaseActivity().toast(result.getMessage());
                        }
                    }
                });
            }
        }else{
            tv_gold_num.text("0");
        }
    }

    /**
     * 设置收藏个数
     *
     * @param isIgnoreCache
     */
    void setCollect(boolean isIgnoreCache) {

        // Shows the size of the list getMyNames returns, so 3 saved names give "3". A failed
        // result leaves the previous text, and logged out shows "0".
        if(UserModel.isLogin()){
            if(nameManager != null){
                this.nameManager.getMyNames(isIgnoreCache, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {

                            ArrayList modelArrayList = result.getResult(ArrayList.class);

                            tv_collect_num.text(""+modelArrayList.size());
                        }
                    }
                });
            }
        }else{
            tv_collect_num.text("0");
        }
    }

    /**
     * 设置头像
     *
     * @param face
     */
    void setUserHead(String face) {
        if ($.util.strIsNotNullOrEmpty(face)) {
            // Loads the avatar URL with avatar_def as fallback and crops each decoded bitmap to a
            // circle. If cropping throws, the uncropped bitmap is used, and a null bitmap stays
            // null.
            img_my_head.image(face, R.drawable.avatar_def, new SNOnSetImageListenter() {
                @Override
                public Bitmap onSetBitmap(Bitmap bitmap) {
                    if (null != bitmap)
                        try {
                            return $.util.imgCircle(bitmap);
                        } catch (Exception e) {
                            return bitmap;
                        }

                    return null;
                }
            });
        } else {
            img_my_head.image(R.drawable.avatar_def);
        }
    }

    /**
     * 设置用户名称
     * @param name
     */
    void setUserName(String name){
        tv_my_name.text(name);
    }

    /**
     * 设置未读消息个数
     */
    void setMessageNum(){
        if(UserModel.isLogin()){
            // The unread count is read directly from messageManager, with no callback, so the
            // label changes within this call.
            tv_news_num.text(String.valueOf(messageManager.getNotReadCount()));
        }else{
            tv_news_num.text("0");
        }
    }

    /**
     * 设置更新未读消息监听事件
     */
    void setUpdateMessageNumEvent(){

        if(UserModel.isLogin()){
            // On the update event the listener calls setMessageNum again, so the counter follows
            // new messages while logged in. Logged out, no listener is set here and the counter is
            // reset to "0".
            this.appEventListenerManager.set("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_MESSAGE_NUM",new SNAppEventListener() {

                @Override
                public void onEvent(Intent intent) {
                    setMessageNum();
                }
            });
        }else {
            tv_news_num.text("0");
        }

    }

    // 隐藏与本地商家相关的按钮
    void hideLocationAction(){
        actionShop.visible(View.GONE);
        actionMerchantsSettled.visible(View.GONE);
    }

    /**
     * Counterpart of hideLocationAction, restoring both rows to VISIBLE.
     */
    void showLocationAction(){
        actionShop.visible(View.VISIBLE);
        actionMerchantsSettled.visible(View.VISIBLE);
    }

    void setVisible(){
        // Needs a current user; updateUserInfo calls it only in its logged-in branch.
        if(UserModel.getCurrentUser().isSupportDashi()){
            actionMyOrder.visible(View.VISIBLE);
        }else{
            actionMyOrder.visible(View.GONE);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.fragment_tab_me;
    }
}
