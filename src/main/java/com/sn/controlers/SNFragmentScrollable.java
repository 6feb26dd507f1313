/*
 * Binds a FragmentPagerAdapter that reads the caller's lists on every call. The lists are kept
 * rather than copied, so later changes to them show through.
 */
package com.sn.controlers;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

/**
 * ViewPager of fragments, one page per fragment, titled by the list given to bindData.
 */
public class SNFragmentScrollable extends ViewPager {
    public SNFragmentScrollable(Context context) {
        super(context);
    }

    public SNFragmentScrollable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(FragmentManager fm, final List<Fragment> fragments, final List<String> titles, int defaultIndex) {
        setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // titles needs at least as many entries as fragments. A shorter list throws
                // IndexOutOfBoundsException when a page asks for its title.
                return titles.get(position);
            }
        });
        // ViewPager clamps the index into the page range; for example, 5 with three fragments
        // opens the last page.
        setCurrentItem(defaultIndex);
    }
}
