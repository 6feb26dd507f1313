/*
 * Video list screen that only sets up a visible nav bar, with the title "视频" and a back button,
 * over the activity_video_list layout.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;

public class VideoListActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化导航栏
	 */
	@Override
	public void onInitNavBar() {

		super.onInitNavBar();

		showNavBar();

		navTitleBar.showNavTitle("视频");

		// 显示后退按钮
		navTitleBar.showNavBack();

	}	

	/**
	 * 加载XML
	 * 
	 * @return XML布局ID
	 */
	@Override
	public int onLayout() {
		return R.layout.activity_video_list;
	}
	
}
