/*
 * Shows one name in detail: it reads a NameModel and a mode from the launching intent, picks tab
 * titles and matching fragment type codes for that mode, and builds one NameDetailFragment per tab
 * inside a ViewPager driven by a SlidingTabLayout. It also saves parts of the name through the
 * option manager, shows the name's characters spaced out with an optional score, and toggles the
 * collected state through the collect and name managers. A read button speaks the name through
 * TTS. A hint overlay stays visible until the user touches the tab strip, and that dismissal is
 * stored by the app property manager under this activity's key.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.fragments.NameDetailFragment;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.INameCollectManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.UserModel;
import com.lorvero.babyname.sdk.voice.tts.TTS;
import com.lorvero.babyname.sdk.voice.tts.listeners.TTSListener;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class NameDetailV1Activity extends BaseActivity {

    /**
     * Intent extra keys: the caller must put a serializable NameModel under OBJECT_EXTRA_NAME and
     * may put an int mode under INT_EXTRA_MODE, which defaults to 1.
     */
    public static final String OBJECT_EXTRA_NAME = "OBJECT_EXTRA_NAME";
    public static final String INT_EXTRA_MODE = "INT_EXTRA_MODE";

    @SNInjectElement(id = R.id.vp_main)
    SNElement vpMain;
    @SNInjectElement(id = R.id.tl_main)
    SNElement tlMain;
    @SNInjectElement(id = R.id.tvName)
    SNElement tvName;
    @SNInjectElement(id = R.id.ivCollect)
    SNElement ivCollect;
    @SNInjectElement(id = R.id.ivReadName)
    SNElement ivReadName;
    @SNInjectElement(id = R.id.rl_tishi_top)
    SNElement rlTishiTop;
    @SNInjectElement(id = R.id.rl_tishi_content)
    SNElement rlTishiContent;

    @SNInjectElement(id = R.id.viewScoreBox)
    SNElement viewScoreBox;
    @SNInjectElement(id = R.id.tvScore)
    SNElement tvScore;

    /**
     * Holds one fragment per entry of mTitles, in the same order; the adapter reads both by
     * position, so their lengths must match.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private NameDetailTabAdapter mAdapter;
    private String[] mTitles;
    NameModel name;
    INameCollectManager nameCollectManager;
    INameManager nameManager;
    INameOptionManager nameOptionManager;

    /**
     * Overwritten from the intent in onCreate; it selects the tab set there and which score, if
     * any, setScore shows.
     */
    int mode = 1;

    TTS xunFeiVoice;
    /**
     * Fragment type codes parallel to mTitles: mTypes[k] is passed to the fragment for the tab
     * titled mTitles[k].
     */
    private int[] mTypes;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();

        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle($.stringResId(R.string.title_namedetail));
        navTitleBar.showNavRightText("分享", new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The share action passes null to shareNameInfo, not the current name.
                ManagerFactory.instance($).createShareManager().shareNameInfo(null);
            }
        });
    }

    @Override
    public void onInitManager() {
        super.onInitManager();

        nameCollectManager = ManagerFactory.instance($).createNameCollectManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        nameManager = ManagerFactory.instance($).createNameManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The name is used right after the tab setup without a null check, so the intent must
        // carry a NameModel under this key.
        name = (NameModel) getIntent().getSerializableExtra(OBJECT_EXTRA_NAME);
        mode = getIntent().getIntExtra(INT_EXTRA_MODE, 1);

        // tab titles and their fragment types depend on the mode
        if (mode == 0) {
            this.mTitles = new String[]{"姓名详解", "周易卦象",
                    "流行趋势", "重名查询", "音律音调", "字形结构", "名如其人"};

            mTypes = new int[]{633, 637, 636, 641, 634, 635, 643};
        } else if (mode == 1) {
            this.mTitles = new String[]{"姓名详解", "五行八字",
                    "流行趋势", "重名查询", "音律音调", "字形结构", "名如其人"};
            mTypes = new int[]{633, 640, 636, 641, 634, 635, 643};
        } else if (mode == 12) {
            this.mTitles = new String[]{"姓名详解", "五行八字", "五格三才",
                    "流行趋势", "重名查询", "音律音调", "字形结构", "名如其人"};
            mTypes = new int[]{633, 640, 639, 636, 641, 634, 635, 643};
        } else if (mode == 7
                || mode == 5
                || mode == 4
                || mode == 6) {
            this.mTitles = new String[]{"姓名详解", "诗词典故",
                    "流行趋势", "重名查询", "音律音调", "字形结构", "名如其人"};
            mTypes = new int[]{633, 638, 636, 641, 634, 635, 643};
        } else if (mode == 2 || mode == 13) {
            this.mTitles = new String[]{"姓名详解", "五格三才",
                    "流行趋势", "重名查询", "音律音调", "字形结构", "名如其人"};
            mTypes = new int[]{633, 639, 636, 641, 634, 635, 643};
        } else if (mode == 3) {
            this.mTitles = new String[]{"姓名详解", "五行八字",
                    "周易卦象","五格三才", "流行趋势", "重名查询", "音律音调", "字形结构", "名如其人"};
            mTypes = new int[]{633, 640, 637, 639, 636, 641, 634, 635, 643};
        } else if (mode == 8 || mode == 9) {
            this.mTitles = new String[]{"姓名详解",
                    "流行趋势", "重名查询", "音律音调", "字形结构", "名如其人"};
            mTypes = new int[]{633, 636, 641, 634, 635, 643};
        }

        // The raw name is shown first and then replaced with the spaced form when setName runs
        // inside initUI.
        tvName.text(name.getName());

        //保存最新的历史记录
        nameOptionManager.saveLastName(name.getNameLastName());
        nameOptionManager.saveTitle(name.getTitle());
        nameOptionManager.saveContent(name.getStanza());
        setCollect(name);

        // i counts positions from 1, so next is false only for the last tab. With seven titles,
        // positions 1 to 6 get next=true and position 7 gets false, while mTypes[i - 1] picks the
        // code at the same index as the title.
        int i = 0;
        for (String title : mTitles) {
            i++;
            boolean next = !(i == mTitles.length);
            mFragments.add(NameDetailFragment.getInstance(mTypes[i - 1], next));
        }

        // The adapter serves fragments straight from mFragments, so the list is fully built before
        // the adapter is set.
        mAdapter = new NameDetailTabAdapter(getSupportFragmentManager());
        vpMain.toView(ViewPager.class).setAdapter(mAdapter);
        // The tab strip takes its titles from the pager's adapter, so the adapter is attached
        // first.
        tlMain.toView(SlidingTabLayout.class).setViewPager(vpMain.toView(ViewPager.class));

        // Fragments fire the "name_detail_next" app event to move the pager one page forward with
        // animation; on the last page ViewPager clamps the out-of-range index, so the pager stays
        // put.
        $.setAppEventListener("name_detail_next", new SNAppEventListener() {
            @Override
            public void onEvent(Intent intent) {
                vpMain.toView(ViewPager.class).setCurrentItem(vpMain.toView(ViewPager.class).getCurrentItem() + 1, true);
            }
        });

        // initUI needs name and nameOptionManager, which are both set above; the read button wired
        // by initClick uses the TTS object that initUI creates.
        initUI();
        initClick();

        //触摸标签栏时隐藏提示
        tlMain.toView(SlidingTabLayout.class).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rlTishiTop.visible() == View.VISIBLE) {
                    rlTishiTop.visible(View.GONE);
                    rlTishiContent.visible(View.GONE);
                }
                //设置是否首次点击  true为不点击
                ManagerFactory.instance($).createAppPropManager().setHasShowRemindView(true, "NameDetailV1Activity");
                // Returning false lets the tab strip still handle the touch, so the same touch
                // that hides the hint also switches tabs.
                return false;
            }
        });

        //是否首次点击  true为不点击  false 点击 获取是否首次点击后赋值
        if (!ManagerFactory.instance($).createAppPropManager().getHasShowRemindView("NameDetailV1Activity")) {
            rlTishiTop.visible(View.VISIBLE);
            rlTishiContent.visible(View.VISIBLE);
        } else {
            rlTishiTop.visible(View.GONE);
            rlTishiContent.visible(View.GONE);
        }

        // Tapping the hint hides it only for this screen, because this listener does not write the
        // property that keeps it hidden next time.
        rlTishiContent.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                rlTishiTop.visible(View.GONE);
                rlTishiContent.visible(View.GONE);
            }
        });
    }

    /**
     * Refreshes the collect icon, replaces the name text with its spaced form, shows or hides the
     * score, and creates the TTS reader bound to this activity.
     */
    private void initUI() {

        setCollect(name);

        setName(name.getName());
        setScore(name);
        xunFeiVoice = new TTS($.getActivity());
    }

    /**
     * Puts a space between every character: "ABC" becomes "A B C". Null or empty input leaves the
     * text view unchanged.
     */
    void setName(String name) {
        if ($.util.strIsNotNullOrEmpty(name)) {
            String[] nameSplit = new String[name.length()];
            for (int i = 0; i < name.length(); i++) {
                nameSplit[i] = String.valueOf(name.charAt(i));
            }
            tvName.text($.util.strJoin(nameSplit, " "));
        }
    }

    /**
     * Hides the score box when the name option ignores grades. Otherwise modes 0 to 2 show
     * getScore, mode 3 shows getAvgScore, and every other mode hides the box. In modes 0 to 3 a
     * zero score hides the box, but the formatted text is still written.
     */
    void setScore(NameModel name) {

        if (nameOptionManager.getNameOption().isIgnoreGrade()) {
            viewScoreBox.visible(View.GONE);
            return;
        } else {
            viewScoreBox.visible(View.VISIBLE);
        }

        switch (mode) {
            case 0:
            case 1:
            case 2: {
                if (name.getScore() == 0) {
                    viewScoreBox.visible(View.GONE);
                }
                tvScore.text(name.scoreFormat(name.getScore()));
            }
            break;

            case 3: {
                if (name.getAvgScore() == 0) {
                    viewScoreBox.visible(View.GONE);
                }
                tvScore.text(name.scoreFormat(name.getAvgScore()));
            }
            break;
            default:
                viewScoreBox.visible(View.GONE);
                break;
        }
    }

    private void initClick() {

        ivCollect.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The action runs only when checkLogin passes for this activity. The shared
                // listener closes the loading view and redraws the icon from nameCollectManager
                // only on success; on failure it shows the result message as a toast.
                if (UserModel.checkLogin(NameDetailV1Activity.this)) {
                    $.openLoading();
                    AsyncManagerListener asyncManagerListener =
                            new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {
                                    $.closeLoading();
                                    if (result.isSuccess()) {
                                        setCollect(name);
                                    } else {
                                        toast(result.getMessage());
                                    }
                                }
                            };
                    // If the name is already collected, it is removed by the string id that
                    // nameCollectManager maps it to; otherwise the whole model is added.
                    if (nameCollectManager.exist(name)) {
                        nameManager.removeMyNames(nameCollectManager.getStrIdByName(name), asyncManagerListener);
                    } else {
                        nameManager.addMyNames(name, asyncManagerListener);
                    }
                }
            }
        });

        ivReadName.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                // The reading drawable stays until TTS calls onFinish, which restores the idle
                // drawable. The text spoken is the spaced name currently in tvName.
                ivReadName.background($.drawableResId(R.drawable.reading));
                xunFeiVoice.read(tvName.text(), new TTSListener() {
                    @Override
                    public void onFinish() {
                        ivReadName.background($.drawableResId(R.drawable.read));
                    }
                });
            }
        });
    }

    /**
     * Shows the filled icon only to a logged-in user whose collection holds the name; a logged-out
     * user always sees the empty icon.
     */
    void setCollect(NameModel name) {
        if (UserModel.isLogin()) {
            if (nameCollectManager.exist(name)) {
                ivCollect.image(R.drawable.icon_collect_fill);
            } else {
                ivCollect.image(R.drawable.icon_collect);
            }
        } else {
            ivCollect.image(R.drawable.icon_collect);
        }
    }

    /**
     * Pager adapter over the activity's fragment list and title array. FragmentPagerAdapter keeps
     * created fragments in the fragment manager, so getItem is asked for a position only when no
     * fragment exists there yet.
     */
    private class NameDetailTabAdapter extends FragmentPagerAdapter {

        public NameDetailTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public int onLayout() {
        // Layout that must contain every view id injected above.
        return R.layout.activity_name_detail_v1;
    }
}
