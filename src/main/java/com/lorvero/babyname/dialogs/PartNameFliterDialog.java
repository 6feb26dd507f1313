/*
 * A filter dialog that shows the stored name options, lets the user change them, and saves each
 * choice as soon as it is made. onCreate gets its managers from ManagerFactory, registers the edit
 * texts and the birthday and region rows with nameOptionElementManager, and fills every view from
 * nameOptionManager's current NameOptionModel. It then shows or hides sections by mode. Picker
 * rows open selectSourceManager or selectMultipleSourceManager with a group constant. One listener
 * per manager switches on that group to save the value through nameOptionManager and redraw the
 * label. The finish button notifies onFliterListener and dismisses; it commits nothing itself.
 */
package com.lorvero.babyname.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.NameActivity;
import com.lorvero.babyname.dialogs.listeners.OnFliterListener;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.decorates.interfaces.INameOptionElementManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectBirthdayManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectMultipleSourceManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectRegionManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.interfaces.ISwitchManager;
import com.lorvero.babyname.managers.decorates.listeners.OnChangeListener;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectBirthdayListener;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectMultipleSourceListener;
import com.lorvero.babyname.managers.decorates.listeners.OnSelectRegionListener;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameModeManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IUserManager;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.RegionGroupModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.annotation.SNInjectElement;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;
import java.util.Calendar;

public class PartNameFliterDialog extends BaseDialog {

	/**
	 * Group ids for selectMultipleSourceManager: initClick passes one to show() and
	 * initSelectMultipleSource switches on the same id. They must stay distinct from each other,
	 * but may reuse the single-select numbers because each manager has its own listener.
	 */
	static final int SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST = 0;
	static final int SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST = 1;
	static final int SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST = 2;
	static final int SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST = 3;
	static final int SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY = 4;

	/**
	 * Group ids for selectSourceManager, matched in the switch in initSelectSource. A group with
	 * no case there falls to default, so nothing is saved or redrawn.
	 */
	static final int SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST = 0;
	static final int SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST = 1;
	static final int SELECT_SOURCE_ACTION_WORD_COUNT = 2;
	static final int SELECT_SOURCE_ACTION_GENDER = 3;
	static final int SELECT_SOURCE_ACTION_POEM_MODE = 4;
	static final int SELECT_SOURCE_ACTION_SHUANGBAO_TYPE = 5;
	static final int SELECT_SOURCE_ACTION_SHUANG_MODE = 6;
	static final int SELECT_SOURCE_ACTION_SIZI_MODE = 7;
	static final int SELECT_SOURCE_ACTION_SHUANG_NAME_DETAIL = 8;

	/**
	 * Tapping this element only dismisses the dialog; unlike btnFinish, it does not call
	 * onFliterListener.
	 */
	@SNInjectElement(id = R.id.viewTop)
	SNElement viewTop;

	/**
	 * tvRealTime and tvPingTime are filled from NameOptionModel.getSunTime and getPingSunTime, and
	 * setBirthday refreshes both.
	 */
	@SNInjectElement(id = R.id.tvRealTime)
	SNElement tvRealTime;
	@SNInjectElement(id = R.id.tvPingTime)
	SNElement tvPingTime;
	@SNInjectElement(id = R.id.etXiangdingZi)
	SNElement etXiangdingZi;
	/**
	 * Both switch image elements are wrapped in ISwitchManager instances in onCreate; only the
	 * ignore-grade switch gets a change listener.
	 */
	@SNInjectElement(id = R.id.ivSwitchAdvance)
	SNElement ivSwitchAdvance;
	@SNInjectElement(id = R.id.ivSwitchIgnoreGrade)
	SNElement ivSwitchIgnoreGrade;

	/**
	 * Clickable picker rows: each opens a single- or multi-select list in initClick, seeded with
	 * the currently stored value.
	 */
	@SNInjectElement(id = R.id.viewShengdiaoFirst)
	SNElement viewShengdiaoFirst;
	@SNInjectElement(id = R.id.viewShengdiaoLast)
	SNElement viewShengdiaoLast;
	@SNInjectElement(id = R.id.viewWuxingFirst)
	SNElement viewWuxingFirst;
	@SNInjectElement(id = R.id.viewWuxingLast)
	SNElement viewWuxingLast;
	@SNInjectElement(id = R.id.viewProperty)
	SNElement viewProperty;
	@SNInjectElement(id = R.id.viewBihuaFirst)
	SNElement viewBihuaFirst;
	@SNInjectElement(id = R.id.viewBihuaLast)
	SNElement viewBihuaLast;
	@SNInjectElement(id = R.id.viewGender)
	SNElement viewGender;
	@SNInjectElement(id = R.id.viewCity)
	SNElement viewCity;
	@SNInjectElement(id = R.id.viewWordCount)
	SNElement viewWordCount;
	@SNInjectElement(id = R.id.viewPoem)
	SNElement viewPoem;
	@SNInjectElement(id = R.id.viewShuangMode)
	SNElement viewShuangMode;
	@SNInjectElement(id = R.id.viewShuangType)
	SNElement viewShuangType;
	@SNInjectElement(id = R.id.viewSiziMode)
	SNElement viewSiziMode;

	@SNInjectElement(id = R.id.tvSiziType)
	SNElement tvSiziType;
	@SNInjectElement(id = R.id.etFatherFirstName)
	SNElement etFatherFirstName;
	@SNInjectElement(id = R.id.etFatherLastName)
	SNElement etFatherLastName;
	@SNInjectElement(id = R.id.etMotherFirstName)
	SNElement etMotherFirstName;
	@SNInjectElement(id = R.id.etMotherLastName)
	SNElement etMotherLastName;
	/**
	 * Section containers whose visibility depends on mode; initNameModeShowHide,
	 * setShowShuangMode, setShowSiziMode and setShowXiaoMingOrYingWenMode toggle them.
	 */
	@SNInjectElement(id = R.id.viewShuang)
	SNElement viewShuang;
	@SNInjectElement(id = R.id.viewAdvance)
	SNElement viewAdvance;
	@SNInjectElement(id = R.id.viewAdvanceXianDingZi)
	SNElement viewAdvanceXianDingZi;
	@SNInjectElement(id = R.id.viewShuangXianding)
	SNElement viewShuangXianding;
	@SNInjectElement(id = R.id.viewSizi)
	SNElement viewSizi;
	@SNInjectElement(id = R.id.viewFatherFirstName)
	SNElement viewFatherFirstName;
	@SNInjectElement(id = R.id.viewFatherLastName)
	SNElement viewFatherLastName;
	@SNInjectElement(id = R.id.viewMotherFirstName)
	SNElement viewMotherFirstName;
	@SNInjectElement(id = R.id.viewMotherLastName)
	SNElement viewMotherLastName;
	@SNInjectElement(id = R.id.tvXiaoEnTitle)
	SNElement tvXiaoEnTitle;
	@SNInjectElement(id = R.id.viewJiBenBox)
	SNElement viewJiBenBox;
	@SNInjectElement(id = R.id.viewPingFenBox)
	SNElement viewPingFenBox;
	@SNInjectElement(id = R.id.viewGaoJi)
	SNElement viewGaoJi;
	@SNInjectElement(id = R.id.viewXiaoEn)
	SNElement viewXiaoEn;

	@SNInjectElement(id = R.id.etFirstName)
	SNElement etFirstName;
	@SNInjectElement(id = R.id.etLastName)
	SNElement etLastName;
	@SNInjectElement(id = R.id.tvGender)
	SNElement tvGender;
	@SNInjectElement(id = R.id.viewBirthday)
	SNElement viewBirthday;
	@SNInjectElement(id = R.id.tvBirthday)
	SNElement tvBirthday;
	@SNInjectElement(id = R.id.tvCity)
	SNElement tvCity;
	@SNInjectElement(id = R.id.etZiFirst)
	SNElement etZiFirst;
	@SNInjectElement(id = R.id.etZiLast)
	SNElement etZiLast;
	@SNInjectElement(id = R.id.tvShengdiaoFirst)
	SNElement tvShengdiaoFirst;
	@SNInjectElement(id = R.id.tvShengdiaoLast)
	SNElement tvShengdiaoLast;
	@SNInjectElement(id = R.id.tvProperty)
	SNElement tvProperty;
	@SNInjectElement(id = R.id.tvBihuaFirst)
	SNElement tvBihuaFirst;
	@SNInjectElement(id = R.id.etBihuaFirst)
	SNElement etBihuaFirst;
	@SNInjectElement(id = R.id.tvBihuaLast)
	SNElement tvBihuaLast;
	@SNInjectElement(id = R.id.etBihuaLast)
	SNElement etBihuaLast;
	@SNInjectElement(id = R.id.tvWuxingFirst)
	SNElement tvWuxingFirst;
	@SNInjectElement(id = R.id.tvWuxingLast)
	SNElement tvWuxingLast;
	@SNInjectElement(id = R.id.tvWordCount)
	SNElement tvWordCount;
	@SNInjectElement(id = R.id.tvPoemType)
	SNElement tvPoemType;
	@SNInjectElement(id = R.id.tvShuangMode)
	SNElement tvShuangMode;
	@SNInjectElement(id = R.id.tvShuangBaoType)
	SNElement tvShuangBaoType;

	/**
	 * btnFinish notifies onFliterListener, if one is set, and then dismisses.
	 */
	@SNInjectElement(id = R.id.btnFinish)
	SNElement btnFinish;

	SNRefreshManager<NameModel> nameListManager;
	/**
	 * Set through setOnFliterListener and may stay null; the finish handler checks for null before
	 * calling it.
	 */
	OnFliterListener onFliterListener;

	/**
	 * Every manager field is null until onCreate assigns it, so the set and init helpers below
	 * must not run before onCreate.
	 */
	INameManager nameManager;
	IUserManager userManager;
	INameOptionManager nameOptionManager;
	INameModeManager nameModeManager;
	ISelectSourceDataManager selectSourceDataManager;
	IIntentManager intentManager;
	ITongjiManager tongjiManager;
	ISwitchManager switchAdvance;
	INameOptionElementManager nameOptionElementManager;
	ISelectMultipleSourceManager selectMultipleSourceManager;
	ISelectSourceManager selectSourceManager;
	ISelectBirthdayManager selectBirthdayManager;
	ISelectRegionManager selectRegionManager;
	ISwitchManager switchIgnoreGrade;

	/**
	 * mode decides which sections initNameModeShowHide and the setShow helpers reveal. It is fixed
	 * here, before onCreate reads it.
	 */
	public PartNameFliterDialog(Context context, int mode) {
		super(context, R.style.CommonDialog);
		this.mode = mode;
	}

	/**
	 * Java runs this initializer before the constructor body, so the constructor's assignment
	 * always wins and 1 is never seen after construction.
	 */
	int mode = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each manager comes from a fresh ManagerFactory.instance($) call rather than from a
		// cached factory reference.
		nameManager = ManagerFactory.instance($).createNameManager();
		userManager = ManagerFactory.instance($).createUserManager();
		nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
		nameModeManager = ManagerFactory.instance($).createNameModeManager();
		selectSourceDataManager = ManagerFactory.instance($).createSelectSourceDataManager();
		intentManager = ManagerFactory.instance($).createIntentManager();
		tongjiManager = ManagerFactory.instance($).createTongjiManager();
		// Two separate switch managers, each wrapping its own image element; only
		// switchIgnoreGrade is wired to the store, in initSwitchIgnoreGrade.
		switchAdvance = ManagerFactory.instance($).createSwitchManager(ivSwitchAdvance);
		switchIgnoreGrade = ManagerFactory.instance($).createSwitchManager(ivSwitchIgnoreGrade);
		nameOptionElementManager = ManagerFactory.instance($).createNameOptionElementManager();
		selectMultipleSourceManager = ManagerFactory.instance($).createSelectMultipleSourceManager();
		selectSourceManager = ManagerFactory.instance($).createSelectSourceManager();
		// The callback ignores its calendar and is_bazi arguments and re-reads the stored option,
		// so the label and both time views are drawn from what the store holds.
		selectBirthdayManager = nameOptionElementManager.getSelectBirthday(tvBirthday, new OnSelectBirthdayListener() {
			@Override
			public void onSelectBirthday(Calendar calendar, boolean is_bazi) {
				setBirthday(nameOptionManager.getNameOption());
			}
		});
		// A region choice also goes through setBirthday, which redraws the birthday label and the
		// two time views from the stored option.
		selectRegionManager = nameOptionElementManager.getSelectCity(tvCity, new OnSelectRegionListener() {
			@Override
			public void onSelect(RegionGroupModel regionGroup) {
				setBirthday(nameOptionManager.getNameOption());
			}
		});
		// Binds the birthday and region managers to their clickable rows so that tapping a row
		// opens the matching selector.
		nameOptionElementManager.bindBirthday(selectBirthdayManager, viewBirthday);
		nameOptionElementManager.bindRegion(selectRegionManager, viewCity);
		// Registers each edit text with its own text-change hook on nameOptionElementManager; this
		// dialog never reads these fields back itself.
		nameOptionElementManager.firstNameTextChange(etFirstName);
		nameOptionElementManager.lastNameTextChange(etLastName);
		nameOptionElementManager.ziFirstNameTextChange(etZiFirst);
		nameOptionElementManager.ziLastNameTextChange(etZiLast);
		nameOptionElementManager.bihuaFirstNameTextChange(etBihuaFirst);
		nameOptionElementManager.bihuaLastNameTextChange(etBihuaLast);
		nameOptionElementManager.fatherFirstNameTextChange(etFatherFirstName);
		nameOptionElementManager.fatherLastNameTextChange(etFatherLastName);
		nameOptionElementManager.motherFirstNameTextChange(etMotherFirstName);
		nameOptionElementManager.motherLastNameTextChange(etMotherLastName);
		nameOptionElementManager.shuangbaoXiandingTextChange(etXiangdingZi);

		// One snapshot fills the views below. setBirthday also re-reads the store for the two time
		// views.
		NameOptionModel nameOption = nameOptionManager.getNameOption();

		setFirstName(nameOption.getFirstName());
		setLastName(nameOption.getLastName());
		setGender(nameOption.getGender());
		setWordCount(nameOption.getCount());
		setBirthday(nameOption);
		setCity(nameOption.getRegionGroup());
		// The property label is built by getProperty from the stored property and gender, not from
		// a single raw field.
		setProperty(getProperty());
		setBihuaJudgeFirst(nameOption.getJudge1());
		setBihuaJudgeLast(nameOption.getJudge2());
		// The stroke numbers are ints shown through String.valueOf, so 12 becomes "12" and 0 shows
		// as "0" rather than an empty field.
		setBihuaFirst(String.valueOf(nameOption.getBihua1()));
		setBihuaLast(String.valueOf(nameOption.getBihua2()));
		setWuxingFirst(nameOption.getWuxing1());
		setWuxingLast(nameOption.getWuxing2());
		setShengdiaoFirst(nameOption.getShengdiao1());
		setShengdiaoLast(nameOption.getShengdiao2());
		setZiFirst(nameOption.getZi1());
		setZiLast(nameOption.getZi2());
		setPoemMode(nameOption.getsMode());
		setShuangBaoType(nameOption.getTwinsType());
		setShuangMode(nameOption.getTwinsMode());
		setShuangbaoXianding(nameOption.getShuangBaoXianding());
		setSiziMode(nameOption.getFourMode());
		setFatherFirstName(nameOption.getFatherFirstName());
		setFatherLastName(nameOption.getFatherLastName());
		setMotherFirstName(nameOption.getMotherFirstName());
		setMotherLastName(nameOption.getMotherLastName());

		// initNameModeShowHide later hides viewXiaoEn unconditionally, then calls this again for
		// modes 10 and 11, so the later call decides the final state.
		setShowXiaoMingOrYingWenMode();

		// Runs after the setters. It touches none of the twins-mode or father and mother rows that
		// setWordCount and setSiziMode have already shown or hidden, so those choices survive.
		initNameModeShowHide();
		// Listeners are attached only after the initial fill, so filling the views never goes
		// through the save paths.
		initSelectSource();
		initSelectMultipleSource();
		initSwitchAdvance();
		initSwitchIgnoreGrade();
		initClick();

	}

	/**
	 * Resets the shared sections to a default state, then adjusts them for mode. viewGender and
	 * viewAdvanceXianDingZi are not reset here, so outside mode 9 they keep whatever state they
	 * already had. Example: mode 9 shows viewShuang and hides viewAdvanceXianDingZi, viewGender
	 * and viewPingFenBox; mode 8 shows viewSizi and keeps viewPingFenBox. Any mode outside 4 to 11
	 * keeps the defaults.
	 */
	void initNameModeShowHide() {

		viewAdvance.visible(View.VISIBLE);
		viewJiBenBox.visible(View.VISIBLE);
		viewXiaoEn.visible(View.GONE);
		viewShuang.visible(View.GONE);
		viewSizi.visible(View.GONE);
		viewPoem.visible(View.GONE);
		viewPingFenBox.visible(View.VISIBLE);

		switch (mode) {
		case 4:
			viewPingFenBox.visible(View.GONE);
			break;
		case 5:
			viewPoem.visible(View.VISIBLE);
			viewPingFenBox.visible(View.GONE);
			break;
		case 6:
			viewPingFenBox.visible(View.GONE);
			break;
		case 7:
			viewPingFenBox.visible(View.GONE);
			break;
		case 8:
			viewSizi.visible(View.VISIBLE);
			break;
		case 9:
			viewShuang.visible(View.VISIBLE);
			viewAdvanceXianDingZi.visible(View.GONE);
			viewGender.visible(View.GONE);
			viewPingFenBox.visible(View.GONE);
			break;
		case 10:
			viewJiBenBox.visible(View.GONE);
			viewAdvance.visible(View.GONE);
			viewPingFenBox.visible(View.GONE);
			setShowXiaoMingOrYingWenMode();
			break;
		case 11:
			viewPingFenBox.visible(View.GONE);
			setShowXiaoMingOrYingWenMode();
			break;
		default:
			break;
		}

	}

	/**
	 * Multi-select results arrive as a list. value is the joined stored form and text is the
	 * joined display form, both built by selectSourceDataManager.
	 */
	void initSelectMultipleSource() {
		selectMultipleSourceManager.setOnSelected(new OnSelectMultipleSourceListener() {

			@Override
			public void onSelected(int group, ArrayList<SelectItemModel> selectedList) {
				// Both strings are computed for every group, but only the property case uses text.
				String value = selectSourceDataManager.valueToString(selectedList);
				String text = selectSourceDataManager.textToString(selectedList);
				switch (group) {
				case SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST:
					// The store is saved first, then the label is drawn from the same value
					// string, so the label matches what was saved.
					nameOptionManager.saveWuxing1(value);
					setWuxingFirst(value);
					break;
				case SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST:
					nameOptionManager.saveWuxing2(value);
					setWuxingLast(value);
					break;
				case SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST:
					nameOptionManager.saveShengdiao1(value);
					setShengdiaoFirst(value);
					break;
				case SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST:
					nameOptionManager.saveShengdiao2(value);
					setShengdiaoLast(value);
					break;
				case SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY:
					// Property is the one group whose label uses the display text rather than the
					// saved value string.
					nameOptionManager.saveProperty(value);
					setProperty(text);
					break;
				default:
					break;

				}

			}
		});
	}

	void initSwitchAdvance() {
		// Stores advanced options as enabled every time the dialog is created, whatever value was
		// stored before.
		nameOptionManager.saveEnableAdvanced(true);
	}

	void initSwitchIgnoreGrade() {
		// The switch is set from the store before the listener is attached, so this initial state
		// does not reach saveIgnoreGrade through that listener.
		switchIgnoreGrade.setChecked(nameOptionManager.getNameOption().isIgnoreGrade());
		switchIgnoreGrade.setOnChangeListener(new OnChangeListener() {

			@Override
			public void onChange(boolean isOpen) {
				nameOptionManager.saveIgnoreGrade(isOpen);
			}
		});
	}

	/**
	 * Each case saves item.getValueInt() and then redraws the label, either from item.getText() or
	 * through an int formatter.
	 */
	void initSelectSource() {
		selectSourceManager.setOnSelected(new OnSourceSelectedListener() {

			@Override
			public void onSelected(int group, int position, SelectItemModel item) {

				switch (group) {
				case SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST:
					nameOptionManager.saveJudge1(item.getValueInt());
					setBihuaJudgeFirst(item.getValueInt());
					break;
				case SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST:
					nameOptionManager.saveJudge2(item.getValueInt());
					setBihuaJudgeLast(item.getValueInt());
					break;
				case SELECT_SOURCE_ACTION_WORD_COUNT:
					// The save comes before setWordCount because setWordCount calls
					// setShowShuangMode, which reads the count back from the store. Example: in
					// mode 9, picking 2 saves 2 first and then shows viewShuangXianding and
					// viewShuangMode.
					nameOptionManager.saveCount(item.getValueInt());
					setWordCount(item.getText());
					break;
				case SELECT_SOURCE_ACTION_GENDER:
					nameOptionManager.saveGender(item.getValueInt());
					setGender(item.getText());
					// The property source depends on gender, so the property label is rebuilt from
					// the new stored gender right after saving it.
					setProperty(getProperty());
					break;
				case SELECT_SOURCE_ACTION_POEM_MODE:
					nameOptionManager.saveSMode(item.getValueInt());
					setPoemMode(item.getText());
					break;
				case SELECT_SOURCE_ACTION_SHUANGBAO_TYPE:
					nameOptionManager.saveTwinsType(item.getValueInt());
					setShuangBaoType(item.getText());
					break;
				case SELECT_SOURCE_ACTION_SHUANG_MODE:
					nameOptionManager.saveTwinsMode(item.getValueInt());
					setShuangMode(item.getText());
					break;
				case SELECT_SOURCE_ACTION_SIZI_MODE:
					// Saved before setSiziMode so that setShowSiziMode reads the new four-mode
					// value; a value of 3 hides the mother rows.
					nameOptionManager.saveFourMode(item.getValueInt());
					setSiziMode(item.getText());
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Builds the property source list for the stored gender and property, keeps the items
	 * getSelectedSource returns, and joins their display texts into one label string.
	 */
	String getProperty() {
		ArrayList<SelectItemModel> list = selectSourceDataManager.getWordPropertySource(nameOptionManager.getNameOption().getGender(), nameOptionManager.getNameOption().getWordProperty());
		ArrayList<SelectItemModel> selectList = selectSourceDataManager.getSelectedSource(list);
		return selectSourceDataManager.textToString(selectList);
	}

	void setFirstName(String firstName) {
		nameOptionElementManager.setText(etFirstName, firstName);
	}

	void setLastName(String lastName) {
		nameOptionElementManager.setText(etLastName, lastName);
	}

	/**
	 * The int overloads draw through a formatter on nameOptionElementManager; the String overloads
	 * write a picker's display text as-is.
	 */
	void setGender(int gender) {
		nameOptionElementManager.setGender(tvGender, gender);
	}

	void setGender(String gender) {
		nameOptionElementManager.setText(tvGender, gender);
	}

	/**
	 * Besides drawing the label, re-evaluates the twins-mode rows, which depend on the stored
	 * count in mode 9.
	 */
	void setWordCount(int count) {
		nameOptionElementManager.setWordCount(tvWordCount, count);
		setShowShuangMode();
	}

	void setWordCount(String count) {
		nameOptionElementManager.setText(tvWordCount, count);
		setShowShuangMode();
	}

	/**
	 * The birthday label comes from the argument, but both time views re-read the store, so
	 * callers should pass the stored option to keep them consistent.
	 */
	void setBirthday(NameOptionModel nameOption) {
		nameOptionElementManager.setBirthday(tvBirthday, nameOption);
		setSunTime(nameOptionManager.getNameOption());
		setPingSunTime(nameOptionManager.getNameOption());
	}

	void setProperty(String property) {
		nameOptionElementManager.setCutText(tvProperty, property);
	}

	void setCity(RegionGroupModel regionGroup) {
		nameOptionElementManager.setCity(tvCity, regionGroup);
	}

	void setZiFirst(String ziFirst) {
		nameOptionElementManager.setText(etZiFirst, ziFirst);
	}

	void setZiLast(String ziLast) {
		nameOptionElementManager.setText(etZiLast, ziLast);
	}

	/**
	 * The two shengdiao and the two wuxing labels are drawn through setUnlimitedTextView rather
	 * than plain setText.
	 */
	void setShengdiaoFirst(String shengdiaoFirst) {
		nameOptionElementManager.setUnlimitedTextView(tvShengdiaoFirst, shengdiaoFirst);
	}

	void setShengdiaoLast(String shengdiaoLast) {
		nameOptionElementManager.setUnlimitedTextView(tvShengdiaoLast, shengdiaoLast);
	}

	void setEnableAdvanceVisible(boolean enable) {
		nameOptionElementManager.setEnableAdvanceVisible(viewAdvance, enable);
	}

	/**
	 * Both judge labels share one formatter and differ only in the target view.
	 */
	void setBihuaJudgeFirst(int bihuaJudgeFirst) {
		nameOptionElementManager.setBihuaJudge(tvBihuaFirst, bihuaJudgeFirst);
	}

	void setBihuaJudgeLast(int bihuaJudgeLast) {
		nameOptionElementManager.setBihuaJudge(tvBihuaLast, bihuaJudgeLast);
	}

	void setBihuaFirst(String bihuaFirst) {
		nameOptionElementManager.setText(etBihuaFirst, bihuaFirst);
	}

	void setBihuaLast(String bihuaLast) {
		nameOptionElementManager.setText(etBihuaLast, bihuaLast);
	}

	void setWuxingFirst(String wuxingFirst) {
		nameOptionElementManager.setUnlimitedTextView(tvWuxingFirst, wuxingFirst);
	}

	void setWuxingLast(String wuxingLast) {
		nameOptionElementManager.setUnlimitedTextView(tvWuxingLast, wuxingLast);
	}

	void setPoemMode(String poemMode) {
		nameOptionElementManager.setText(tvPoemType, poemMode);
	}

	void setPoemMode(int poemMode) {
		nameOptionElementManager.setPoemMode(tvPoemType, poemMode);
	}

	void setShuangBaoType(String shuangBaoType) {
		nameOptionElementManager.setText(tvShuangBaoType, shuangBaoType);
	}

	void setShuangBaoType(int shuangBaoType) {
		nameOptionElementManager.setShuangType(tvShuangBaoType, shuangBaoType);
	}

	void setShuangMode(String shuangMode) {
		nameOptionElementManager.setText(tvShuangMode, shuangMode);
	}

	void setShuangMode(int shuangMode) {
		nameOptionElementManager.setShuangMode(tvShuangMode, shuangMode);
	}

	void setShuangbaoXianding(String shuangXianding) {
		nameOptionElementManager.setText(etXiangdingZi, shuangXianding);
	}

	/**
	 * Both overloads also re-run setShowSiziMode, so the father and mother rows follow the stored
	 * four-mode value after each change.
	 */
	void setSiziMode(String siziMode) {
		nameOptionElementManager.setText(tvSiziType, siziMode);
		setShowSiziMode();
	}

	void setSiziMode(int siziMode) {
		nameOptionElementManager.setSiziMode(tvSiziType, siziMode);
		setShowSiziMode();
	}

	void setFatherFirstName(String fatherFirstName) {
		nameOptionElementManager.setText(etFatherFirstName, fatherFirstName);
	}

	void setFatherLastName(String fatherLastName) {
		nameOptionElementManager.setText(etFatherLastName, fatherLastName);
	}

	void setMotherFirstName(String motherFirstName) {
		nameOptionElementManager.setText(etMotherFirstName, motherFirstName);
	}

	void setMotherLastName(String motherLastName) {
		nameOptionElementManager.setText(etMotherLastName, motherLastName);
	}

	/**
	 * Text is computed by NameOptionModel from the option passed in.
	 */
	void setSunTime(NameOptionModel nameOption) {
		tvRealTime.text(nameOption.getSunTime($));
	}

	void setPingSunTime(NameOptionModel nameOption) {
		tvPingTime.text(nameOption.getPingSunTime($));
	}

	/**
	 * Only mode 9 is affected. A stored count of 1 hides the limit-character and twins-mode rows,
	 * and 2 shows them. Any other count leaves them as they were.
	 */
	void setShowShuangMode() {

		if (mode == 9) {
			NameOptionModel nameOption = nameOptionManager.getNameOption();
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
	 * Only mode 8 is affected. Four-mode 3 shows only the father rows; any other value shows all
	 * four parent rows.
	 */
	void setShowSiziMode() {
		if (mode == 8) {
			NameOptionModel nameOption = nameOptionManager.getNameOption();

			if (nameOption.getFourMode() == 3) {
				viewFatherFirstName.visible(View.VISIBLE);
				viewFatherLastName.visible(View.VISIBLE);

				viewMotherFirstName.visible(View.GONE);
				viewMotherLastName.visible(View.GONE);
			} else {
				viewFatherFirstName.visible(View.VISIBLE);
				viewFatherLastName.visible(View.VISIBLE);
				viewMotherFirstName.visible(View.VISIBLE);
				viewMotherLastName.visible(View.VISIBLE);
			}
		}
	}

	/**
	 * Mode 11 and mode 10 both show viewXiaoEn, each with its own title string resource; every
	 * other mode hides it.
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
	 * May be called before or after the dialog is shown; passing null means finish just dismisses.
	 */
	public void setOnFliterListener(OnFliterListener onFliterListener) {
		this.onFliterListener = onFliterListener;
	}

	/**
	 * Each picker receives the currently stored value, as a String where the source needs one, so
	 * the list opens on the current choice. Selections return through the listeners set up in
	 * initSelectSource and initSelectMultipleSource.
	 */
	private void initClick() {
		viewTop.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement $) {
				dismiss();
			}
		});

		viewShengdiaoFirst.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectMultipleSourceManager.show(SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST, selectSourceDataManager.getShengdiaoSource(nameOptionManager.getNameOption().getShengdiao1()));
			}
		});

		viewShengdiaoLast.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectMultipleSourceManager.show(SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST, selectSourceDataManager.getShengdiaoSource(nameOptionManager.getNameOption().getShengdiao2()));
			}
		});

		viewWuxingFirst.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectMultipleSourceManager.show(SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST, selectSourceDataManager.getWuxingSource(nameOptionManager.getNameOption().getWuxing1()));
			}
		});

		viewWuxingLast.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectMultipleSourceManager.show(SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST, selectSourceDataManager.getWuxingSource(nameOptionManager.getNameOption().getWuxing2()));
			}
		});

		viewBihuaFirst.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				// Judge values are stored as ints and converted with String.valueOf for the source
				// lookup.
				selectSourceManager.show(SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST, selectSourceDataManager.getJudgeSource(String.valueOf(nameOptionManager.getNameOption().getJudge1())));
			}
		});
		viewBihuaLast.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectSourceManager.show(SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST, selectSourceDataManager.getJudgeSource(String.valueOf(nameOptionManager.getNameOption().getJudge2())));
			}
		});
		viewGender.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectSourceManager.show(SELECT_SOURCE_ACTION_GENDER, selectSourceDataManager.getSexSource(String.valueOf(nameOptionManager.getNameOption().getGender())));
			}
		});

		viewProperty.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				// The property list also depends on gender, so its options change after a gender
				// pick.
				selectMultipleSourceManager.show(SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY, selectSourceDataManager.getWordPropertySource(nameOptionManager.getNameOption().getGender(), nameOptionManager
						.getNameOption().getWordProperty()));
			}
		});

		btnFinish.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				// The listener is notified before dismiss. Choices were saved when each picker
				// closed, so this handler saves nothing.
				if (onFliterListener != null)
					onFliterListener.onClick();
				dismiss();
			}
		});

		viewWordCount.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectSourceManager.show(SELECT_SOURCE_ACTION_WORD_COUNT, selectSourceDataManager.getWordCountSource(String.valueOf(nameOptionManager.getNameOption().getCount())));
			}
		});

		viewPoem.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectSourceManager.show(SELECT_SOURCE_ACTION_POEM_MODE, selectSourceDataManager.getPoemModeSource(String.valueOf(nameOptionManager.getNameOption().getsMode())));
			}
		});

		viewShuangMode.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectSourceManager.show(SELECT_SOURCE_ACTION_SHUANG_MODE, selectSourceDataManager.getShuangbaoModeSource(String.valueOf(nameOptionManager.getNameOption().getTwinsMode())));

			}
		});

		viewShuangType.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectSourceManager.show(SELECT_SOURCE_ACTION_SHUANGBAO_TYPE, selectSourceDataManager.getShuangbaoTypeSource(String.valueOf(nameOptionManager.getNameOption().getTwinsType())));
			}
		});

		viewSiziMode.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement $) {
				selectSourceManager.show(SELECT_SOURCE_ACTION_SIZI_MODE, selectSourceDataManager.getSiziModeSource(String.valueOf(nameOptionManager.getNameOption().getFourMode())));
			}
		});

		etZiFirst.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				// Logs using NameActivity as the tag class, then selects the whole text so the
				// next keystroke replaces it.
				$.util.logDebug(NameActivity.class, "etZiFirst click");
				etZiFirst.toView(EditText.class).selectAll();
			}
		});

	}

	/**
	 * Supplies the layout resource used as this dialog's content.
	 */
	@Override
	public int onLayout() {
		return R.layout.part_name_fliter;
	}

}
