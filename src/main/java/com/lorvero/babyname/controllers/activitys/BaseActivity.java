/*
 * Base Activity that gives every screen a common start-up sequence, navigation helpers, dialogs
 * and an app store rating flow. onCreate runs the steps in a fixed order: status bar and tint
 * setup, page statistics, capture of the one-shot static animation type, layout from onLayout(),
 * then the onInitManager() and onInitNavBar() hooks for subclasses, and finally optional floating
 * buttons scheduled after a delay. The start helpers tag outgoing intents with
 * "pre_activity_name", which getPreActivityName() reads back in the next activity.
 * goAppStoreRating() and popAppStoreRating() stamp appRatingCalendar before the store opens, and
 * onResume turns the time spent away into a success or failure dialog that reports to
 * onAppStoreRatingListener. The goXxx methods gate features on login and on a cached permission,
 * and refresh user info once before offering an unlock task.
 */
package com.lorvero.babyname.controllers.activitys;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.listeners.OnAppStoreRatingListener;
import com.lorvero.babyname.cores.configs.ADConfig;
import com.lorvero.babyname.dialogs.TxpicAlertDialog;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.ConfigModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.widgets.common.AssistiveTouchElement;
import com.lorvero.babyname.widgets.common.listeners.AssistiveTouchListener;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.sn.activity.SNNavigationSlidingActivity;
import com.sn.controlers.SNNavTitleBar;
import com.sn.core.managers.SNProgressManager;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;

import java.util.Calendar;

/**
 * 所有项目中activity的基类
 */
public class BaseActivity extends SNNavigationSlidingActivity
{
    /**
     * 预设动画类型
     */
    static final int ANIMATE_TYPE = 8;
    /**
     * 百度广告
     */
    static final int AD_TYPE_BAIDU = 0;
    /**
     * 默认土司等待时间
     */
    static final int TOAST_DURATION = 1;
    /**
     * 应用商店评价等待时间
     */
    static final int APP_STORE_RATING_WAIT_TIME = 10;
    /**
     * 是否加载了导航条
     */
    boolean isLoadNavBar           = false;

    /**
     * 沉浸式状态管理器
     */
    SystemBarTintManager tintManager;
    /**
     * 动画类型
     */
    static int                 animateType        = ANIMATE_TYPE;
    /**
     * 当前动画类型，在oncreate()中赋值
     */
    int                        currentAnimateType = -1;
    /**
     * 应用商店评价开始时间，去评价时设置，默认为null，如果不为null则在onResume中检测评价结果，检测完毕应该给该参数赋null值
     */
    Calendar appRatingCalendar;
    /**
     * 应用商店评价回调
     */
    OnAppStoreRatingListener onAppStoreRatingListener;

    /**
     * Stores the callback the rating dialogs report to. The success and failure dialogs in
     * onResume set it to null after one call, so a caller must set it again before each new rating
     * attempt.
     */
    public void setOnAppStoreRatingListener(OnAppStoreRatingListener onAppStoreRatingListener){
        this.onAppStoreRatingListener = onAppStoreRatingListener;
    }
    /**
     * 恢复动画为默认值
     */
    public static void restoreAnimateType()
    {
        // animateType is static and shared by every activity, so this reset affects whichever
        // activity is created next, not only the caller.
        animateType = ANIMATE_TYPE;
    }

    /**
     * 设置新的动画
     * 
     * @param type
     */
    public static void setAnimateType(int type)
    {
        // Acts as a one-shot override: the next activity to run onCreate copies this value into
        // currentAnimateType and then restores the default. Until that happens,
        // startActivityAnimate(Intent) also uses it.
        animateType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The parent onCreate must run first because the steps below use the intent, the window
        // and the inherited helpers. The order that follows matters: onLayout() is applied before
        // onInitManager() and onInitNavBar(), so subclass hooks can rely on their layout views
        // already existing.
        super.onCreate(savedInstanceState);
        // Null when this activity was started by an intent that never received the extra, such as
        // the launcher intent or startActivityResultAnimate(Class, int).
        String preActivityInstanceName = getPreActivityName();
        $.util.logDebug(BaseActivity.class, "当前的activity = " + getClass().getName());
        if (preActivityInstanceName != null)
        {
            $.util.logDebug(BaseActivity.class, "上一个activity = " + preActivityInstanceName);
        }
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, which matches the @TargetApi(19) on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // 页面统计
        ManagerFactory.instance($).createAnyManager().windowlog(getClass().getName(), preActivityInstanceName, null);
        // 创建沉浸式工具
        tintManager = new SystemBarTintManager(this);
        // 设置状态条
        tintManager.setStatusBarTintEnabled(true);
        // 设置虚拟导航条
        tintManager.setNavigationBarTintEnabled(true);
        // 输入法弹出时平移布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 设置当前动画
        setCurrentAnimateType();
        // 加载布局
        if (onLayout() != 0)
        {
            // onLayout() is called a second time here, so an override must return the same id on
            // every call. Returning 0 skips content loading entirely.
            $.contentView(onLayout());
        }
        // 初始化管理器
        onInitManager();
        // 初始化导航条
        onInitNavBar();


        // 开启客服辅助按钮

        if (ADConfig.isShowEnterKefu(getClass())&&container!=null)
        {
            // The floating customer service button is checked only when this activity's class is
            // enabled and container exists at creation time. It is then built after a 1000 ms
            // delay inside mainContainer rather than during onCreate.
            $.util.threadDelayed(1000, new SNThreadDelayedListener()
            {
                @Override
                public void onFinish()
                {
                    // Inflates the floating button layout into mainContainer and then looks up
                    // btnAssistiveMain inside it. The icon is resolved by image name through the
                    // app manager, so the right image is chosen for the current language.
                    $.layoutInflateResId(R.layout.view_assistive_kefu, mainContainer);
                    SNElement btnAssistMain = mainContainer.create(R.id.btnAssistiveMain);
                    int iconResId = ManagerFactory.instance($).createAppManager().getResourceImageLang("enter_kefu");
                    // 修改图标
                    btnAssistMain.image(iconResId);
                    // Wraps the plain view so it can be dragged, and routes its click to the
                    // customer service manager.
                    AssistiveTouchElement assistiveTouchElement = new AssistiveTouchElement(btnAssistMain.toView());
                    assistiveTouchElement.setAssistiveTouchListener(new AssistiveTouchListener()
                    {
                        @Override
                        public void onClick(SNElement v)
                        {
                            ManagerFactory.instance($).createCustomerServiceManager().contect();
                        }
                    });
                }
            });
        }
        // 开案大师辅助按钮
        if (ADConfig.isShowEnterDashi(getClass())&&container!=null)
        {
            // Same delayed setup as the customer service button, using the view_assistive layout
            // and the "enter_dashi" icon. The click first records statistic event "404" and then
            // opens the home page with a source label.
            $.util.threadDelayed(1000, new SNThreadDelayedListener()
            {
                @Override
                public void onFinish()
                {
                    $.layoutInflateResId(R.layout.view_assistive, mainContainer);
                    SNElement btnAssistiveMain = mainContainer.create(R.id.btnAssistiveMain);
                    int iconResId = ManagerFactory.instance($).createAppManager().getResourceImageLang("enter_dashi");
                    // 修改图标
                    btnAssistiveMain.image(iconResId);
                    AssistiveTouchElement assistiveTouchElement = new AssistiveTouchElement(btnAssistiveMain.toView());
                    assistiveTouchElement.setAssistiveTouchListener(new AssistiveTouchListener()
                    {
                        @Override
                        public void onClick(SNElement v)
                        {
                            // 开案大师点击统计
                            ManagerFactory.instance($).createTongjiManager().event("404");
                            ManagerFactory.instance($).createDashiManager().openHome("漂浮广告");
                        }
                    });
                }
            });
        }

        //通过start方法统计页面信息
        StatService.onPageStart(this, this.getClass().getSimpleName());
    }

    /**
     * Calling with true plays the closing form of the same animation type this activity captured
     * in onCreate, so entry and exit transitions match even if the static value has changed since.
     */
    @Override
    public void finish()
    {
        super.finish();
        //通过end方法统计页面信息
        StatService.onPageEnd(this, this.getClass().getSimpleName());
        $.activityAnimateType(getCurrentAnimateType(), true);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on){
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * 获取当前动画
     * 
     * @return
     */
    private int getCurrentAnimateType()
    {
        // -1 is the "not captured yet" sentinel, which is possible only before
        // setCurrentAnimateType runs in onCreate. In that case the shared static value is used.
        if (currentAnimateType == -1)
        {
            return animateType;
        } else
        {
            return currentAnimateType;
        }
    }

    /**
     * 设置当前动画
     */
    private void setCurrentAnimateType()
    {
        // Copies the pending type and then resets the static value. For example, setAnimateType(3)
        // followed by starting an activity makes that activity keep 3 for its finish(), while
        // animateType goes back to 8 for everyone else.
        currentAnimateType = animateType;
        // 重置动画
        restoreAnimateType();
    }

    /**
     * 显示导航条
     */
    public void showNavBar()
    {
        //设置默认导航条背景颜色
        tintManager.setTintResource(R.color.nav_bg_color_common);
        // 判断是不是还没初始化
        if (!isLoadNavBar)
        {
            // 初始化它
            loadNavBar($.dimenResId(R.dimen.nav_height), R.color.nav_bg_color_common);
            // isLoadNavBar makes sure loadNavBar runs at most once per activity. Later calls only
            // re-tint the status bar and show the bar; the background passed then does not rebuild
            // the bar.
            isLoadNavBar = true;
        }
        // 显示导航条
        navTitleBar.visible(View.VISIBLE);
        // 默认无分割线
        navTitleBar.toView(SNNavTitleBar.class).setSplitVisiable(View.GONE);
    }

    /**
     * 显示导航条
     * 
     * @param bgResId 导航条背景色资源
     */
    public void showNavBar(int bgResId)
    {
        //设置导航条背景颜色
        tintManager.setTintResource(bgResId);
        // 判断是不是还没初始化
        if (!isLoadNavBar)
        {
            // 初始化它
            loadNavBar($.dimenResId(R.dimen.nav_height), bgResId);
            isLoadNavBar = true;
        }
        // 显示导航条
        navTitleBar.visible(View.VISIBLE);
    }
    /**
     * 显示导航条
     * 
     * @param bgColor 导航条背景色
     * @param bgResId 导航条背景色资源
     */
    public void showNavBar(int bgColor,int bgResId)
    {
        //设置导航条背景颜色
        tintManager.setTintColor(bgColor);
        // 判断是不是还没初始化
        if (!isLoadNavBar)
        {
            // 初始化它
            loadNavBarResId(R.dimen.nav_height, bgResId);
            isLoadNavBar = true;
        }
        // 显示导航条
        navTitleBar.visible(View.VISIBLE);
    }
    /**
     * 隐藏导航条
     */
    public void hideNavBar()
    {
        // 隐藏导航条
        navTitleBar.visible(View.GONE);
    }

    /**
     * 获得沉浸管理工具
     * 
     * @return
     */
    public SystemBarTintManager getTintManager()
    {
        // Null until onCreate has run, because tintManager is created there.
        return tintManager;
    }

    /**
     * 获取上一个activity name
     * 
     * @return
     */
    public String getPreActivityName()
    {
        // Reads the same "pre_activity_name" key that the start helpers write. Returns null when
        // the extra is absent.
        return getIntent().getStringExtra("pre_activity_name");
    }

    /**
     * 启动新的activity，动画方式
     * 
     * @param cls 目标
     */
    public void startActivityAnimate(Class<?> cls)
    {
        // This overload passes no animation type to $.startActivity, unlike the Intent overload,
        // and it does not consume the static animateType.
        Intent intent = new Intent(this, cls);
        intent.putExtra("pre_activity_name", getClass().getName());
        $.startActivity(intent);
    }

    /**
     * 启动新的activity，动画方式
     * 
     * @param intent 意图
     */
    public void startActivityAnimate(Intent intent)
    {
        // Adds the extra to the caller's own Intent object, then starts the activity using the
        // static animateType as it stands at call time.
        intent.putExtra("pre_activity_name", getClass().getName());
        $.startActivity(intent, animateType);
    }

    /**
     * 启动新的activity，动画方式
     * 
     * @param intent 意图
     * @param requestCode 请求码
     */
    public void startActivityResultAnimate(Intent intent, int requestCode)
    {
        intent.putExtra("pre_activity_name", getClass().getName());
        // The activity is started first and the transition type is applied afterwards. The result
        // comes back through the usual onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
        $.activityAnimateType(animateType);
    }

    /**
     * startActivityForResult摆渡函数
     * 
     * @param aimClass 目标
     * @param requestCode 请求码
     */
    public void startActivityResultAnimate(Class<?> aimClass, int requestCode)
    {
        // No "pre_activity_name" extra is added here, so the target's getPreActivityName() returns
        // null.
        startActivityForResult(new Intent(this, aimClass), requestCode);
        $.activityAnimateType(animateType);
    }

    /**
     * 一秒土司
     * 
     * @param msg 土司内容
     */
    public void toast(String msg)
    {
        // TOAST_DURATION is passed unchanged as the duration argument.
        $.toast(msg, TOAST_DURATION);
    }

    /**
     * 默认标题提示提示
     * 
     * @param msg 内容
     */
    public void alert(String msg)
    {
        // A null listener means the alert has no action on confirm.
        alert(msg, null);
    }

    /**
     * 默认标题，有监听，提示
     * 
     * @param msg 内容
     * @param okListener 确定按钮监听
     */
    public void alert(String msg, SNOnClickListener okListener)
    {
        alert($.stringResId(R.string.alert_title), msg, $.stringResId(R.string.alert_ok), okListener);
    }

    /**
     * 提示框
     * 
     * @param title 标题
     * @param msg 消息
     * @param okTitle 确定按钮名
     * @param okListener 确定按钮监听
     */
    public void alert(String title, String msg, String okTitle, SNOnClickListener okListener)
    {
        $.alert(title, msg, okTitle, okListener);
    }

    /**
     * 默认标题和按钮，确认框
     * 
     * @param msg 内容
     * @param okListener 确定按钮监听
     */
    public void confirm(String msg, SNOnClickListener okListener)
    {
        // No cancel listener is passed, so cancel has no action of its own; use the three-argument
        // overload to react to it.
        $.confirm($.stringResId(R.string.confirm_title), msg, $.stringResId(R.string.confirm_ok), $.stringResId(R.string.confirm_cancel), okListener, null);
    }

    /**
     * 默认标题和按钮，确认框
     * 
     * @param msg 内容
     * @param okListener 确定按钮监听
     * @param cancelListener 取消按钮监听
     */
    public void confirm(String msg, SNOnClickListener okListener, SNOnClickListener cancelListener)
    {
        $.confirm($.stringResId(R.string.confirm_title), msg, $.stringResId(R.string.confirm_ok), $.stringResId(R.string.confirm_cancel), okListener, cancelListener);
    }

    /**
     * 确认框
     * 
     * @param title 标题
     * @param msg 内容
     * @param okTitle 确定按钮名
     * @param cancelTitle 取消按钮名
     * @param okListener 确定按钮监听
     * @param cancelListener 取消按钮名监听
     */
    public void confirm(String title, String msg, String okTitle, String cancelTitle, SNOnClickListener okListener, SNOnClickListener cancelListener)
    {
        $.confirm(title, msg, okTitle, cancelTitle, okListener, cancelListener);
    }

    /**
     * 重复点击两次退出
     */
    public void confirmFinish()
    {
        // exitTime starts at 0, so the first press always falls into the toast branch. Example: a
        // press at t=10000 ms shows the toast and stores 10000; a press at 11500 (1500 ≤ 2000)
        // finishes; a press at 12500 (2500 > 2000) shows the toast again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000)
        {
            toast($.stringResId(R.string.zaianyici));
            exitTime = System.currentTimeMillis();
        } else
        {
            finish();
        }
    }

    /**
     * 退出时间
     */
    private long exitTime = 0;

    /**
     * 加载广告
     * 
     * @param type 广告类型
     */
    void loadAd(int type)
    {
        // 是否加载了广告
        if (isLoadAd)
        {
            // isLoadAd guards against repeat calls; after the first call every later call returns
            // here.
            return;
        }
        isLoadAd = true;

    }

    /**
     * 是否加载了广告
     */
    boolean isLoadAd = false;

    public void confirmUnlock(String title, String msg, SNOnClickListener okListener)
    {
        // Uses the generic dialog ok/no labels. The empty cancel listener makes cancel simply
        // close the dialog.
        confirm(title, msg, $.stringResId(R.string.text_dialog_ok), $.stringResId(R.string.text_dialog_no), okListener, new SNOnClickListener()
        {
            @Override
            public void onClick(SNElement v)
            {
            }
        });
    }

    /**
     * 提示用户去登录
     * 
     * @param title 标题
     * @param msg 消息
     */
    public void confirmGoLogin(String title, String msg)
    {
        // The positive button sends the user to log in with this activity as context; the negative
        // button only closes the dialog.
        confirm(title, msg, $.stringResId(R.string.likedenglu), $.stringResId(R.string.yihuierzaishuo), new SNOnClickListener()
        {
            @Override
            public void onClick(SNElement v)
            {
                UserModel.goLogin(BaseActivity.this);
            }
        }, new SNOnClickListener()
        {
            @Override
            public void onClick(SNElement v)
            {
            }
        });
    }

    /**
     * 去诗经
     */
    public void goShijing()
    {
        // A three-stage gate. A logged-out user gets an unlock prompt whose button starts the
        // login check. A logged-in user whose cached permission is present opens name intent 6 at
        // once. Otherwise user info is refreshed and the permission is checked again.
        if (UserModel.isLogin() == false)
        {
            confirmUnlock($.stringResId(R.string.jiesuoshijing), $.stringResId(R.string.congshijing), new SNOnClickListener()
            {
                @Override
                public void onClick(SNElement v)
                {
                    UserModel.checkLogin(BaseActivity.this);
                }
            });
            return;
        }
        // Both managers are fetched once and captured as final so the asynchronous callback below
        // can use them.
        final IUserManager manager = ManagerFactory.instance($).createUserManager();
        final IIntentManager intentManager = ManagerFactory.instance($).createIntentManager();
        if (UserModel.getCurrentUser().hasShijingPermission())
        {
            startActivityAnimate(intentManager.instanceNameActivityIntent(6));
        } else
        {
            $.openLoading();
            manager.updateUserInfo(new AsyncManagerListener()
            {

                @Override
                public void onResult(AsyncManagerResult asyncResult)
                {
                    // Loading is closed before any branch, so it is dismissed whether or not the
                    // refresh granted permission. The callback does not look at asyncResult; it
                    // decides only from the current user's state after the refresh.
                    $.closeLoading();
                    UserModel user = UserModel.getCurrentUser();
                    if (user.hasShijingPermission())
                    {
                        startActivityAnimate(intentManager.instanceNameActivityIntent(6));
                    } else
                    {
                        confirmUnlock($.stringResId(R.string.jiesuoshijing), $.stringResId(R.string.congshijing), new SNOnClickListener()
                        {
                            @Override
                            public void onClick(SNElement v)
                            {
                                // Still no permission after the refresh, so confirming opens gold
                                // task intent 1 instead of the feature.
                                startActivityAnimate(intentManager.instanceGoldTaskActivityIntent(1));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 去楚辞
     */
    public void goChuci()
    {
        // Same gate as goShijing, but it checks hasChuciPermission, opens name intent 7 and shows
        // the chuci unlock texts.
        if (UserModel.isLogin() == false)
        {
            confirmUnlock($.stringResId(R.string.jiesuochuci), $.stringResId(R.string.congchuci), new SNOnClickListener()
            {
                @Override
                public void onClick(SNElement v)
                {
                    UserModel.checkLogin(BaseActivity.this);
                }
            });
            return;
        }
        final IUserManager manager = ManagerFactory.instance($).createUserManager();
        final IIntentManager intentManager = ManagerFactory.instance($).createIntentManager();
        if (UserModel.getCurrentUser().hasChuciPermission())
        {
            startActivityAnimate(intentManager.instanceNameActivityIntent(7));
        } else
        {
            $.openLoading();
            manager.updateUserInfo(new AsyncManagerListener()
            {

                @Override
                public void onResult(AsyncManagerResult asyncResult)
                {
                    $.closeLoading();
                    UserModel user = UserModel.getCurrentUser();
                    if (user.hasChuciPermission())
                    {
                        startActivityAnimate(intentManager.instanceNameActivityIntent(7));
                    } else
                    {
                        confirmUnlock($.stringResId(R.string.jiesuochuci), $.stringResId(R.string.congchuci), new SNOnClickListener()
                        {
                            @Override
                            public void onClick(SNElement v)
                            {
                                startActivityAnimate(intentManager.instanceGoldTaskActivityIntent(1));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 去综合起名
     */
    public void goZongheLorveRo()
    {
        // Same gate as goShijing, but it checks hasZhonghePermission and opens name intent 3.
        if (UserModel.isLogin() == false)
        {
            confirmUnlock($.stringResId(R.string.zongheqiming), $.stringResId(R.string.zonghebaziwuge), new SNOnClickListener()
            {
                @Override
                public void onClick(SNElement v)
                {
                    UserModel.checkLogin(BaseActivity.this);
                }
            });

            return;
        }
        final IUserManager manager = ManagerFactory.instance($).createUserManager();
        final IIntentManager intentManager = ManagerFactory.instance($).createIntentManager();
        if (UserModel.getCurrentUser().hasZhonghePermission())
        {
            startActivityAnimate(intentManager.instanceNameActivityIntent(3));
        } else
        {
            $.openLoading();
            manager.updateUserInfo(new AsyncManagerListener()
            {

                @Override
                public void onResult(AsyncManagerResult asyncResult)
                {
                    $.closeLoading();
                    UserModel user = UserModel.getCurrentUser();
                    if (user.hasZhonghePermission())
                    {
                        startActivityAnimate(intentManager.instanceNameActivityIntent(3));
                    } else
                    {
                        confirmUnlock($.stringResId(R.string.zongheqiming), $.stringResId(R.string.zonghebaziwuge), new SNOnClickListener()
                        {
                            @Override
                            public void onClick(SNElement v)
                            {
                                startActivityAnimate(intentManager.instanceGoldTaskActivityIntent(1));
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 初始化该activity中的管理器，该函数不应该被主动调用，在onCreate中自动调用，由子类覆盖
     */
    public void onInitManager()
    {
    }

    /**
     * 该函数用来加载布局，当返回值不为零时将布局加入到contentview中
     * 
     * @return
     */
    public int onLayout()
    {
        return 0;
    }

    /**
     * 初始化该activity中的导航条，该函数不应该被主动调用，在onCreate中自动调用，由子类覆盖
     */
    public void onInitNavBar()
    {
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // appRatingCalendar is non-null only after goAppStoreRating() or the rating button in
        // popAppStoreRating(), so normal resumes skip this block. The elapsed time is measured in
        // seconds as a double: leaving at 12:00:00.000 and returning at 12:00:12.500 gives 12.5,
        // which is at least 10 and counts as success, while returning at 12:00:04 gives 4 and
        // counts as failure.
        super.onResume();
        //弹出评价
        if (appRatingCalendar != null)
        {
            final TxpicAlertDialog dialog = new TxpicAlertDialog(this);
            dialog.setTitle($.stringResId(R.string.pingfen));
            Calendar nowCalendar = $.util.dateNow();
            double time = nowCalendar.getTimeInMillis() - appRatingCalendar.getTimeInMillis();
            time /= 1000.0;
            // 清除评价状态
            clearAppStoreRating();
            if (time >= APP_STORE_RATING_WAIT_TIME)
            {
				// 评价成功统计
				ManagerFactory.instance($).createTongjiManager().event("233");
				// 更新评价
				ManagerFactory.instance($).createTaskManager().goAppStoreRatingFinish();
				// 评价回馈
				dialog.setImageResource(R.drawable.rating_success);
				// Closing the success dialog reports success and clears the listener, so only the
				// first of close, ok or cancel reaches it.
				dialog.setOnCloseListener(new SNOnClickListener() {
					@Override
					public void onClick(SNElement v) {
						if (onAppStoreRatingListener != null) {
							onAppStoreRatingListener.onSuccess();
							onAppStoreRatingListener = null;
						}
					}
				});
				// 是否登录
				if (UserModel.isLogin()) {
					// A logged-in user's reward code is copied to the clipboard under the weiyima
					// label and also placed into the message text, so it can be pasted after
					// WeChat opens.
					UserModel nowLoginUser = UserModel.getCurrentUser();
					String code = nowLoginUser.getAppStoreRewardCode();
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setPrimaryClip(ClipData.newPlainText($.stringResId(R.string.weiyima), code));
					clearAppStoreRating();
					// 展现领取内容
					dialog.setText($.util.strFormat($.stringResId(R.string.pinglunchenggong_dengluhou), code));
					// 确定按钮
					dialog.showOk($.stringResId(R.string.quweixin),
							new SNOnClickListener() {
								@Override
								public void onClick(SNElement v) {
									if (onAppStoreRatingListener != null) {
										onAppStoreRatingListener.onSuccess();
										onAppStoreRatingListener = null;
									}
									// The listener is notified before WeChat opens, and
									// startActivityAnimate also tags the WeChat intent with
									// pre_activity_name.
									startActivityAnimate($.weChatIntent());
								}
							});
					dialog.showCancel($.stringResId(R.string.yihuierzaishuo),
							new SNOnClickListener() {
								@Override
								public void onClick(SNElement v) {
									if (onAppStoreRatingListener != null) {
										onAppStoreRatingListener.onSuccess();
										onAppStoreRatingListener = null;
									}
								}
							});
					dialog.show();
				} else {
					// A logged-out user gets no code. The ok button reports success and then leads
					// to login.
					dialog.setText($.util.strFormat($.stringResId(R.string.pinglunchenggong)));
					dialog.showOk($.stringResId(R.string.qudenglu), new SNOnClickListener() {
						@Override
						public void onClick(SNElement v) {
							if (onAppStoreRatingListener != null) {
								onAppStoreRatingListener.onSuccess();
								onAppStoreRatingListener = null;
							}
							UserModel.goLogin(BaseActivity.this);
						}
					});
					dialog.showCancel($.stringResId(R.string.yihuierzaishuo),
							new SNOnClickListener() {
								@Override
								public void onClick(SNElement v) {
									if (onAppStoreRatingListener != null) {
										onAppStoreRatingListener.onSuccess();
										onAppStoreRatingListener = null;
									}
								}
							});
					dialog.show();
				}
			} else
			{
				// The failure path records event "234" and reports onCancel rather than onSuccess
				// on close or cancel.
				ManagerFactory.instance($).createTongjiManager().event("234");
				dialog.setImageResource(R.drawable.rating_fail);
				dialog.setText($.stringResId(R.string.pinglunshibai));
				dialog.setOnCloseListener(new SNOnClickListener()
				{
					@Override
					public void onClick(SNElement v)
					{
						if (onAppStoreRatingListener != null)
						{
							onAppStoreRatingListener.onCancel();
							onAppStoreRatingListener = null;
						}
					}
				});
				dialog.showOk($.stringResId(R.string.zaiqupinglun), new SNOnClickListener()
				{
					@Override
					public void onClick(SNElement v)
					{
						// 去评价
						goAppStoreRating();
					}
				});
				dialog.showCancel($.stringResId(R.string.yihouzaishuo), new SNOnClickListener()
				{
					@Override
					public void onClick(SNElement v)
					{
						if (onAppStoreRatingListener != null)
						{
							onAppStoreRatingListener.onCancel();
							onAppStoreRatingListener = null;
						}
					}
				});
				dialog.show();
			}
		}
	}

    /**
     * 清除评价状态
     */
    void clearAppStoreRating()
    {
        appRatingCalendar = null;
    }

    /**
     * 去应用商店评分
     */
    void goAppStoreRating()
    {
        // The start time is recorded before the store opens; onResume measures the time away from
        // this moment.
        appRatingCalendar = $.util.dateNow();
        startActivityAnimate(ManagerFactory.instance($).createIntentManager().instanceAppStoreIntent());
    }

    /**
     * 应用商店评分
     */
    public void popAppStoreRating()
    {
        // Entry dialog for rating, which records event "238" when shown. Choosing rate stamps the
        // calendar so onResume can judge the result.
        final TxpicAlertDialog dialog = new TxpicAlertDialog(this);
        dialog.setImageResource(R.drawable.rating_go);
        dialog.setText($.stringResId(R.string.wuxinghaoping));
        dialog.setTitle($.stringResId(R.string.pingfen));
        dialog.showOk($.stringResId(R.string.quhaoping), new SNOnClickListener()
        {
            @Override
            public void onClick(SNElement v)
            {
                // 去评价
                appRatingCalendar = $.util.dateNow();
                IIntentManager intentManager = ManagerFactory.instance($).createIntentManager();
                startActivityAnimate(intentManager.instanceAppStoreIntent());
            }
        });
        dialog.showCancel($.stringResId(R.string.zaikankan), new SNOnClickListener()
        {
            @Override
            public void onClick(SNElement v)
            {
                // Declining reports onCancel, and clearing the calendar keeps onResume from
                // showing a result dialog. This path does not set the listener to null.
                if (onAppStoreRatingListener != null)
                {
                    onAppStoreRatingListener.onCancel();
                }
                // 重新初始化
                clearAppStoreRating();
            }
        });
        dialog.setOnCloseListener(new SNOnClickListener()
        {
            @Override
            public void onClick(SNElement v)
            {
                if (onAppStoreRatingListener != null)
                {
                    onAppStoreRatingListener.onCancel();
                }
                // 重新初始化
                clearAppStoreRating();
            }
        });
        // 给应用评分弹框进行统计
        ManagerFactory.instance($).createTongjiManager().event("238");
        dialog.show();
    }

    /**
     * 开启可以关闭的加载
     */
    public void openLoadingEnableClose()
    {
        // Cancelable loading lets the user dismiss it; openLoading() below is identical except it
        // cannot be dismissed.
        SNProgressManager.SNLoadingOption option = new SNProgressManager.SNLoadingOption();
        option.setCancelable(true);
        $.openLoading(option);
    }

    /**
     * 开启加载
     */
    public void openLoading()
    {
        SNProgressManager.SNLoadingOption option = new SNProgressManager.SNLoadingOption();
        option.setCancelable(false);
        $.openLoading(option);
    }

    /**
     * 关闭进度条
     */
    public void closeLoading()
    {
        $.closeLoading();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismisses any loading indicator still open, for example one opened by a goXxx refresh
        // whose callback has not run yet.
        closeLoading();
    }

    /**
     * 去诗词论语
     * 
     * @param targetType
     */
    public void goShiciLunyu(final int targetType)
    {
        // Reads remote config first. If the config request fails, or forced review is off, the
        // target opens directly, so the gate applies only when the config succeeds and enables
        // forced review.
        final IUserManager userManager = ManagerFactory.instance($).createUserManager();
        final IIntentManager intentManager = ManagerFactory.instance($).createIntentManager();
        ManagerFactory.instance($).createDataManager().getConfig(new AsyncManagerListener()
        {

            @Override
            public void onResult(AsyncManagerResult asyncResult)
            {
                if (asyncResult.isSuccess())
                {
                    ConfigModel configModel = asyncResult.getResult(ConfigModel.class);
                    // 是否强制评价
                    if (configModel.isAndroidForceReview())
                    {
                        // With forced review on, a logged-out user gets the rating prompt, and the
                        // target runnable is passed along so it can still open if the prompt
                        // chooses to call it.
                        if (UserModel.isLogin() == false)
                        {
                            confirmGoAppStoreRating(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    startActivityAnimate(intentManager.instanceNameActivityIntent(targetType));
                                }
                            });
                            return;
                        }
                        // A logged-in user is gated only when both permissions are missing; having
                        // either one opens the target straight away.
                        if (UserModel.hasGaofenPaixuPermission() == false && UserModel.getCurrentUser().hasShiciLunyuPermission() == false)
                        {
                            $.openLoading();
                            userManager.updateUserInfo(new AsyncManagerListener()
                            {
                                @Override
                                public void onResult(AsyncManagerResult r)
                                {
                                    $.closeLoading();
                                    // 获得会员信息
                                    UserModel user = UserModel.getCurrentUser();
                                    // After the refresh only hasShiciLunyuPermission is checked
                                    // again; if it is still missing, the rating prompt is shown
                                    // with the same runnable.
                                    if (user.hasShiciLunyuPermission())
                                    {
                                        startActivityAnimate(intentManager.instanceNameActivityIntent(targetType));
                                    } else
                                    {
                                        confirmGoAppStoreRating(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                startActivityAnimate(intentManager.instanceNameActivityIntent(targetType));
                                            }
                                        });
                                    }
                                }
                            });
                        } else
                        {
                            startActivityAnimate(intentManager.instanceNameActivityIntent(targetType));
                        }

                    } else
                    {
                        startActivityAnimate(intentManager.instanceNameActivityIntent(targetType));
                    }
                } else
                {
                    startActivityAnimate(intentManager.instanceNameActivityIntent(targetType));
                }
            }
        });
    }

    /**
     * 普适性逻辑 确认是否去应用商店评价
     */
    public void confirmGoAppStoreRating(final Runnable routable)
    {
        // The install source decides the wording and whether dismissing continues: only the "智汇云"
        // source sets hasCoinGet to true. For every other source, "以后再说" just closes the dialog
        // and the runnable is not run.
        final boolean hasCoinGet;
        // 根据渠道号决定提示内容和是否回调
        String source = ManagerFactory.instance($).createAppManager().readSource();
        String msg  ;
        final String title = "应用评价：";
        if(source.equals("智汇云")){
            hasCoinGet = true;
            msg = "觉得我们的软件好用吗？去应用商店给我们评分吧，也可以给我们一些意见！评论赠送300金币。";
        }else{

            msg = "去应用商店5星好评，可以免费解锁诗词和论语起名模式并赠送300金币";
            hasCoinGet = false;
        }
        // The dialog cannot be cancelled, so the user must choose one of three buttons: feedback
        // opens LeaveMessageActivity, rate enters the goAppStoreRating flow whose result comes in
        // onResume, and later may run the runnable.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(msg);
        builder.setNeutralButton("投诉意见", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                LeaveMessageActivity.open($);
            }
        });
        // 设置提示框不能取消
        builder.setCancelable(false);
        builder.setPositiveButton("去评价", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                goAppStoreRating();
            }
        });
        // 是否回调
        final boolean isCallback = hasCoinGet;
        // 以后再说
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // The runnable runs only when one was passed and the source allows it; a null
                // runnable is ignored.
                if(routable!=null && isCallback){
                    routable.run();
                }
            }
        });
        // 对话框显示
        builder.show();
    }
}
