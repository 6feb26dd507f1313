/*
 * Shows the scores for a surname and given name passed in the intent. On create it requests the
 * scores through nameManager, writes the three rounded-down scores and their average, and closes
 * the page if the request fails. The fetched NameModel is kept in a field; clicks on each score
 * build a fresh NameModel carrying that one score for the detail page. The composite-naming and
 * duplicate-name buttons need a logged-in user. Composite naming also needs a permission,
 * refreshed once via updateUserInfo before an unlock dialog is shown.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 名字打分结果页  包含八字、五格、周易打分
 */
public class ToolsDaFenNextActivity extends BaseActivity {

    //跳转携带的数据key:first：姓
    public static final String STRING_EXTRA_FIRSTNAME = "STRING_EXTRA_FIRSTNAME";
    //跳转携带的数据key:last:名
    public static final String STRING_EXTRA_LASTNAME = "STRING_EXTRA_LASTNAME";
    //点击八字图标
    public static final int INT_BAZI_CODE = 1;
    //点击五格图标
    public static final int INT_WUXING_CODE = 2;
    //点击周易图标
    public static final int INT_ZHOUYI_CODE = 3;
    //点击综合图标
    public static final int INT_ZONGHE_CODE = 4;

    //打分名字的显示
    @SNInjectElement(id = R.id.tvName)
    SNElement tvName;
    //用于生日显示的控件
    @SNInjectElement(id = R.id.tvDate)
    SNElement tvDate;
    //用于综合起名点击的控件
    @SNInjectElement(id = R.id.btZonghe)
    SNElement btZonghe;
    //用于重名查询的点击
    @SNInjectElement(id = R.id.btChongming)
    SNElement btChongming;
    //用于八字评分详情的点击
    @SNInjectElement(id = R.id.viewBaziScore)
    SNElement viewBaziScore;
    //用于八字评分的显示
    @SNInjectElement(id = R.id.tvBaziScore)
    SNElement tvBaziScore;
    //用于五格评分的点击
    @SNInjectElement(id = R.id.viewWugeScore)
    SNElement viewWugeScore;
    //用于五格评分的显示
    @SNInjectElement(id = R.id.tvWugeScore)
    SNElement tvWugeScore;
    //用于周易的评分的点击
    @SNInjectElement(id = R.id.viewZhouyiScore)
    SNElement viewZhouyiScore;
    //用于周易的评分的显示
    @SNInjectElement(id = R.id.tvZhouyiScore)
    SNElement tvZhouyiScore;
    //用于综合评分的显示
    @SNInjectElement(id = R.id.tvZongheScore)
    SNElement tvZongheScore;

    /**
     * Read from the intent extras in onCreate, before initUI needs them for display and for the
     * score request.
     */
    String lastName, firstName;

    INameManager nameManager;
    IIntentManager intentManager;
    /**
     * Stays null until nameScore succeeds; initName checks it before copying scores.
     */
    NameModel name;
    INameOptionManager nameOptionManager;
    IUserManager userManager;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_dafen));
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        intentManager = ManagerFactory.instance($).createIntentManager();
        nameManager = ManagerFactory.instance($).createNameManager();
        userManager = ManagerFactory.instance($).createUserManager();
    }

    @Override
    public int onLayout() {
        return R.layout.activity_tools_da_fen_next;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initUI, which displays them and sends them to nameScore.
        firstName = getIntent().getStringExtra(STRING_EXTRA_FIRSTNAME);
        lastName = getIntent().getStringExtra(STRING_EXTRA_LASTNAME);
        initUI(nameOptionManager.getNameOption());
        initClick();
    }

    /**
     * 绑定点击事件
     */
    private void initClick() {
        btZonghe.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // checkLogin is given this activity and must pass before navigating; otherwise
                // nothing opens from here.
                if (UserModel.checkLogin(ToolsDaFenNextActivity.this)) {
                    goZongheLorveRo();
                }
            }
        });

        btChongming.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                if (UserModel.checkLogin(ToolsDaFenNextActivity.this)) {
                    // The duplicate-name query receives the full name as surname plus given name
                    // with no separator.
                    startActivityAnimate(intentManager.instanceToolsChongMingDetailIntent(firstName + lastName));
                }
            }
        });
        viewBaziScore.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                goNameDetail(INT_BAZI_CODE, initName(INT_BAZI_CODE));
            }
        });
        viewWugeScore.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                goNameDetail(INT_WUXING_CODE, initName(INT_WUXING_CODE));
            }
        });
        viewZhouyiScore.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The detail type passed is 0, while the copied score is chosen with
                // INT_ZHOUYI_CODE, so the model carries the BaGua score.
                goNameDetail(0, initName(ToolsDaFenNextActivity.INT_ZHOUYI_CODE));
            }
        });
    }

    /**
     * 初始化名字、生日、时间，根据网络回调数据初始化各个得分到控件
     */
    private void initUI(NameOptionModel option) {
        // 姓名
        tvName.text(firstName + lastName);
        // 生日
        tvDate.text(option.getBirthday() + " " + option.getBirthtime());

        // The overlay stays up until the score callback runs, and it is closed there on both
        // paths.
        $.openLoading();

        nameManager.nameScore(firstName, lastName, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                $.closeLoading();
                if (result.isSuccess()) {
                    name = result.getResult(NameModel.class);
                    // Casting to int truncates each shown score; for example 85.7 displays as
                    // "85".
                    tvBaziScore.text(String.valueOf((int) name.getBaZiScore()));
                    tvWugeScore.text(String.valueOf((int) name.getWuGeScore()));
                    tvZhouyiScore.text(String.valueOf((int) name.getBaGuaScore()));
                    // The composite is the unweighted mean of the three unrounded scores. For
                    // example, 90, 80 and 85.6 give 255.6 / 3 = 85.2, shown as "85.20".
                    double score = (name.getBaZiScore() + name.getWuGeScore() + name.getBaGuaScore()) / 3.0;
                    tvZongheScore.text(String.valueOf($.util.decimalFormat(score, "0.00")));
                } else {
                    toast(result.getMessage());
                    // A failed request closes the page, so no score view is left half-filled.
                    finish();
                }
            }
        });
    }

    /**
     * @param intType 这个值用于把响应的分数赋值到详情页
     * @return 打分结果页传递给详情页的值
     */
    NameModel initName(int intType) {
        // A new model is built on each click, so the fetched scores are never changed. If scoring
        // has not returned yet, the model has no name or score. An intType other than 1, 2 or 3
        // copies the name but no score.
        NameModel nameNew = new NameModel($);
        if (name != null) {
            nameNew.setName(firstName + lastName);
            nameNew.setNameFirstName(firstName);
            if (intType == INT_BAZI_CODE) {
                nameNew.setScore(name.getBaZiScore());
            } else if (intType == INT_WUXING_CODE) {
                nameNew.setScore(name.getWuGeScore());
            } else if (intType == INT_ZHOUYI_CODE) {
                nameNew.setScore(name.getBaGuaScore());
            }
        }
        return nameNew;
    }


    /**
     * 点击查看详情页的名字详情跳转
     */
    void goNameDetail(int intType, NameModel name) {
        startActivityAnimate(intentManager.instanceNameDetailActivityIntent(intType, name));
    }

    /**
     * 去综合起名
     */
    @Override
    public void goZongheLorveRo() {
        IUserManager userManager = ManagerFactory.instance($).createUserManager();
        // Checks the cached current user first; only when the permission is missing is the user
        // info refreshed.
        if (UserModel.getCurrentUser().hasZhonghePermission()) {//有综合权限
            startActivityAnimate(intentManager.instanceNameActivityIntent(3));
        } else {//没有综合权限
            $.openLoading();
            userManager.updateUserInfo(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    $.closeLoading();
                    // Re-checked after the refresh whether or not the refresh succeeded, so a
                    // permission unlocked elsewhere takes effect without reopening the page.
                    if (UserModel.getCurrentUser().hasZhonghePermission()) {//重新判断，权限是否解锁
                        startActivityAnimate(intentManager.instanceNameActivityIntent(3));
                    } else {
                        confirmUnlock("综合起名", "综合八字、五格、周易起名分数，为您呈现全吉名字！", new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement element) {
                                // Confirming the unlock dialog goes to the gold task page with
                                // argument 1.
                                startActivityAnimate(intentManager.instanceGoldTaskActivityIntent(1));
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void confirmUnlock(String title, String message, SNOnClickListener onClickPositive) {
        // Uses the standard OK and cancel labels; the negative action is an empty listener that
        // only dismisses the dialog.
        confirm(title, message, $.stringResId(R.string.text_dialog_ok), $.stringResId(R.string.text_dialog_no), onClickPositive, new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
            }
        });
    }

    @Override
    public void confirm(String title, String msg, String mPositive, String mNegative, SNOnClickListener onClickPositive, SNOnClickListener onClickNegative) {
        // Delegates straight to the framework dialog, passing both buttons and both listeners
        // unchanged.
        $.confirm(title, msg, mPositive, mNegative, onClickPositive, onClickNegative);
    }
}
