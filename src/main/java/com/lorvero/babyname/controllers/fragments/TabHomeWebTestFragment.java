/*
 * Experimental home tab that turns a two-page ViewPager into vertical paging: the pager is rotated
 * 90 degrees and each page view is rotated -90 so its content stays upright. Page 0 inflates the
 * fragment_tab_home_web layout and page 1 is a static banner image. Touch callbacks from
 * MyViewPager only write debug logs, and page selection only updates a stored index.
 */
package com.lorvero.babyname.controllers.fragments;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.lorvero.babyname.widgets.MyViewPager;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class TabHomeWebTestFragment extends BaseFragment {
	
	@SNInjectElement(id = R.id.vp)
	SNElement vp;
	
	ViewPager viewPager;
	
	@Override
	public int onLayout() {
		return R.layout.fragment_tab_home_web_main;
	}
	
	@Override
	public void onVisible() {
		super.onVisible();
		getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.title_home));
		getBaseActivity().showNavBar();
	}
	
	@Override
	public void onLoadElement(SNElement viewRoot) {
		super.onLoadElement(viewRoot);
		// Closes any loading indicator on entry, since this fragment starts no request of its own.
		$.closeLoading();
		viewPager = vp.toView(ViewPager.class);
		viewPager.setAdapter(new MyAdapter());
		// the pager is rotated so it pages vertically; each page is rotated back
		viewPager.setRotation(90);
		((MyViewPager) viewPager).setOnViewPagerTouchEventListener(new MyViewPager.OnViewPagerTouchEvent() {
			@Override
			public void onTouchUp() {
				$.util.logDebug(TabHomeWebTestFragment.class, "action up");
			}
			
			@Override
			public void onTouchDown() {
				$.util.logDebug(TabHomeWebTestFragment.class, "action down");
			}
		});
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}
	
	
	private class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Fixed at two pages, matching the two branches of instantiateItem.
			return 2;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is its own view, so an identity comparison is enough.
			return arg0 == arg1;
		}
		
		/**
		 * Return the View at position which will be displayed
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if(position == 0){
				SNElement homeV4 = $.layoutInflateName("fragment_tab_home_web");
				homeV4.toView().setRotation(-90);
				container.addView(homeV4.toView());
				return homeV4.toView();
			}
			
			//第二页
			ImageView tuan = new ImageView($.getContext());
			tuan.setImageResource(R.drawable.home_banner);
			container.addView(tuan);
			tuan.setRotation(-90);
			return tuan;
		}
		/**
		 * Uses the View-based overload and casts the container to ViewPager before removing the
		 * page.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}
		

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No page state is kept, so null is returned and restoreState ignores its input.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		
		/**
		 * Starts at 0, the first page, and is updated on each selection.
		 */
		private int oldPosition = 0;
		
		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		public void onPageSelected(int position) {
			oldPosition = position;
		}

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}
}
