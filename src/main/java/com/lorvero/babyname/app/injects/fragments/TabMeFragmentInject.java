/*
 * Shows the signed-in user's profile tab: name, avatar, gold balance, saved-name count and unread
 * message count, plus menu rows that open other screens. onInjectFinish fills the view through
 * onInjectUI, registers an app event that refreshes the unread count, and shows or hides the order
 * and coupon rows by isSupportDashi(). onFragmentUserVisible calls onInjectUI again, so name,
 * avatar and counts refresh whenever the tab is shown. The gold and saved-name counts arrive later
 * through service callbacks. Logout goes through a confirm dialog before the session is cleared.
 */
package com.lorvero.babyname.app.injects.fragments;

import android.graphics.Bitmap;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.AboutActivity;
import com.lorvero.babyname.app.controllers.activities.CDKeyActivity;
import com.lorvero.babyname.app.controllers.activities.CommunityMyReplyActivity;
import com.lorvero.babyname.app.controllers.activities.CommunityMyTopicActivity;
import com.lorvero.babyname.app.controllers.activities.InviteActivity;
import com.lorvero.babyname.app.controllers.activities.LoginActivity;
import com.lorvero.babyname.app.controllers.activities.MessageActivity;
import com.lorvero.babyname.app.controllers.activities.MyAccountActivity;
import com.lorvero.babyname.app.controllers.activities.MyNameActivity;
import com.lorvero.babyname.app.controllers.activities.WriteActivity;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.interfaces.IAppEventListenerManager;
import com.lorvero.babyname.libraries.managers.interfaces.IDashiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.IJmMessageManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.impls.UserService;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnSetImageListenter;
import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.HashMap;

public class TabMeFragmentInject extends BaseFragmentInject {

    //region 控件信息
    SNElement img_my_head;

    SNElement tv_my_name;

    SNElement collect;

    SNElement gold;

    SNElement news;

    SNElement actionMyAccount;

    SNElement actionCDKey;

    SNElement actionTopic;

    SNElement actionReply;

    SNElement actionTask;

    SNElement actionInvite;

    /**
     * tv_collect_num, tv_news_num and tv_gold_num show the counts written by setCollect,
     * setMessageNum and setGold.
     */
    SNElement tv_collect_num;

    SNElement actionMyName;

    SNElement actionWrite;

    SNElement actionAbout;

    SNElement actionLogout;

    SNElement actionCoupon;

    SNElement actionMyOrder;

    SNElement tv_news_num;

    SNElement tv_gold_num;
    //endregion

    //region 工具
    @SNIOC
    IUserManager          userManager;

    @SNIOC
    INameService          nameService;

    @SNIOC
    IIntentManager        intentManager;

    @SNIOC
    IDashiManager         dashiManager;

    @SNIOC
    IJmMessageManager     messageManager;

    @SNIOC
    IAppEventListenerManager appEventListenerManager;

    //endregion


    @Override
    public void onInjectFinish(){
        // setVisible runs only here, not in onInjectUI, so the order and coupon rows keep the
        // visibility chosen when the fragment was set up.
        super.onInjectFinish();

        //初始化用户信息
        onInjectUI();
        //消息数量更新事件
        setUpdateMessageNumEvent();
        //大师功能入口显示
        setVisible();
    }

    @Override
    public void onInjectEvent(){
        super.onInjectEvent();



        gold.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                // The gold counter opens the gold task screen with argument 1, while the task row
                // below passes 0. Both use request code 100.
                getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(1), 100);
            }
        });

        collect.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                // Both the collect counter and actionMyName open MyNameActivity.
                getBaseActivity().startActivityAnimate(MyNameActivity.class);
            }
        });

        news.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(MessageActivity.class);
            }
        });

        actionMyAccount.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(MyAccountActivity.class);
            }
        });

        actionMyName.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(MyNameActivity.class);
            }
        });

        actionCDKey.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(CDKeyActivity.class);
            }
        });

        actionTopic.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(CommunityMyTopicActivity.class);
            }
        });

        actionReply.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(CommunityMyReplyActivity.class);
            }
        });

        actionTask.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityResultAnimate(intentManager.instanceGoldTaskActivityIntent(0), 100);
            }
        });

        actionInvite.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(InviteActivity.class);
            }
        });

        actionWrite.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(WriteActivity.class);
            }
        });

        actionAbout.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                getBaseActivity().startActivityAnimate(AboutActivity.class);
            }
        });

        actionLogout.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                // Logout needs confirmation. The confirm button runs logoff, opens LoginActivity
                // and finishes the current activity, so Back does not return to this tab.
                isLogout($.stringResId(R.string.text_dialog_title), $.stringResId(R.string.text_dialog_concent), new SNOnClickListener(){
                    @Override
                    public void onClick(SNElement snElement){
                        userManager.logoff();
                        getBaseActivity().startActivityAnimate(LoginActivity.class);
                        getBaseActivity().finish();
                    }
                });
            }
        });

        actionCoupon.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                // The coupon and order rows hand off to dashiManager. They are visible only when
                // setVisible found isSupportDashi() true.
                dashiManager.openCoupon();
            }
        });
        actionMyOrder.click(new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){
                dashiManager.openOrder();
            }
        });
    }

    @Override
    public void onFragmentUserVisible(){
        super.onFragmentUserVisible();
        //绑定视图
        onInjectUI();
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();

        // The current user is read once. Name and avatar are set right away, while gold and
        // saved-name counts are requested and written when their callbacks fire.
        User user = userManager.getCurrentUser();
        setUserName(user.getNicheng());
        setUserHead(user.getAvatar());
        setGold(user);
        // false is passed as isSync to nameService.getMyNames.
        setCollect(false);
        setMessageNum();
    }

    void setGold(User user){
        // A new UserService is built from $ on each call rather than injected.
        UserService userService = new UserService($);
        userService.getGoldNum(user.getId(), new ServiceResultListener(){
            @Override
            public void onResult(ServiceResult result){
                // On success, getGoldNum goes into tv_gold_num. An error result shows its message
                // as a toast, and a result that is neither changes nothing.
                if(result.isSuccess()){
                    User usergold = result.getResult(User.class);
                    tv_gold_num.text(usergold.getGoldNum());
                }
                if(result.isError()){
                    getBaseActivity().toast(result.getMessage());
                }
            }
        });
    }

    //region 业务模块
    void setCollect(boolean isSync){
        nameService.getMyNames(isSync, new ServiceResultListener(){
            @Override
            public void onResult(ServiceResult result){
                if(result.isSuccess()){
                    // The result is read as a raw ArrayList, and only its size is shown, converted
                    // to a string.
                    ArrayList<Name> names = result.getResult(ArrayList.class);
                    tv_collect_num.text(names.size() + "");
                }
            }
        });
    }

    void setUserHead(String url){
        // avatar_def is the placeholder, and every loaded bitmap is passed through
        // $.util.imgCircle before it is shown.
        img_my_head.image(url, R.drawable.avatar_def, new SNOnSetImageListenter(){
            @Override
            public Bitmap onSetBitmap(Bitmap bitmap){
                return $.util.imgCircle(bitmap);
            }
        }); //头像加载失败，默认头像
    }

    void setUserName(String userName){
        tv_my_name.text(userName);
    }

    void isLogout(String title, String msg, SNOnClickListener onClickListener){
        // The caller's listener handles the confirm button. The second, empty listener makes
        // cancel do nothing.
        getBaseActivity().confirm(title, msg, $.stringResId(R.string.text_dialog_querem), $.stringResId(R.string.text_dialog_quxiao), onClickListener, new SNOnClickListener(){
            @Override
            public void onClick(SNElement snElement){}
        });
    }

    //取消息数量
    void setMessageNum(){
        // The unread count comes straight from messageManager.getNotReadCount() and is shown as a
        // decimal string.
        tv_news_num.text(String.valueOf(messageManager.getNotReadCount()));
    }

    void setUpdateMessageNumEvent(){
        // Each post of this event key re-reads the unread count, and the event arguments are
        // ignored. The listener is registered once, from onInjectFinish.
        appEventListenerManager.set("EVENT_KEY_UPDATE_HOME_TAB_UCENTER_MESSAGE_NUM", new SNAppEventListener(){
            @Override
            public void onEvent(HashMap<String, Object> args){
                setMessageNum();
            }
        });
    }

    void setVisible(){
        if(userManager.getCurrentUser().isSupportDashi()){
            // GONE rather than INVISIBLE, so hidden rows take up no layout space.
            actionMyOrder.visible(View.VISIBLE);
            actionCoupon.visible(View.VISIBLE);
        }else{
            actionMyOrder.visible(View.GONE);
            actionCoupon.visible(View.GONE);
        }
    }
    //endregion
}
