/*
 * Collects first name, last name, gender, birthday and region for several tools chosen by the
 * INT_EXTRA_TAG intent extra. The tag decides the title, the statistics event, where the names are
 * prefilled from and what the next button does. onInjectFinish runs onInjectUI, which creates the
 * name-option element and fills gender, birthday and region from the stored name option, then
 * builds the pickers and fills the names. On next, all five fields must be filled. Tags 1 and 2
 * open the name detail screen, tag 3 forwards the intent's names, and tag 0 scores directly with
 * permission, otherwise after spending a free use or a paid checkout.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectRegion;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.RegionGroup;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IAppManager;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsDaFenActivityInject extends BaseActivityInject {

	SNElement viewFristName, viewLastName, etFristName, etLastName, viewDate, viewCity, tvCity, viewSex, tvSex, tvDate, btNext;
	@SNIOC
	IIntentManager intentManager;
	@SNIOC
	IUserService userService;
	@SNIOC
	INameService nameService;
	@SNIOC
	INameOptionManager nameOptionManager;
	@SNIOC
	ITongjiManager tongjiManager;
	@SNIOC
	IUserManager userManager;
	@SNIOC
	IAppManager appManager;

	@SNIOC
	ISelectSourceManager selectSourceManager;
	/**
	 * Built in initSelectSex, so it is null until onInjectFinish has run; the viewSex click
	 * handler relies on it being set.
	 */
	ISelectSource sexSource;
	ISelectBirthday selectBirthday;
	ISelectRegion selectRegion;

	INameOptionElement nameOptionElement;

	/**
	 * Created once in onInjectUI and refilled by initName on each goNameDetail call, so the same
	 * object is passed every time.
	 */
	Name name;

	@Override
	public void onInjectFinish() {
		super.onInjectFinish();

		// Order matters: onInjectUI creates nameOptionElement, which the birthday and region
		// pickers and their bindings below need.
		onInjectUI();

		initSelectSex();
		initSelectBirthday();
		initSelectRegion();
		nameOptionElement.bindBirthday(selectBirthday, viewDate);
		nameOptionElement.bindRegion(selectRegion, viewCity);

		qufenName();
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		getBaseActivity().showNavBar();
		getBaseActivity().navTitleBar.showNavBack();
		initTitle();
		nameOptionElement = DecorateFactory.instance().createNameOptionElement($);
		name = new Name();
		setSex(nameOptionManager.getNameOption().getGender());
		setSelectBirthday(nameOptionManager.getNameOption());
		setRegion(nameOptionManager.getNameOption().getRegionGroup());
	}

	@Override
	public void onInjectEvent() {
		super.onInjectEvent();


		nameOptionElement.firstNameTextChange(etFristName);
		nameOptionElement.lastNameTextChange(etLastName);


		viewSex.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement element) {
				// The picker gets the sex source built from the currently stored gender, turned
				// into a string, and is shown with request code 0.
				sexSource.show(0, selectSourceManager.getSexSource(String.valueOf(nameOptionManager.getNameOption().getGender())));
			}
		});

		btNext.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement element) {
				selectBtNext();
			}
		});
	}

	void selectBtNext() {
		// A missing extra reads as 0, the name-scoring path; tags outside 0 to 3 make the button
		// do nothing.
		int intTag = getBaseActivity().getIntent().getIntExtra("INT_EXTRA_TAG", 0);
		if (intTag == 2) {//八字测算
			if (judgeIsNullOrNo()) {
				goNameDetail(12);
			}
		} else if (intTag == 1) {//五行查询
			if (judgeIsNullOrNo()) {
				goNameDetail(13);
			}
		} else if (intTag == 0) {//姓名打分
			final boolean judge = judgeIsNullOrNo();
			if (judge) {
				// Users with the permission skip the free-count check and go straight to scoring.
				if (userManager.getCurrentUser().hasXingMingDaFenPermission()) {
					godafen();
				} else {
					// Asynchronous: the result holds the remaining free count as an Integer, and
					// every branch below runs inside this callback.
					appManager.getSurplusDafenCount(new ServiceResultListener() {
						@Override
						public void onResult(ServiceResult result) {
							if (result.isSuccess()) {
								final int count = result.getResult(Integer.class);
								// With free uses left, e.g. count 3, confirming writes back 2 and
								// scores only after that write succeeds; the other button opens
								// the unlock screen.
								if (count > 0) {
									$.confirm("友情提示：", $.util.strFormat("您还可以免费使用{0}次姓名打分，本次打分将消耗使用次数，确定要使用吗？您也可以解锁姓名打分，不限次数使用！", count), "继续打分", "去解锁姓名打分", new SNOnClickListener() {
										@Override
										public void onClick(SNElement element) {
											appManager.setSurplusDafenCount(count - 1, new ServiceResultListener() {
												@Override
												public void onResult(ServiceResult result) {
													if (result.isSuccess()) {
														tongjiManager.event("246");
														//执行打分，并消耗一次性授权；
														godafen();
													} else {
														getBaseActivity().toast("获取打分权限失败，请开启WRITE_EXTERNAL_STORAGE权限。");
													}
												}
											});
										}
									}, new SNOnClickListener() {
										@Override
										public void onClick(SNElement element) {
											//直接解锁姓名打分
											gojiesuo();
										}
									});
								} else {
									// With no free uses left, confirming runs a paid checkout with
									// code 17 under a loading indicator. The indicator is closed
									// first whatever the outcome, then the code either scores or
									// toasts the service's message.
									$.confirm("友情提示：", $.util.strFormat("免费次数已用尽，本次打分需要消耗100金币，确定要打分吗？您也可以解锁姓名打分，不限次数使用！", count), "继续打分", "去解锁姓名打分", new SNOnClickListener() {
										@Override
										public void onClick(SNElement element) {
											$.openLoading();
											userService.checkOut(17, new ServiceResultListener() {
												@Override
												public void onResult(ServiceResult result) {
													$.closeLoading();
													if (result.isSuccess()) {
														godafen();
													} else {
														getBaseActivity().toast(result.getMessage());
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
								getBaseActivity().toast("获取打分权限失败，请开启WRITE_EXTERNAL_STORAGE权限。");
							}
						}
					});
				}
			}
		} else if (intTag == 3) {//姓名测分，全名
			if (judgeIsNullOrNo()) {
				// This local hides the name field, and the names sent on come from the intent
				// extra, not the edited fields. The extra must hold a comma: "A,B" gives "A" and
				// "B", while a value without one leaves aName with one element and aName[1]
				// throws.
				String name = getBaseActivity().getIntent().getStringExtra("STRING_EXTRA_USERNAME");
				String[] aName = name.split(",");
				getBaseActivity().startActivityAnimate(intentManager.instanceToolsDaFenNextActivityIntent(aName[0], aName[1]));
			}
		}
	}

	void gojiesuo(){
		getBaseActivity().startActivityAnimate(intentManager.instanceGoldTaskActivityIntent(1));
	}

	void godafen(){
		// Uses the field text at click time, not the stored option.
		getBaseActivity().startActivityAnimate(intentManager.instanceToolsDaFenNextActivityIntent(etFristName.text(), etLastName.text()));
	}

	/**
	 * Tag 3 fills both fields from the comma-separated intent extra; every other tag uses the
	 * stored first and last names.
	 */
	void qufenName() {
		if (getBaseActivity().getIntent().getIntExtra("INT_EXTRA_TAG", 0) == 3) {
			getQushiName();
		} else {
			initFirstName();
			initLastName();
		}
	}

	void initTitle() {
		// Tag 3 shares the name-scoring title and event; any other tag not listed leaves the title
		// unset and logs nothing.
		int intTag = getBaseActivity().getIntent().getIntExtra("INT_EXTRA_TAG", 0);
		if (intTag == 2) {//八字测算
			getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.tools_bazicesuan_title));
			tongjiManager.event("217");
		} else if (intTag == 1) {//五行查询
			getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.tools_wuxingchaxun_title));
			tongjiManager.event("216");
		} else if (intTag == 0 || intTag == 3) {//姓名打分
			getBaseActivity().navTitleBar.showNavTitle($.stringResId(R.string.tools_xingmingdafen_title));
			tongjiManager.event("214");
		}
	}

	/**
	 * Checks the fields in this order and toasts only the first empty one; with last name and sex
	 * both empty, only the last-name prompt appears. Returns true only when all five have text.
	 */
	boolean judgeIsNullOrNo() {

		if (etFristName.text().isEmpty()) {
			getBaseActivity().toast($.stringResId(R.string.tools_input_firstName));
		} else if (etLastName.text().isEmpty()) {
			getBaseActivity().toast($.stringResId(R.string.tools_input_lastName));
		} else if (tvSex.text().isEmpty()) {
			getBaseActivity().toast($.stringResId(R.string.tools_select_sex));
		} else if (tvDate.text().isEmpty()) {
			getBaseActivity().toast($.stringResId(R.string.tools_select_birthday));
		} else if (tvCity.text().isEmpty()) {
			getBaseActivity().toast($.stringResId(R.string.tools_select_city));
		} else {
			return true;
		}
		return false;
	}

	public void initSelectSex() {
		sexSource = DecorateFactory.instance().createSelectSource($);
		// A choice updates both the label and the stored gender, so the next opening of the picker
		// starts from it.
		sexSource.setOnSelected(new OnSourceSelectedListener() {
			@Override
			public void onSelected(int requestCode, int resultCode, SelectItem data) {
				tvSex.text(data.getText());
				nameOptionManager.saveGender(data.getValueInt());
			}
		});
	}

	public void initSelectBirthday() {
		selectBirthday = nameOptionElement.getSelectBirthday(tvDate);
	}

	public void initSelectRegion() {
		selectRegion = nameOptionElement.getSelectCity(tvCity);
	}

	void initFirstName() {
		etFristName.text(nameOptionManager.getNameOption().getFirstName());
	}

	void initLastName() {
		etLastName.text(nameOptionManager.getNameOption().getLastName());
	}

	void setRegion(RegionGroup regionGroup) {
		nameOptionElement.setCity(tvCity, regionGroup);
	}

	void setSelectBirthday(NameOption nameOption) {
		nameOptionElement.setBirthday(tvDate, nameOption);
	}

	void setSex(int val) {
		// The stored value must map to a sex item, since its text is read without a check.
		tvSex.text(selectSourceManager.getSexItemByValue(val).getText());
	}

	/**
	 * Mutates and returns the shared name field; the full name is the two parts joined with no
	 * separator, e.g. "Li" and "Ming" give "LiMing".
	 */
	Name initName() {
		name.setNameFirstName(etFristName.text());
		name.setName(etFristName.text() + etLastName.text());
		return name;
	}

	void goNameDetail(int mode) {
		Intent intent = intentManager.instanceNameDetailActivityIntent(mode, this.initName());
		getBaseActivity().startActivityAnimate(intent);
	}

	void getQushiName() {
		String name = getBaseActivity().getIntent().getStringExtra("STRING_EXTRA_USERNAME");
		String[] aName = name.split(",");
		etFristName.text(aName[0]);
		etLastName.text(aName[1]);
	}
}
