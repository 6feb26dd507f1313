/*
 * Drives a name-generation screen: it reads a mode from the launching intent, shows only the
 * filter fields that mode uses, keeps a slide-out filter form in step with the stored NameOption,
 * and pages generated names into a list. Each filter change is first saved through
 * nameOptionManager and then redrawn through nameOptionElement, so the stored option is what the
 * form is rebuilt from when the nav-bar button reopens the panel. Loads go through named, which
 * may first show a store rating prompt, and then namedMain, which asks nameService for one page
 * and feeds the list manager. The three sort buttons pass through checkPaixuPermission before they
 * change two stored flags, and initPaixuState colours the buttons from those flags.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.controllers.activities.listeners.OnAppStoreRatingListener;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectMultipleSource;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectRegion;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISwitch;
import com.lorvero.babyname.app.cores.decorates.listeners.OnChangeListener;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectBirthdayListener;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectMultipleSourceListener;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.injects.adapters.NameAdapterViewInject;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameModeManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.controlers.SNSlipNavigation;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;
import java.util.Calendar;

public class NameActivityInject extends BaseActivityInject {

    @SNIOC
    ITongjiManager tongjiManager;//数据统计
    @SNIOC
    IUserManager userManager;
    @SNIOC
    INameService nameService;//取名接口
    @SNIOC
    IUserService userService;//用户接口
    @SNIOC
    IIntentManager intentManager;
    @SNIOC
    INameOptionManager nameOptionManager;//取名参数管理接口
    @SNIOC
    INameModeManager nameModeManager;
    @SNIOC
    ISelectSourceManager selectSourceManager;

    /**
     * Created in onInjectFinish before any init method runs, because initSwitchAdvance,
     * initBirthdaySelect, initRegionSelect and every set helper route their drawing through it.
     */
    INameOptionElement nameOptionElement;

    /**
     * The four pickers and two switches are assigned in the init methods. The single-choice and
     * multi-choice pickers are each shared by several fields and tell them apart only by the
     * action code passed to show.
     */
    ISelectBirthday selectBirthday;//生日下拉单
    ISelectRegion selectRegion;//地区下拉单
    ISelectSource selectSource;//选择下拉单
    ISelectMultipleSource selectMultipleSource;//多选下拉单
    ISwitch switchAdvance;
    ISwitch switchIgnoreGrade;

    /**
     * Mode of naming chosen by the launching intent. It defaults to 1, the same default
     * onInjectFinish uses when the extra is absent. It selects which fields are visible, what a
     * list click does, and it is sent with every nameService request.
     */
    int mode = 1;
    SNElement btnFinish;
    SNElement slipMain;
    SNElement lvName;

    SNElement viewAdvance;//高级设置
    SNElement viewPaiXuBox;//排序信息
    SNElement viewPoem;//诗经&国学
    SNElement viewMotherLastName;//母姓
    SNElement viewMotherFirstName;//母名
    SNElement viewFatherLastName;//父姓
    SNElement viewFatherFirstName;//父名
    SNElement viewShuang;// 双宝模式信息
    SNElement viewSizi;// 四字模式信息
    SNElement viewShuangMode;// 双宝取名模式
    SNElement viewShuangType;// 双宝仙定类型
    SNElement viewSiziMode;//四字取名模式
    SNElement viewGaoJi;//高级设置
    SNElement viewWuxingFirst;//第一字五行
    SNElement viewWuxingLast;//第二字五行
    SNElement viewWordCount;//取名字数
    SNElement viewShuangXianding;//双宝仙定
    SNElement viewAdvanceXianDingZi;//双宝仙定高级设置模式
    SNElement viewProperty;//取字词性
    SNElement viewGender;//取名性别
    SNElement viewBihuaLast;//第二字笔划
    SNElement viewBihuaFirst;//第一字笔划
    SNElement viewShengdiaoFirst;//第一字声调
    SNElement viewShengdiaoLast;//第二字声调
    SNElement viewBirthday;//出生时间
    SNElement viewCity;//地区
    SNElement viewXiaoEn;//小明、英文名多余信息

    SNElement tvShuangBaoType;//双宝类型
    SNElement tvShuangMode;//双宝方式
    SNElement tvPoemType;//取字方式
    SNElement tvSiziType;//四字意头
    SNElement tvGaofenPaixu;//高分排序
    SNElement tvHaotingPaixu;//好听排序
    SNElement tvHaotingGaofenPaixu;//好听+高分
    SNElement tvShengdiaoFirst;//获取第一字声调
    SNElement tvShengdiaoLast;//获取第二字声调
    SNElement tvProperty;//获取取字词性
    SNElement tvCity;//显示区域
    SNElement tvRealTime;//显示真太阳时
    SNElement tvPingTime;//显示平太阳时
    SNElement tvBirthday;//显示生日和农历
    SNElement tvWordCount;//显示取名字数
    SNElement tvGender;//显示取名性别
    SNElement tvWuxingFirst;//第一字五行
    SNElement tvWuxingLast;//第二字五行
    SNElement tvBihuaFirst;//第一字笔划判断
    SNElement tvBihuaLast;//第二字笔划判断
    SNElement tvXiaoEnTitle;//小明、英文名多余信息标题

    SNElement etZiFirst;//第一字
    SNElement etLastName;//名
    SNElement etFirstName;//姓
    SNElement etZiLast;//第二字
    SNElement etBihuaFirst;//笔画数
    SNElement etBihuaLast;//笔画数
    SNElement etXiangdingZi;//双宝仙定字
    SNElement etFatherLastName;//父亲姓
    SNElement etFatherFirstName;//父亲名
    SNElement etMotherLastName;//母亲姓
    SNElement etMotherFirstName;//母亲名

    /**
     * Set only in the onCreate callback of SNXListManager.create. namedMain reads its page, so a
     * load started before that callback runs would fail on the missing manager.
     */
    SNXListManager<Name> nameListManager;
    /**
     * 笔画判断-第一字
     */
    static final int SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST = 0;
    /**
     * 笔画判断-第二字
     */
    static final int SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST = 1;
    /**
     * 取名字数
     */
    static final int SELECT_SOURCE_ACTION_WORD_COUNT = 2;
    /**
     * 取名性别
     */
    static final int SELECT_SOURCE_ACTION_GENDER = 3;
    /**
     * 诗经模式
     */
    static final int SELECT_SOURCE_ACTION_POEM_MODE = 4;
    /**
     * 双宝仙定类型
     */
    static final int SELECT_SOURCE_ACTION_SHUANGBAO_TYPE = 5;
    /**
     * 双宝模式
     */
    static final int SELECT_SOURCE_ACTION_SHUANG_MODE = 6;
    /**
     * 四字模式
     */
    static final int SELECT_SOURCE_ACTION_SIZI_MODE = 7;
    /**
     * The single-choice codes (0 to 8) and the multi-choice codes below (0 to 4) reuse the same
     * numbers. They never clash, because each set reaches a different listener: initSelectSource
     * handles one set and initSelectMultipleSource the other.
     */
    static final int SELECT_SOURCE_ACTION_SHUANG_NAME_DETAIL = 8;//双名名字列表
    /**
     * 声调取名-第一字
     */
    static final int SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST = 2;
    /**
     * 声调取名-第二字
     */
    static final int SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST = 3;
    /**
     * 五行取名-第二字
     */
    static final int SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST = 1;
    /**
     * 五行取名-第一字
     */
    static final int SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST = 0;
    /**
     * 取字词性
     */
    static final int SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY = 4;

    /**
     * Order matters here. mode must be read before onInjectUI, because the title comes from
     * nameModeManager.getModeName(mode), and nameOptionElement must exist before the init calls
     * that draw through it.
     */
    @Override
    public void onInjectFinish() {
        super.onInjectFinish();

        // A missing extra gives 1, the same as the field default, so a plain launch behaves like
        // mode 1.
        mode = getBaseActivity().getIntent().getIntExtra("INT_EXTRA_MODE", 1);
        onInjectUI();
        nameOptionElement = DecorateFactory.instance().createNameOptionElement($);
        initSelectSource();//初始化选择框
        initSelectMultipleSource();//初始化多选框
        initSwitchAdvance();//初始化高级设置选择框
        initSwitchIgnoreGrade();
        // Runs after the pickers and switches are created. For modes 10 and 11 it also sets the
        // extra title through setShowXiaoMingOrYingWenMode.
        initNameModeShowHide();//取名模式隐藏显示设置
        initBirthdaySelect();//初始化出生日期控件
        initRegionSelect();//初始化地区选择控件
        // Colours the sort buttons from the stored flags at start-up, before the user has pressed
        // any of them.
        initPaixuState();//初始化排序状态

    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        // Sets up the nav bar: a back button, a title named by mode, and a right-hand text button
        // that refills the filter form from the stored NameOption.
        getBaseActivity().showNavBar();
        getBaseActivity().navTitleBar.showNavBack();
        getBaseActivity().navTitleBar.showNavTitle(nameModeManager.getModeName(mode));

        // Clicking the right-hand text reloads every form field from
        // nameOptionManager.getNameOption() and then opens the filter panel. Edits that were shown
        // but never saved are therefore replaced by the stored values each time the panel opens.
        getBaseActivity().navTitleBar.showNavRightText($.stringResId(R.string.select_reght), new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                //重置表单
                NameOption n = nameOptionManager.getNameOption();

                //基本参数
                setFirstName(n.getFirstName());
                setLastName(n.getLastName());
                setGender(n.getGender());
                setWordCount(n.getCount());
                setBirthday(n);
                setCity(n.getRegionGroup());
                // The word property is not read straight from the option. getProperty rebuilds it
                // from the gender-dependent source list, so the displayed text matches the current
                // gender.
                setProperty(getProperty());

                //高级模式
                //笔画取名
                setBihuaJudgeFirst(n.getJudge1());
                setBihuaJudgeLast(n.getJudge2());
                // The stroke counts are stored as numbers and turned into text here with
                // String.valueOf; a stored 0 is shown as "0".
                setBihuaFirst(String.valueOf(n.getBihua1()));
                setBihuaLast(String.valueOf(n.getBihua2()));
                //五行取名
                setWuxingFirst(n.getWuxing1());
                setWuxingLast(n.getWuxing2());
                //声调取名
                setShengdiaoFirst(n.getShengdiao1());
                setShengdiaoLast(n.getShengdiao2());
                //意字模式
                setZiFirst(n.getZi1());
                setZiLast(n.getZi2());
                setPoemMode(n.getsMode());//诗经模式

                setShuangBaoType(n.getTwinsType());//双宝类型
                setShuangMode(n.getTwinsMode());//双宝取字模式
                setShuangbaoXianding(n.getShuangBaoXianding());//双宝仙定字
                setSiziMode(n.getFourMode());//四字取字模式
                setFatherFirstName(n.getFatherFirstName());//设置父名
                setFatherLastName(n.getFatherLastName());//设置父姓
                setMotherFirstName(n.getMotherFirstName());//设置母名
                setMotherLastName(n.getMotherLastName());//设置母姓
                // Re-applies the extra-info row only for modes 10 and 11 and hides it for every
                // other mode.
                setShowXiaoMingOrYingWenMode();//设置小明或者英文名模式


                slipMain.openSlipMenu();//打开滑动筛选按钮
            }
        });
    }

    @Override
    public void onInjectEvent() {
        // Wires the paged list, the sort buttons, each picker row and the text watchers. Every
        // picker row opens a picker preselected from the current stored value, and the picker's
        // listener saves the choice.
        super.onInjectEvent();

        //绑定list和xlist
        SNXListManager.create(lvName, 50, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager l) {
                // Pull-to-refresh reloads from the list manager's current page and replaces the
                // data, with no extra loading overlay and no rating prompt.
                named(true, false, true);
            }

            @Override
            public void onLoadMore(SNXListManager l) {
                // Load-more appends the next page; like refresh, it never triggers the rating
                // prompt.
                named(false, false, true);
            }

            @Override
            public void onCreate(SNXListManager l) {
                nameListManager = l;
                // Binds each row to adapter_lv_name_item through NameAdapterViewInject. Clicks are
                // dispatched by mode below.
                lvName.bindListAdapter(l, R.layout.adapter_lv_name_item, NameAdapterViewInject.class);
                lvName.itemClick(new SNAdapterOnItemClickListener() {
                    @Override
                    public void onItemClick(SNAdapterViewInject vi) {
                        $.util.logDebug(NameActivityInject.class, "pos=" + vi.getPos());
                        Name name = vi.getData(Name.class);

                        // In mode 9 a row carries two names. Both are offered in the single-choice
                        // picker under action 8, and the pick is turned into a detail page in
                        // initSelectSource instead of opening one here.
                        if (mode == 9) {
                            ArrayList<SelectItem> loadItem = new ArrayList<>();
                            loadItem.add(new SelectItem(name.getFirstName(), name.getFirstName()));
                            loadItem.add(new SelectItem(name.getLastName(), name.getLastName()));
                            selectSource.show(SELECT_SOURCE_ACTION_SHUANG_NAME_DETAIL, loadItem);
                        } else if (mode == 11) {
                            // Modes 11 and 10 show the name's details in a toast for 3000 ms
                            // instead of opening a detail page. Mode 10 also includes the wuxing
                            // text.
                            String xiaommingText = $.util.strFormat($.stringResId(R.string.nameactivity_xiaoming), name.getName());
                            String meaningText = $.util.strFormat($.stringResId(R.string.nameactivity_yuyi), name.getMeaning());
                            $.toast(xiaommingText + "\r\n" + meaningText, 3000);
                        } else if (mode == 10) {
                            String yingwenmingText = $.util.strFormat($.stringResId(R.string.nameactivity_yingwenming), name.getName());
                            String meaningText = $.util.strFormat($.stringResId(R.string.nameactivity_yuyi), name.getMeaning());
                            String wuxingText = $.util.strFormat($.stringResId(R.string.nameactivity_wuxingshuxing), name.getWuxing());
                            $.toast(yingwenmingText + "\r\n" + meaningText + "\r\n" + wuxingText, 3000);
                        } else {
                            // Every other mode opens the detail page for the clicked name, passing
                            // the current mode along.
                            goNameDetail(name);
                        }
                    }
                });
                // The first load is scheduled 100 ms after onCreate with a loading overlay and no
                // rating prompt. By then nameListManager has already been assigned on the line
                // above.
                $.util.threadDelayed(100, new SNThreadDelayedListener() {
                    @Override
                    public void onFinish() {
                        named(true, true, false);
                    }
                });
            }
        });

        //切换好听取名
        tvHaotingPaixu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                // Each sort button only acts after checkPaixuPermission calls back, which happens
                // only once the user is shown to hold the permission.
                checkPaixuPermission(new OnPaixuPermissionListener() {
                    @Override
                    public void onResult() {
                        // Toggles the good-sound sort. For example, from sr=true, gsr=true this
                        // leaves sr=true, gsr=false, which initPaixuState colours as
                        // tvHaotingPaixu active. Pressing again makes gsr true and leaves no
                        // button active. The guard first lifts gsr to true when both flags are
                        // false, so the toggle that follows also lands on the good-sound state.
                        if (!nameOptionManager.getNameOption().getSourceRandom() && !nameOptionManager.getNameOption().isGoodSoundRandom()) {
                            //必须要有启用排序，才允许关闭排序
                            nameOptionManager.saveGoodSoundRandom(true);
                        }
                        nameOptionManager.saveSourceRandom(true);
                        nameOptionManager.saveGoodSoundRandom(!nameOptionManager.getNameOption().isGoodSoundRandom());
                        initPaixuState();//初始化排序状态
                        tongjiManager.event("248");//按好听取名
                        // After any sort change the list is reloaded from scratch with a loading
                        // overlay, so the new order is not mixed with pages already loaded.
                        named(true, true, false);//取名
                    }
                });
            }
        });

        //切换高分取名
        tvGaofenPaixu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                checkPaixuPermission(new OnPaixuPermissionListener() {
                    @Override
                    public void onResult() {

                        // Mirror of the good-sound button for the score sort. The guard lifts sr
                        // to true when both flags are false, then sr is flipped and gsr forced
                        // true. From sr=true, gsr=true this gives sr=false, gsr=true, the
                        // tvGaofenPaixu-active state; a second press returns to sr=true and no
                        // button active.
                        if (!nameOptionManager.getNameOption().getSourceRandom() && !nameOptionManager.getNameOption().isGoodSoundRandom()) {
                            //必须要有启用排序，才允许关闭排序
                            nameOptionManager.saveSourceRandom(true);
                        }
                        nameOptionManager.saveSourceRandom(!nameOptionManager.getNameOption().getSourceRandom());
                        nameOptionManager.saveGoodSoundRandom(true);
                        initPaixuState();//初始化排序状态
                        tongjiManager.event("249");//按打分取名
                        named(true, true, false);//取名
                    }
                });
            }
        });

        //切换好听高分取名
        tvHaotingGaofenPaixu.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                checkPaixuPermission(new OnPaixuPermissionListener() {
                    @Override
                    public void onResult() {
                        // The combined button works as an on/off switch. Both flags false
                        // (combined active) turns them both true, which shows no sort active. Any
                        // other state sets both false, which activates the combined button.
                        if (!nameOptionManager.getNameOption().getSourceRandom() && !nameOptionManager.getNameOption().isGoodSoundRandom()) {
                            //当好听优先和工程优先都没打开的时候，默认就开启他两
                            nameOptionManager.saveSourceRandom(true);
                            nameOptionManager.saveGoodSoundRandom(true);
                        } else {
                            nameOptionManager.saveSourceRandom(false);
                            nameOptionManager.saveGoodSoundRandom(false);
                        }
                        initPaixuState();//初始化排序状态
                        tongjiManager.event("250");//按好听并高分取名
                        named(true, true, false);//取名
                    }
                });
            }
        });

        //声调取名-第一字
        viewShengdiaoFirst.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                // The tone source is built with the first character's stored tones, so the
                // multi-choice picker opens with those already marked.
                ArrayList<SelectItem> shengdiaoSource = selectSourceManager.getShengdiaoSource(nameOptionManager.getNameOption().getShengdiao1());

                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST, shengdiaoSource);
            }
        });

        //声调取名-第二字
        viewShengdiaoLast.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> shengdiaoSource = selectSourceManager.getShengdiaoSource(nameOptionManager.getNameOption().getShengdiao2());
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST, shengdiaoSource);
            }
        });

        //五行取名-第一字
        viewWuxingFirst.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> wuxingSource = selectSourceManager.getWuxingSource(nameOptionManager.getNameOption().getWuxing1());

                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST, wuxingSource);
            }
        });

        //五行取名-第二字
        viewWuxingLast.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> wuxingSource = selectSourceManager.getWuxingSource(nameOptionManager.getNameOption().getWuxing2());
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST, wuxingSource);
            }
        });

        //笔画判断-第一字
        viewBihuaFirst.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                //使用公用的展示信息来适配
                ArrayList<SelectItem> judgeSource = selectSourceManager.getJudgeSource(String.valueOf(nameOptionManager.getNameOption().getJudge1()));
                selectSource.show(SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST, judgeSource);
            }
        });

        //笔画判断-第二字
        viewBihuaLast.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> judgeSource = selectSourceManager.getJudgeSource(String.valueOf(nameOptionManager.getNameOption().getJudge2()));
                selectSource.show(SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST, judgeSource);
            }
        });

        //取名性别
        viewGender.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> sexSource = selectSourceManager.getSexSource(String.valueOf(nameOptionManager.getNameOption().getGender()));
                selectSource.show(SELECT_SOURCE_ACTION_GENDER, sexSource);
            }
        });

        //获取取名词性
        viewProperty.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                // The word-property choices depend on gender as well as the stored property, which
                // is why a gender change in initSelectSource also redraws the property.
                ArrayList<SelectItem> wordPropertySource = selectSourceManager.getWordPropertySource(nameOptionManager.getNameOption().getGender(), nameOptionManager.getNameOption().getWordProperty());
                selectMultipleSource.show(SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY, wordPropertySource);
            }
        });

        //点击体验按钮
        btnFinish.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                // Closes the filter panel first and then reloads from the first state with a
                // loading overlay. This is the only caller that asks for the rating prompt.
                slipMain.closeSlipMenu();//隐藏滑动筛选
                named(true, true, true);
            }
        });

        //取名字数
        viewWordCount.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> wordCountSource = selectSourceManager.getWordCountSource(String.valueOf(nameOptionManager.getNameOption().getCount()));

                selectSource.show(SELECT_SOURCE_ACTION_WORD_COUNT, wordCountSource);
            }
        });

        //取字方式
        viewPoem.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> poemModeSourceSource = selectSourceManager.getPoemModeSource(String.valueOf(nameOptionManager.getNameOption().getsMode()));
                selectSource.show(SELECT_SOURCE_ACTION_POEM_MODE, poemModeSourceSource);
            }
        });

        //双宝取名模式
        viewShuangMode.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> shuangMode = selectSourceManager.getShuangbaoModeSource(String.valueOf(nameOptionManager.getNameOption().getTwinsMode()));

                selectSource.show(SELECT_SOURCE_ACTION_SHUANG_MODE, shuangMode);
            }
        });
        //双宝取名类型
        viewShuangType.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> shuangBaoType = selectSourceManager.getShuangbaoTypeSource(String.valueOf(nameOptionManager.getNameOption().getTwinsType()));

                selectSource.show(SELECT_SOURCE_ACTION_SHUANGBAO_TYPE, shuangBaoType);
            }
        });

        //四字取名模式
        viewSiziMode.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                ArrayList<SelectItem> siziMode = selectSourceManager.getSiziModeSource(String.valueOf(nameOptionManager.getNameOption().getFourMode()));

                selectSource.show(SELECT_SOURCE_ACTION_SIZI_MODE, siziMode);
            }
        });

        // The birthday and region pickers are used here, so initBirthdaySelect and
        // initRegionSelect must have assigned them before this binding runs.
        nameOptionElement.bindBirthday(selectBirthday, viewBirthday);//绑定出生选择框
        nameOptionElement.bindRegion(selectRegion, viewCity);//绑定地区选择框
        // Each text watcher is handed to nameOptionElement, which takes care of storing the typed
        // text. None of these inputs is saved by code in this class.
        nameOptionElement.firstNameTextChange(etFirstName);//监听姓
        nameOptionElement.lastNameTextChange(etLastName);//监听名
        nameOptionElement.ziFirstNameTextChange(etZiFirst);//监听第一字
        nameOptionElement.ziLastNameTextChange(etZiLast);//监听第二字
        nameOptionElement.bihuaFirstNameTextChange(etBihuaFirst);//监听第一字笔画
        nameOptionElement.bihuaLastNameTextChange(etBihuaLast);//监听第二字笔画
        nameOptionElement.fatherFirstNameTextChange(etFatherFirstName);//监听父名
        nameOptionElement.fatherLastNameTextChange(etFatherLastName);//监听父姓
        nameOptionElement.motherFirstNameTextChange(etMotherFirstName);//监听母名
        nameOptionElement.motherLastNameTextChange(etMotherLastName);//监听母姓
        nameOptionElement.shuangbaoXiandingTextChange(etXiangdingZi);//监听双宝仙定

        etZiFirst.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement sn) {
                $.util.logDebug(NameActivityInject.class,"etZiFirst click");
                //默认让文字全部选择，方便用户选择
                etZiFirst.toView(EditText.class).selectAll();
            }
        });
    }

    /**
     * 请求服务列表
     *
     * @param isRefresh   true 刷新  false 加载更多
     * @param openLoading 是否打开loading效果
     */
    void named(final boolean isRefresh, final boolean openLoading, boolean isShowRating) {

        // Without the permission checked through userManager, a store rating prompt is shown
        // first. All three rating outcomes (success, fail, cancel) continue to the same load, so
        // the prompt only delays the request and never blocks it.
        if (isShowRating && !userManager.hasGaofenPaixuPermission()) {
            //星评结束后继续取名
            getBaseActivity().setOnAppStoreRatingListener(new OnAppStoreRatingListener() {
                @Override
                public void onSuccess() {
                    namedMain(isRefresh, openLoading);
                }

                @Override
                public void onFail() {
                    namedMain(isRefresh, openLoading);
                }

                @Override
                public void onCancel() {
                    namedMain(isRefresh, openLoading);
                }
            });

            //无高分权限，则弹出星评
            getBaseActivity().popAppStoreRating();
        } else {
            // With the permission held, or when no prompt is wanted, the load starts at once.
            namedMain(isRefresh, openLoading);
        }
    }

    /**
     * Sends one page request and applies the reply to the list. The page sent is the list
     * manager's page minus one, so a manager page of 1 is requested as page 0.
     */
    void namedMain(final boolean isRefresh, final boolean openLoading) {
        if (openLoading) {
            $.openLoading();
        }
        nameService.named(nameListManager.getPage() - 1, mode, new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                // The loading overlay is closed only if this call opened it, whatever the outcome.
                if (openLoading) {
                    $.closeLoading();
                }
                if (result.isSuccess()) {
                    ArrayList<Name> list = result.getResult(ArrayList.class);
                    // An empty page on refresh clears the list. In either case done() marks that
                    // there is nothing more to load, so load-more stops.
                    if (list.size() == 0) {
                        if (isRefresh) {
                            nameListManager.setData(null);//清空数据
                        }
                        nameListManager.done();//没有更多名字了
                    } else {
                        // A refresh replaces the rows and load-more appends them, and success()
                        // then ends the list's loading state.
                        if (isRefresh) {
                            nameListManager.setData(list);
                        } else {
                            nameListManager.addData(list);
                        }
                        nameListManager.success();//加载成功
                    }
                } else {
                    // On failure a refresh also clears the old rows, so stale names from before a
                    // filter change are not left on screen next to the error. A failed load-more
                    // keeps the rows already loaded.
                    if (isRefresh) {
                        nameListManager.setData(null);//清空数据
                    }
                    nameListManager.error(result.getMessage());//显示加载错误
                }
            }
        });
    }

    /**
     * 检查排序权限,如没有权限，刷新用户信息
     */
    void checkPaixuPermission(final OnPaixuPermissionListener onCheckPaixuPermissionListener) {
        // The current user's flag is checked first. Only when it is missing are the user details
        // fetched again and the flag checked a second time, so a permission gained elsewhere is
        // picked up without leaving the screen.
        if (userManager.getCurrentUser().hasGaoFenPaiXuPermission()) {
            onCheckPaixuPermissionListener.onResult();//有权限直接返回成功
        } else {
            $.openLoading();
            userService.updateUserInfo(new ServiceResultListener() {
                @Override
                public void onResult(ServiceResult result) {
                    $.closeLoading();
                    if (result.isSuccess()) {

                        //判断是否有权限
                        if (userManager.getCurrentUser().hasGaoFenPaiXuPermission()) {
                            onCheckPaixuPermissionListener.onResult();
                        } else {
                            //弹出解锁对话框，去解锁
                            getBaseActivity().confirmUnlock("解锁排序", "解锁排序后可以优先筛选高分好听名字，现在就去解锁吗？", new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement snElement) {
                                    //进入金币任务页
                                    getBaseActivity().startActivityAnimate(intentManager.instanceGoldTaskActivityIntent(1));
                                }
                            });
                        }
                    } else {
                        // If the user refresh fails, only the service message is shown and the
                        // callback is never run.
                        getBaseActivity().toast(result.getMessage());
                    }

                }
            });
        }
    }

    /**
     * Colours the three sort buttons from the two stored flags, with the active colour on at most
     * one button. Both flags false marks the combined button, only sr false marks the score
     * button, only gsr false marks the good-sound button, and both true leaves all three grey. A
     * false flag therefore marks that sort as in use.
     */
    void initPaixuState() {
        //设置排序文字状态
        int hui = Color.rgb(0x88, 0x88, 0x88);
        int active = Color.rgb(0x0b, 0x98, 0x78);

        //获取当前的排序状态
        boolean sr = nameOptionManager.getNameOption().getSourceRandom();
        boolean gsr = nameOptionManager.getNameOption().isGoodSoundRandom();
        $.util.logInfo(NameActivityInject.class, $.util.strFormat("分数：{0},好听：{1}", sr, gsr));

        if (!sr && !gsr) {
            tvHaotingGaofenPaixu.textColor(active);
            tvHaotingPaixu.textColor(hui);
            tvGaofenPaixu.textColor(hui);

        } else if (!sr) {
            tvHaotingGaofenPaixu.textColor(hui);
            tvHaotingPaixu.textColor(hui);
            tvGaofenPaixu.textColor(active);
        } else if (!gsr) {
            tvHaotingGaofenPaixu.textColor(hui);
            tvHaotingPaixu.textColor(active);
            tvGaofenPaixu.textColor(hui);
        } else {
            tvHaotingGaofenPaixu.textColor(hui);
            tvHaotingPaixu.textColor(hui);
            tvGaofenPaixu.textColor(hui);
        }
    }

    /**
     * 显示取名筛选框
     */
    void initNameModeShowHide() {
        //默认显示基础筛选项，隐藏各模式专属项和排序
        viewAdvance.visible(View.VISIBLE);//取名高级模式
        viewGaoJi.visible(View.VISIBLE);//高级信息
        viewWordCount.visible(View.VISIBLE);//名字字数
        viewProperty.visible(View.VISIBLE);//取字词性
        viewXiaoEn.visible(View.GONE);//小明或者英文名模式多余信息
        viewShuang.visible(View.GONE);//双名模式信息
        viewSizi.visible(View.GONE);//四字模式信息
        viewPoem.visible(View.GONE);//显示诗经模式
        viewPaiXuBox.visible(View.GONE);//显示排序功能

        //取名模式分化
        switch (mode) {
            case 0:
            case 1:
            case 2:
                viewPaiXuBox.visible(View.VISIBLE);
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                viewPoem.visible(View.VISIBLE);
                break;
            case 8:
                viewSizi.visible(View.VISIBLE);
                break;
            case 9:
                viewShuang.visible(View.VISIBLE);
                viewAdvanceXianDingZi.visible(View.GONE);
                viewGender.visible(View.GONE);
                break;
            case 10:
            case 11:
                setShowXiaoMingOrYingWenMode();
                viewWordCount.visible(View.GONE);
                viewProperty.visible(View.GONE);
                viewGaoJi.visible(View.GONE);
                viewAdvance.visible(View.GONE);
                break;
        }
    }

    /**
     * 初始化复选选择框
     */
    void initSelectMultipleSource() {
        // A single multi-choice picker serves all five multi-choice rows. The listener saves the
        // joined values and redraws the matching row from the action code.
        selectMultipleSource = DecorateFactory.instance().createSelectMultipleSource($);
        selectMultipleSource.setOnSelected(new OnSelectMultipleSourceListener() {
            @Override
            public void onSelected(int action, ArrayList<SelectItem> selectedItemList) {
                // The chosen items are joined twice: the values are what gets saved, and the text
                // is only used for the property row. The wuxing and tone rows show the values
                // themselves.
                String value = selectSourceManager.valueToString(selectedItemList);
                String text = selectSourceManager.textToString(selectedItemList);
                switch (action) {
                    case SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST: {
                        nameOptionManager.saveWuxing1(value);
                        setWuxingFirst(value);
                    }
                    break;
                    case SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST: {
                        nameOptionManager.saveWuxing2(value);
                        setWuxingLast(value);
                    }
                    break;
                    case SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST: {
                        nameOptionManager.saveShengdiao1(value);
                        setShengdiaoFirst(value);
                    }
                    break;
                    case SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST: {
                        nameOptionManager.saveShengdiao2(value);
                        setShengdiaoLast(value);
                    }
                    break;
                    case SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY: {
                        nameOptionManager.saveProperty(value);
                        setProperty(text);
                    }
                    break;
                }
            }
        });
    }

    /**
     * 高级切换按钮
     */
    void initSwitchAdvance() {
        // The switch starts from the stored flag, and the advanced block's visibility is set right
        // away so it matches before the user touches anything. Each change is saved first and then
        // shown.
        switchAdvance = DecorateFactory.instance().createSwitch(ivSwitchAdvance);
        switchAdvance.setChecked(nameOptionManager.getNameOption().isEnableAdvanced());
        setEnableAdvanceVisible(switchAdvance.getChecked());
        switchAdvance.setOnChangeListener(new OnChangeListener() {
            @Override
            public void onChange(boolean checked) {
                nameOptionManager.saveEnableAdvanced(checked);//保存是否开启高级
                setEnableAdvanceVisible(checked);//设置高级可见
            }
        });
    }

    /**
     * 设置是否忽略姓氏级别开关
     */
    void initSwitchIgnoreGrade() {
        // This switch only saves its state. No view here changes with it, and its effect happens
        // only when the stored option is used.
        switchIgnoreGrade = DecorateFactory.instance().createSwitch(ivSwitchIgnoreGrade);
        switchIgnoreGrade.setChecked(nameOptionManager.getNameOption().isIgnoreGrade());
        switchIgnoreGrade.setOnChangeListener(new OnChangeListener() {
            @Override
            public void onChange(boolean checked) {
                nameOptionManager.saveIgnoreGrade(checked);
            }
        });
    }

    /**
     * 初始化单选选择框
     */
    void initSelectSource() {
        // A single single-choice picker serves every single-choice row, plus the two-name list in
        // mode 9. Each case saves the picked value, an int, and shows the picked text, except the
        // judge rows, which redraw from the int.
        selectSource = DecorateFactory.instance().createSelectSource($);
        selectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int action, int row, SelectItem selectedItem) {

                switch (action) {
                    case SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST: {
                        //第一字判断方式
                        nameOptionManager.saveJudge1(selectedItem.getValueInt());
                        setBihuaJudgeFirst(selectedItem.getValueInt());
                    }
                    break;
                    case SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST: {
                        //第二字判断方式
                        nameOptionManager.saveJudge2(selectedItem.getValueInt());
                        setBihuaJudgeLast(selectedItem.getValueInt());
                    }
                    break;
                    case SELECT_SOURCE_ACTION_WORD_COUNT: {
                        //取名字数
                        nameOptionManager.saveCount(selectedItem.getValueInt());
                        setWordCount(selectedItem.getText());
                    }
                    break;
                    case SELECT_SOURCE_ACTION_GENDER: {
                        //取名性别
                        nameOptionManager.saveGender(selectedItem.getValueInt());
                        setGender(selectedItem.getText());
                        // The word-property choices depend on gender, so the property row is
                        // rebuilt after the gender is saved. Otherwise it could show properties
                        // that belong to the previous gender.
                        setProperty(getProperty());//更改性别的时候，也要更新对应的词性
                    }
                    break;
                    case SELECT_SOURCE_ACTION_POEM_MODE: {
                        //取字方式
                        nameOptionManager.saveSMode(selectedItem.getValueInt());
                        setPoemMode(selectedItem.getText());
                    }
                    break;
                    case SELECT_SOURCE_ACTION_SHUANGBAO_TYPE: {
                        //双宝类型
                        nameOptionManager.saveTwinsType(selectedItem.getValueInt());
                        setShuangBaoType(selectedItem.getText());
                    }
                    break;
                    case SELECT_SOURCE_ACTION_SHUANG_MODE: {
                        //双宝取字方式
                        nameOptionManager.saveTwinsMode(selectedItem.getValueInt());
                        setShuangMode(selectedItem.getText());
                    }
                    break;
                    case SELECT_SOURCE_ACTION_SIZI_MODE: {
                        //四字意头
                        nameOptionManager.saveFourMode(selectedItem.getValueInt());
                        setSiziMode(selectedItem.getText());
                    }
                    break;
                    // Reached only from the mode 9 list click. A fresh Name is built from the
                    // picked text plus the stored surname and marked as mode 9 before the detail
                    // page opens. Nothing is saved for this action.
                    case SELECT_SOURCE_ACTION_SHUANG_NAME_DETAIL:
                        Name name = new Name();
                        name.setName(selectedItem.getText());
                        name.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
                        name.setNamedMode(9);
                        goNameDetail(name);
                        break;
                }

            }
        });

    }

    /**
     * 初始化生日选择框
     */
    void initBirthdaySelect() {
        // The callback ignores the calendar and lunar flag it receives and redraws from the stored
        // option instead, so the display shows what was stored rather than the raw pick.
        selectBirthday = nameOptionElement.getSelectBirthday(tvBirthday, new OnSelectBirthdayListener() {
            @Override
            public void onSelectBirthday(Calendar calendar, boolean isLunar) {
                setBirthday(nameOptionManager.getNameOption());
            }
        });
    }

    /**
     * 初始化地区选择
     */
    void initRegionSelect() {
        // A region change redraws the birthday row rather than the city row, so the sun-time lines
        // that follow from setBirthday are recomputed.
        selectRegion = nameOptionElement.getSelectCity(tvCity, new OnSelectRegionListener() {
            @Override
            public void onSelect(RegionGroup regionGroup) {
                setBirthday(nameOptionManager.getNameOption());//刷新生日及真太阳时显示
            }
        });
    }

    /**
     * 获取取字词性
     */
    String getProperty() {

        //保存好取名的词性
        ArrayList<SelectItem> wordPropertySource = selectSourceManager.getWordPropertySource(nameOptionManager.getNameOption().getGender(), nameOptionManager.getNameOption().getWordProperty());

        //过滤出选中的词性，不要太多文字，文字右边画不下
        ArrayList<SelectItem> wordPropertySelectSource = selectSourceManager.getSelectedSource(wordPropertySource);

        return selectSourceManager.textToString(wordPropertySelectSource);
    }

    /**
     * 设置姓
     */
    void setFirstName(String firstName) {
        nameOptionElement.setText(etFirstName, firstName);
    }

    void setLastName(String firstName) {
        nameOptionElement.setText(etLastName, firstName);
    }

    void setGender(int gender) {
        nameOptionElement.setGender(tvGender, gender);
    }

    void setGender(String gender) {
        nameOptionElement.setText(tvGender, gender);
    }

    /**
     * Both word-count setters also recheck the twin rows, because in mode 9 their visibility
     * depends on the stored count.
     */
    void setWordCount(int wordCount) {
        nameOptionElement.setWordCount(tvWordCount, wordCount);
        setShowShuangMode();
    }

    void setWordCount(String wordCount) {
        nameOptionElement.setText(tvWordCount, wordCount);
        setShowShuangMode();
    }

    /**
     * The birthday text comes from the option passed in, but both sun-time lines read the option
     * from the manager again.
     */
    void setBirthday(NameOption nameOption) {
        nameOptionElement.setBirthday(tvBirthday, nameOption);
        setSunTime(nameOptionManager.getNameOption());
        setPingSunTime(nameOptionManager.getNameOption());
    }

    void setProperty(String property) {
        // Drawn with setCutText, unlike the other text rows.
        nameOptionElement.setCutText(tvProperty, property);
    }

    void setCity(RegionGroup regionGroup) {
        nameOptionElement.setCity(tvCity, regionGroup);
    }

    void setZiFirst(String zi) {
        nameOptionElement.setText(etZiFirst, zi);
    }

    void setZiLast(String zi) {
        nameOptionElement.setText(etZiLast, zi);
    }

    void setShengdiaoFirst(String shengdaio) {
        nameOptionElement.setUnlimitedTextView(tvShengdiaoFirst, shengdaio);
    }

    void setShengdiaoLast(String shengdaio) {
        nameOptionElement.setUnlimitedTextView(tvShengdiaoLast, shengdaio);
    }

    void setEnableAdvanceVisible(boolean enableAdvanceVisible) {
        nameOptionElement.setEnableAdvanceVisible(viewAdvance, enableAdvanceVisible);
    }

    void setBihuaJudgeFirst(int judge) {
        nameOptionElement.setBihuaJudge(tvBihuaFirst, judge);
    }

    void setBihuaJudgeLast(int judge) {
        nameOptionElement.setBihuaJudge(tvBihuaLast, judge);
    }

    void setBihuaFirst(String bihua) {
        nameOptionElement.setText(etBihuaFirst, bihua);
    }

    void setBihuaLast(String bihua) {
        nameOptionElement.setText(etBihuaLast, bihua);
    }

    void setWuxingFirst(String wuxingFirst) {
        nameOptionElement.setUnlimitedTextView(tvWuxingFirst, wuxingFirst);
    }

    void setWuxingLast(String wuxingLast) {
        nameOptionElement.setUnlimitedTextView(tvWuxingLast, wuxingLast);
    }

    void setPoemMode(String poemMode) {
        nameOptionElement.setText(tvPoemType, poemMode);
    }

    void setPoemMode(int poem) {
        nameOptionElement.setPoemMode(tvPoemType, poem);
    }

    void setShuangBaoType(String xiandingType) {
        nameOptionElement.setText(tvShuangBaoType, xiandingType);
    }

    void setShuangBaoType(int xiandingType) {
        nameOptionElement.setShuangType(tvShuangBaoType, xiandingType);
    }

    void setShuangMode(String shuangMode) {
        nameOptionElement.setText(tvShuangMode, shuangMode);
    }

    void setShuangMode(int shuangMode) {
        nameOptionElement.setShuangMode(tvShuangMode, shuangMode);
    }

    void setShuangbaoXianding(String zi) {
        nameOptionElement.setText(etXiangdingZi, zi);
    }

    /**
     * Both four-character setters recheck the parent name rows, because in mode 8 their visibility
     * follows the stored four-character mode.
     */
    void setSiziMode(String mode) {
        nameOptionElement.setText(tvSiziType, mode);
        setShowSiziMode();
    }

    void setSiziMode(int mode) {
        nameOptionElement.setSiziMode(tvSiziType, mode);
        setShowSiziMode();
    }

    void setFatherFirstName(String name) {
        nameOptionElement.setText(etFatherFirstName, name);
    }

    void setFatherLastName(String name) {
        nameOptionElement.setText(etFatherLastName, name);
    }

    void setMotherFirstName(String name) {
        nameOptionElement.setText(etMotherFirstName, name);
    }

    void setMotherLastName(String name) {
        nameOptionElement.setText(etMotherLastName, name);
    }

    void setSunTime(NameOption nameOption) {
        tvRealTime.text(nameOption.getSunTime($));
    }

    void setPingSunTime(NameOption nameOption) {
        tvPingTime.text(nameOption.getPingSunTime($));
    }

    /**
     * Only acts in mode 9. A stored count of 1 hides the fixed-character and twin-mode rows and a
     * count of 2 shows them; any other count leaves them as they are.
     */
    void setShowShuangMode() {
        if (mode == 9) {
            NameOption nameOption = nameOptionManager.getNameOption();
            if (nameOption.getCount() == 1) {
                viewShuangXianding.visible(View.GONE);
                viewShuangMode.visible(View.GONE);
            } else if (nameOption.getCount() == 2) {
                viewShuangXianding.visible(View.VISIBLE);
                viewShuangMode.visible(View.VISIBLE);
            }
        }
    }

    /**
     * Only acts in mode 8. A stored four-character mode of 3 shows just the father's name rows.
     * Every other value shows both parents' rows.
     */
    void setShowSiziMode() {
        if (mode == 8) {
            NameOption nameOption = nameOptionManager.getNameOption();
            if (nameOption.getFourMode() == 3) {
                viewFatherFirstName.visible(View.VISIBLE);
                viewFatherLastName.visible(View.VISIBLE);
                viewMotherLastName.visible(View.GONE);
                viewMotherFirstName.visible(View.GONE);
            } else {
                viewFatherFirstName.visible(View.VISIBLE);
                viewFatherLastName.visible(View.VISIBLE);
                viewMotherLastName.visible(View.VISIBLE);
                viewMotherFirstName.visible(View.VISIBLE);
            }
        }
    }

    /**
     * Modes 11 and 10 share a single extra-info row and differ only in its title string; every
     * other mode hides the row.
     */
    void setShowXiaoMingOrYingWenMode() {
        if (mode == 11) {
            viewXiaoEn.visible(View.VISIBLE);
            tvXiaoEnTitle.text($.stringResId(R.string.xiaoming_select));
        } else if (mode == 10) {
            viewXiaoEn.visible(View.VISIBLE);
            tvXiaoEnTitle.text($.stringResId(R.string.yingwen_select));
        } else {
            viewXiaoEn.visible(View.GONE);
        }
    }

    /**
     * The detail intent always carries the screen's current mode, including for Names built in the
     * mode 9 picker path.
     */
    void goNameDetail(Name name) {
        Intent intent = intentManager.instanceNameDetailActivityIntent(mode, name);
        getBaseActivity().startActivityAnimate(intent);
    }

    /**
     * 过滤是否显示
     */
    public boolean filterIsShow() {
        // Both filter methods are public so that code outside this class can ask whether the
        // slide-out filter is open and close it, through the SNSlipNavigation view behind
        // slipMain.
        return slipMain.toView(SNSlipNavigation.class).isShow();
    }

    /**
     * 关闭过滤列
     */
    public void filterClose() {
        slipMain.toView(SNSlipNavigation.class).closeMenu();
    }

    /**
     * Callback for checkPaixuPermission. onResult is called only when the user holds the sort
     * permission, never on failure or refusal.
     */
    interface OnPaixuPermissionListener {
        void onResult();
    }
}
