/*
 * Collects a surname, given name, sex, birth date and birth city, then routes to a page chosen by
 * the INT_EXTRA_TAG mode: name scoring, five-elements lookup, bazi reckoning or trend. onCreate
 * fills the form from the saved name option, or from the comma-separated STRING_EXTRA_USERNAME in
 * trend mode. It also wires the pickers through nameOptionElementManager and binds the next
 * button. Sex choices are written back to nameOptionManager as soon as they are picked. In scoring
 * mode the next step requires login, then either a permission, a free-use counter read through
 * useCountManager, or a gold charge before ToolsDaFenNextActivity opens. Bazi and wuxing modes
 * open the name detail page directly.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectRegionManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUseCountManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 工具：姓名打分
 * 校验页面，（姓名、性别、生日、城市选择）
 * 【附带有五行查询，八字测算】
 */
public class ToolsDaFenActivity extends BaseActivity {
    //跳转携带的数据key
    public static final String STRING_EXTRA_USERNAME = "STRING_EXTRA_USERNAME";
    //跳转携带的数据key
    public static final String INT_EXTRA_TAG = "INT_EXTRA_TAG";

    //type : dafen四柱五行对应值
    public static final int TYPE_DAFEN = 0;
    //type : dafen四柱五行对应值
    public static final int TYPE_WUXING = 1;
    //type : dafen四柱五行对应值
    public static final int TYPE_BAZI = 2;
    //type : dafen四柱五行对应值
    public static final int TYPE_QUSHI = 3;

    //用于名字打分
    @SNInjectElement(id = R.id.etFristName)
    SNElement etFristName;
    //用于名字打分
    @SNInjectElement(id = R.id.etLastName)
    SNElement etLastName;
    //用于输入性别的控件
    @SNInjectElement(id = R.id.viewSex)
    SNElement viewSex;
    //用于输入性别显示的控件
    @SNInjectElement(id = R.id.tvSex)
    SNElement tvSex;
    //用于输入出生的控件
    @SNInjectElement(id = R.id.viewDate)
    SNElement viewDate;
    //用于输入出生日期的显示
    @SNInjectElement(id = R.id.tvDate)
    SNElement tvDate;
    //用于出生城市的控件
    @SNInjectElement(id = R.id.viewCity)
    SNElement viewCity;
    //用于出生城市打分显示的控件
    @SNInjectElement(id = R.id.tvCity)
    SNElement tvCity;
    //用于继续名字打分的下一步按钮
    @SNInjectElement(id = R.id.btNext)
    SNElement btNext;


    /**
     * The birthday and region managers are not created in onInitManager; they come from
     * nameOptionElementManager in initSelectBirthday and initSelectRegion during onCreate.
     */
    ISelectBirthdayManager selectBirthdayManager;
    ISelectRegionManager selectRegionManager;
    ISelectSourceManager selectSourceManager;
    /**
     * A single instance is created in initUI and refilled by initName on each bazi or wuxing
     * navigation, so it always carries the latest field text.
     */
    NameModel name;
    ISelectSourceDataManager selectSourceDataManager;
    IAppManager appManager;
    IUserManager userManager;
    IIntentManager intentManager;
    INameOptionManager nameOptionManager;
    INameManager nameManager;
    IUseCountManager useCountManager;
    ITongjiManager tongjiManager;
    INameOptionElementManager nameOptionElementManager;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
    }


    /**
     * Every manager here comes from the same ManagerFactory instance and is used later by onCreate
     * and the click handlers.
     */
    @Override
    public void onInitManager() {
        super.onInitManager();
        appManager = ManagerFactory.instance($).createAppManager();
        userManager = ManagerFactory.instance($).createUserManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
        nameManager = ManagerFactory.instance($).createNameManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
        tongjiManager = ManagerFactory.instance($).createTongjiManager();
        selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
        nameOptionElementManager = ManagerFactory.instance($).createNameOptionElementManager();
        useCountManager = ManagerFactory.instance($).createUseCountManager();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_da_fen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initUI fills the labels from saved options, and the birthday and
        // region managers are created before initClick hands them to bindBirthday and bindRegion.
        // If initClick ran earlier, it would bind null managers.
        initUI();
        initSelectSex();
        initSelectBirthday();
        initSelectRegion();
        qufenName();
        // 绑定点击事件
        initClick();
    }

    /**
     * 绑定点击事件
     */
    private void initClick() {
        // Hands both name inputs to nameOptionElementManager, which attaches its text-change
        // handling to them.
        nameOptionElementManager.firstNameTextChange(etFristName);
        nameOptionElementManager.lastNameTextChange(etLastName);
        // 性别选择事件
        viewSex.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // Opens the sex picker as group 0, built from the saved gender converted to a
                // string. The choice comes back through the listener registered in initSelectSex.
                selectSourceManager.show(0, selectSourceDataManager.getSexSource(String.valueOf(ToolsDaFenActivity.this.nameOptionManager.getNameOption().getGender())));
            }
        });
        nameOptionElementManager.bindBirthday(selectBirthdayManager, viewDate);
        nameOptionElementManager.bindRegion(selectRegionManager, viewCity);

        // 打分
        btNext.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                selectBtNext();
            }
        });
    }

    /**
     * 取分别传递进来的姓和名，并赋值到各个控件上
     */
    private void qufenName() {
        // In trend mode the names come from the intent extra; in every other mode they come from
        // the saved name option.
        int type = getIntent().getIntExtra(INT_EXTRA_TAG, TYPE_DAFEN);
        if (type == TYPE_QUSHI) {
            getQushiName();
        } else {
            initFirstName();
            initLastName();
        }
    }

    /**
     * 初始化UI布局
     */
    private void initUI() {
        initTitle();
        // Fills sex, birthday and city labels from the saved name option, so a returning user sees
        // earlier choices already filled in.
        name = new NameModel($);//名字打分页面及打分结果页传递
        setSex(nameOptionManager.getNameOption().getGender());
        setSelectBirthday(nameOptionManager.getNameOption());
        setRegion(nameOptionManager.getNameOption().getRegionGroup());
    }

    /**
     * 初始化title
     */
    void initTitle() {
        // Sets the nav title and sends one analytics event per mode; trend mode shares the scoring
        // title and event. A tag outside the four known values leaves the title unset and sends no
        // event.
        int type = getIntent().getIntExtra(INT_EXTRA_TAG, TYPE_DAFEN);
        if (type == TYPE_BAZI) {                    //八字测算
            navTitleBar.showNavTitle($.stringResId(R.string.tools_bazicesuan_title));
            tongjiManager.event("217");
        } else if (type == TYPE_WUXING) {        //五行查询
            navTitleBar.showNavTitle($.stringResId(R.string.tools_wuxingchaxun_title));
            tongjiManager.event("216");
        } else if (type == TYPE_DAFEN || type == TYPE_QUSHI) {
            navTitleBar.showNavTitle($.stringResId(R.string.tools_xingmingdafen_title));
            tongjiManager.event("214");
        }
    }


    /**
     * 根据保存的地区设置城市
     */
    void setRegion(RegionGroupModel regionGroup) {
        nameOptionElementManager.setCity(tvCity, regionGroup);
    }

    /**
     * 输入日期的值给控件
     */
    void setSelectBirthday(NameOptionModel option) {
        nameOptionElementManager.setBirthday(tvDate, option);
    }

    /**
     * 根据性别值显示性别
     */
    void setSex(int valueInt) {
        // Maps the stored integer gender to its picker item and shows that item's text, not the
        // raw value.
        tvSex.text(selectSourceDataManager.getSexItemByValue(valueInt).getText());
    }

    /**
     * 选择男女后的回调
     */
    public void initSelectSex() {
        // Registered once at startup and reused for every open of the picker. Each selection
        // updates the label and persists the gender, so later opens and setSex read the new value.
        selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int groupIndex, int selectIndex, SelectItemModel item) {
                tvSex.text(item.getText());
                nameOptionManager.saveGender(item.getValueInt());
            }
        });
    }

    /**
     * 选择日期时间
     */
    public void initSelectBirthday() {
        // The manager returned is bound to tvDate, so a chosen date is written into that label.
        selectBirthdayManager = nameOptionElementManager.getSelectBirthday(tvDate);
    }

    /**
     * 获取输入城市的控件
     */
    public void initSelectRegion() {
        // The manager returned is bound to tvCity, so a chosen region is written into that label.
        selectRegionManager = nameOptionElementManager.getSelectCity(tvCity);
    }


    /**
     * 取保存的姓
     */
    void initFirstName() {
        etFristName.text(nameOptionManager.getNameOption().getFirstName());
    }

    /**
     * 取保存的名
     */
    void initLastName() {
        etLastName.text(nameOptionManager.getNameOption().getLastName());
    }

    /**
     * 取趋势带过来的名
     */
    void getQushiName() {
        // Expects the extra as "surname,given" with at least two comma-separated parts; for
        // example, "Li,Ming" puts Li in the first box and Ming in the second.
        String userName = getIntent().getStringExtra(STRING_EXTRA_USERNAME);
        String[] userNames = userName.split(",");
        etFristName.text(userNames[0]);
        etLastName.text(userNames[1]);
    }


    /**
     * Reads the mode again from the intent and runs judgeIsNullOrNo before any navigation, so no
     * page opens while a field is empty.
     */
    void selectBtNext() {
        int type = getIntent().getIntExtra(INT_EXTRA_TAG, TYPE_DAFEN);
        if (type == TYPE_BAZI) {// 八字测算
            if (judgeIsNullOrNo()) {
                // Bazi and wuxing open the same detail page and differ only by the type argument,
                // 12 or 13.
                goNameDetail(12);
            }
        } else if (type == TYPE_WUXING) {// 五行查询
            if (judgeIsNullOrNo()) {
                goNameDetail(13);
            }
        } else if (type == TYPE_DAFEN) {// 姓名打分
            if (judgeIsNullOrNo()) {
                // An anonymous user never reaches the counter or charge paths; they get the login
                // prompt in the final else instead.
                if (UserModel.isLogin()) {
                    // Users holding the scoring permission skip the counter and charge entirely.
                    if (UserModel.getCurrentUser().hasXingMingDaFenPermission()) {
                        godafen();
                    } else {
                        // The loading overlay is closed first in every callback, on both success
                        // and failure.
                        $.openLoading();
                        useCountManager.readDafenCount(new AsyncManagerListener() {
                            @Override
                            public void onResult(AsyncManagerResult result) {
                                $.closeLoading();
                                if (result.isSuccess()) {
                                    final int dafenCount = result.getResult(Integer.class);
                                    // A positive count means free uses remain. For example, with 3
                                    // left, confirming writes 2 back, and only after that write
                                    // succeeds are the event sent and the result page opened.
                                    if (dafenCount > 0) {
                                        $.confirm("友情提示：", $.util.strFormat("您还可以免费使用{0}次姓名打分，本次打分将消耗使用次数，确定要使用吗？您也可以解锁姓名打分，不限次数使用！", dafenCount), "继续打分", "去解锁姓名打分", new SNOnClickListener() {
                                            @Override
                                            public void onClick(SNElement element) {
                                                $.openLoading();
                                                useCountManager.writeDafenCount(dafenCount - 1, new AsyncManagerListener() {
                                                    @Override
                                                    public void onResult(AsyncManagerResult result) {
                                                        $.closeLoading();
                                                        if (result.isSuccess()) {
                                                            tongjiManager.event("246");
                                                            godafen();
                                                        } else {
                                                            toast(result.getMessage());
                                                        }
                                                    }
                                                });
                                            }
                                        }, new SNOnClickListener() {
                                            @Override
                                            public void onClick(SNElement element) {
                                                // The negative button of both dialogs leads to the
                                                // gold task page instead of scoring.
                                                gojiesuo();
                                            }
                                        });
                                    } else {
                                        // With no free uses left, confirming calls checkOut with
                                        // code 17, and the result page opens only if that call
                                        // succeeds; otherwise the server message is shown as a
                                        // toast.
                                        $.confirm("友情提示：", $.util.strFormat("免费次数已用尽，本次打分需要消耗100金币，确定要打分吗？您也可以解锁姓名打分，不限次数使用！", dafenCount), "继续打分", "去解锁姓名打分", new SNOnClickListener() {
                                            @Override
                                            public void onClick(SNElement element) {
                                                $.openLoading();
                                                userManager.checkOut(17, new AsyncManagerListener() {
                                                    @Override
                                                    public void onResult(AsyncManagerResult result) {
                                                        $.closeLoading();
                                                        if (result.isSuccess()) {
                                                            godafen();
                                                        } else {
                                                            toast(result.getMessage());
                                                        }
                                                    }


                                                });
                                            }
                                        }, new SNOnClickListener() {
                                            @Override
                                            public void onClick(SNElement element) {
                                                gojiesuo();
                                            }
                                        });
                                    }
                                } else {
                                    // If the count cannot be read, only the message is shown and
                                    // nothing is consumed.
                                    toast(result.getMessage());
                                }

                            }
                        });
                    }
                } else {
                    // Goes through the BaseActivity helper to offer a login instead of navigating.
                    $.getActivity(BaseActivity.class).confirmGoLogin("提示：", "登录后可以免费使用5次，确定要使用吗？");
                }

            }
        } else if (type == TYPE_QUSHI) {// 趋势
            if (judgeIsNullOrNo()) {
                // Trend mode passes the names from the original extra, not the edited text boxes,
                // so edits in the form do not reach the result page.
                String userName = getIntent().getStringExtra(STRING_EXTRA_USERNAME);
                String[] userNames = userName.split(",");
                startActivityAnimate(intentManager.instanceToolsDaFenNextActivityIntent(userNames[0], userNames[1]));
            }
        }
    }

    boolean judgeIsNullOrNo() {
        // Checks fields in on-screen order and toasts only the first empty one. Returns true only
        // when all five texts are non-empty; the sex, date and city checks read the displayed
        // labels.
        if (etFristName.text().isEmpty()) {
            toast($.stringResId(R.string.tools_input_firstName));
        } else if (etLastName.text().isEmpty()) {
            toast($.stringResId(R.string.tools_input_lastName));
        } else if (tvSex.text().isEmpty()) {
            toast($.stringResId(R.string.tools_select_sex));
        } else if (tvDate.text().isEmpty()) {
            toast($.stringResId(R.string.tools_select_birthday));
        } else if (tvCity.text().isEmpty()) {
            toast($.stringResId(R.string.tools_select_city));
        } else return true;
        return false;
    }


    /**
     * 八字测算和五行查询详情页
     */
    void goNameDetail(int type) {
        // The type is forwarded unchanged to the detail intent along with the refreshed shared
        // name model.
        startActivityAnimate(intentManager.instanceNameDetailActivityIntent(type, initName()));
    }

    /**
     * @return 初始化name页的名字，用于取名页（八字查询，五行查询）
     */
    NameModel initName() {
        // The full name is the plain concatenation of both boxes with no separator, for example
        // "Li" and "Ming" become "LiMing".
        name.setNameFirstName(etFristName.text());
        name.setName(etFristName.text() + etLastName.text());
        return name;
    }

    /**
     * 跳转到打分的activity
     */
    void godafen() {
        // Passes the current box contents, so edits made after startup are scored.
        startActivityAnimate(intentManager.instanceToolsDaFenNextActivityIntent(etFristName.text(), etLastName.text()));
    }

    /**
     * 跳转到金币任务页解锁
     */
    void gojiesuo() {
        // Argument 1 is the same one the Next page uses for its unlock route.
        startActivityAnimate(intentManager.instanceGoldTaskActivityIntent(1));
    }
}
