/*
 * Builds the screen that holds a slide banner above a tab strip and a pager, inside a
 * header-scrolling layout. onLoadElement creates the community manager, sets up the banner for the
 * "community" position, then load fetches categories with getCategory(1). Each category becomes
 * one tab whose title is the category name and whose page is a FaxianListFragment. After binding
 * the pager and tabs, the header layout is pointed at the current tab's list, first tab 0 and then
 * whichever page is selected.
 */
package com.lorvero.babyname.controllers.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.mgview.MGImages;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICommunityManager;
import com.lorvero.babyname.models.CategoryModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNFragmentScrollable;
import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.List;

public class FaxianV1Fragment  extends BaseFragment {
    /**
     * Parallel to mFragments: title i labels fragment i. Both are replaced together on each
     * successful load.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    ICommunityManager communityManager;

    @SNInjectElement(id = R.id.tl_main)
    SNElement tlMain;
    @SNInjectElement(id = R.id.vp_main)
    SNElement vpMain;
    @SNInjectElement(id = R.id.scrollableLayout)
    SNElement scrollableLayout;
    @SNInjectElement(id = R.id.slideBannser)
    SNElement slideBannser;

    @Override
    public int onLayout() {
        return R.layout.fragment_faxian_v1;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.faxian));
        getBaseActivity().showNavBar();
    }

    @Override
    public void onLoadElement(SNElement element) {
        super.onLoadElement(element);
        // Created here, not in onInitManager, and used at once by load.
        communityManager = ManagerFactory.instance($).createCommunityManager();
        MGImages.create($,slideBannser).initSlidersByPosition("community",false);
        load();
    }
    void load()
    {
        // Kept so the listener below can reach this fragment's child FragmentManager, since inside the
        // listener this refers to the listener.
        final FaxianV1Fragment that = this;
        $.openLoading();
        communityManager.getCategory(1, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // The loading dialog is closed on both outcomes. On failure the tabs and pager
                // stay as they were.
                $.closeLoading();
                if (result.isSuccess()) {
                    List<CategoryModel> list = result.getResult(List.class);
                    mTitles = new ArrayList<>();
                    mFragments = new ArrayList<>();
                    for (CategoryModel model : list) {
                        mTitles.add(model.getName());
                        mFragments.add(FaxianListFragment.instance(model));
                    }
                    // The child FragmentManager is used because the tab fragments are nested
                    // inside this fragment.
                    vpMain.toView(SNFragmentScrollable.class).bindData(that.getChildFragmentManager(), mFragments, mTitles, 0);
                    // The tab strip is attached after the pager has been given its fragments and
                    // titles, so it can build one tab per title.
                    tlMain.toView(SlidingTabLayout.class).setViewPager(vpMain.toView(ViewPager.class));
                    // The header pager tracks the first tab's list until a page is selected. An
                    // empty category list leaves no first tab, so nothing is tracked. The cast
                    // holds because every entry is a FaxianListFragment.
                    if (!mFragments.isEmpty()) {
                        scrollableLayout.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(0));
                    }
                    vpMain.toView(SNFragmentScrollable.class).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // position indexes mFragments directly, since the pager was bound from
                            // that same list in that order.
                            scrollableLayout.toView(HeaderViewPager.class).setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragments.get(position));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                }
            }
        });
    }
}
