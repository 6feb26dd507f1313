/*
 * Collects a birth date and a city for a tool screen and then moves on to ToolsCaiYunNexActivity.
 * The picker helpers for tvDate and tvCity come from nameOptionElementManager. The fields are
 * filled from the stored NameOptionModel, and viewDate and viewCity are bound to those pickers.
 * onCreate logs event "211", then rebuilds the pickers, fills the fields and binds the clicks, in
 * that order. Pressing btNext opens the next activity without passing any extras.
 */
package com.lorvero.babyname.controllers.activitys;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectRegionManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsCaiYunActivity extends BaseActivity {

	INameManager nameManager;

	ISelectRegionManager selectRegionManager;

	ISelectBirthdayManager selectBirthdayManager;

	@SNInjectElement(id = R.id.viewCity)
	SNElement viewCity;

	@SNInjectElement(id = R.id.tvDate)
	SNElement tvDate;

	@SNInjectElement(id = R.id.tvCity)
	SNElement tvCity;

	INameOptionManager nameOptionManager;

	INameOptionElementManager nameOptionElementManager;

	IIntentManager intentManager;

	@SNInjectElement(id = R.id.viewDate)
	SNElement viewDate;

	@SNInjectElement(id = R.id.btNext)
	SNElement btNext;

	ITongjiManager tongjiManager;

	@Override
	public void onInitNavBar() {
		super.onInitNavBar();
		showNavBar();
		navTitleBar.showNavBack();
		navTitleBar.showNavTitle($.stringResId(R.string.title_caiyun));
	}

	@Override
	public void onInitManager() {
		super.onInitManager();
		nameManager = ManagerFactory.instance($).createNameManager();
		nameOptionManager = ManagerFactory.instance($)
				.createNameOptionManager();
		nameOptionElementManager = ManagerFactory.instance($)
				.createNameOptionElementManager();
		intentManager = ManagerFactory.instance($).createIntentManager();
		tongjiManager = ManagerFactory.instance($).createTongjiManager();
		// The pickers are also assigned here from tvDate and tvCity. initSelectBirthday and
		// initSelectCity then replace them in onCreate, and initClick binds the replacements.
		selectBirthdayManager = nameOptionElementManager
				.getSelectBirthday(tvDate);
		selectRegionManager = nameOptionElementManager.getSelectCity(tvCity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tongjiManager.event("211");
		// The pickers must be created before initClick, because bindBirthday and bindRegion
		// receive the selectBirthdayManager and selectRegionManager fields as they stand at that
		// point.
		initSelectBirthday();
		initSelectCity();
		initUI();
		initClick();
	}

	private void initClick() {
		btNext.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $this) {
				// 跳转到其他页
				startActivityAnimate(ToolsCaiYunNexActivity.class);
			}
		});

		// 选择生辰
		nameOptionElementManager.bindBirthday(selectBirthdayManager, viewDate);

		nameOptionElementManager.bindRegion(selectRegionManager, viewCity);

	}

	private void initUI() {
		// Both the date and the region group are read from nameOptionManager.getNameOption(), so
		// the screen opens with previously stored choices.
		NameOptionModel nameOption = nameOptionManager.getNameOption();
		setBirthday(nameOption);
		setCity(nameOptionManager.getNameOption().getRegionGroup());
	}

	void initSelectCity() {
		selectRegionManager = nameOptionElementManager.getSelectCity(tvCity);
	}

	void initSelectBirthday() {
		selectBirthdayManager = nameOptionElementManager
				.getSelectBirthday(tvDate);
	}

	/**
	 * Formatting of the date into tvDate is left to nameOptionElementManager.
	 */
	void setBirthday(NameOptionModel nameOption) {
		nameOptionElementManager.setBirthday(tvDate, nameOption);
	}

	void setCity(RegionGroupModel regionGroup) {
		nameOptionElementManager.setCity(tvCity, regionGroup);
	}

	@Override
	public int onLayout() {
		return R.layout.activity_tools_cai_yun;
	}
}
