/*
 * Shows a paged list of generated names for one naming mode, with a slide-out panel of filter
 * options. The mode comes from the launching intent and decides the title, which option panels are
 * visible, and what a tapped list item does. Each option control saves through nameOptionManager
 * and then redraws its own label, so the saved option model holds the state that the labels and
 * sort highlights are drawn from. Loading goes through namedMain, which asks nameManager for one
 * page and feeds the result into the refresh manager created in initEvent; the sort buttons first
 * pass through checkPaixuPermission.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.injects.NameAdapterViewInject;
import com.lorvero.babyname.dialogs.PartNameFliterDialog;
import com.lorvero.babyname.dialogs.listeners.OnFliterListener;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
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
import com.lorvero.babyname.models.UserModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNSlipNavigation;
import com.sn.core.managers.SNRefreshManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNPullRefreshManagerListener;
import com.sn.interfaces.SNThreadDelayedListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;
import java.util.Calendar;

public class NameActivity extends BaseActivity {

	/**
	 * Callback that runs only after checkPaixuPermission has confirmed the user may change the
	 * sort order.
	 */
	interface OnPaixuPermissionListener {
		void onResult();
	}

	/**
	 * Holds the saved naming options; every click handler, selection listener and sort button
	 * reads from it and writes back to it.
	 */
	INameOptionManager nameOptionManager;
	INameModeManager nameModeManager;
	IIntentManager intentManager;
	INameManager nameManager;
	IUserManager userManager;
	ISwitchManager switchAdvance;
	ISwitchManager switchIgnoreGrade;
	INameOptionElementManager nameOptionElementManager;
	ISelectBirthdayManager selectBirthdayManager;
	ISelectRegionManager selectRegionManager;
	ISelectSourceDataManager selectSourceDataManager;
	ISelectSourceManager selectSourceManager;
	ISelectMultipleSourceManager selectMultipleSourceManager;
	ITongjiManager tongjiManager;
	/**
	 * Stays null until the refresh manager's onCreate callback in initEvent assigns it, and
	 * namedMain dereferences it, so no load may start before that callback.
	 */
	SNRefreshManager<NameModel> nameListManager;
	/**
	 * Naming mode. It stays at 1 until onInitNavBar copies INT_EXTRA_MODE, so any check made
	 * before then sees that default.
	 */
	int mode = 1;
	/**
	 * Intent extra key for the naming mode; onInitNavBar falls back to 1 when the extra is absent.
	 */
	public static final String INT_EXTRA_MODE = "INT_EXTRA_MODE";
	@SNInjectElement(id = R.id.lvName)
	SNElement lvName;
	@SNInjectElement(id = R.id.slipMain)
	SNElement slipMain;
	@SNInjectElement(id = R.id.viewWordCount)
	SNElement viewWordCount;
	@SNInjectElement(id = R.id.viewGender)
	SNElement viewGender;
	@SNInjectElement(id = R.id.viewProperty)
	SNElement viewProperty;
	@SNInjectElement(id = R.id.viewPoem)
	SNElement viewPoem;
	@SNInjectElement(id = R.id.btnShaiXuan)
	SNElement btnShaiXuan;
	@SNInjectElement(id = R.id.tvBirthday)
	SNElement tvBirthday;
	@SNInjectElement(id = R.id.tvGaofenPaixu)
	SNElement tvGaofenPaixu;
	@SNInjectElement(id = R.id.tvHaotingPaixu)
	SNElement tvHaotingPaixu;
	@SNInjectElement(id = R.id.tvWordCount)
	SNElement tvWordCount;
	@SNInjectElement(id = R.id.tvGender)
	SNElement tvGender;
	@SNInjectElement(id = R.id.tvProperty)
	SNElement tvProperty;
	@SNInjectElement(id = R.id.tvCity)
	SNElement tvCity;
	@SNInjectElement(id = R.id.etZiFirst)
	SNElement etZiFirst;
	@SNInjectElement(id = R.id.etZiLast)
	SNElement etZiLast;
	@SNInjectElement(id = R.id.viewBihuaFirst)
	SNElement viewBihuaFirst;
	@SNInjectElement(id = R.id.viewBihuaLast)
	SNElement viewBihuaLast;
	@SNInjectElement(id = R.id.tvBihuaFirst)
	SNElement tvBihuaFirst;
	@SNInjectElement(id = R.id.etBihuaFirst)
	SNElement etBihuaFirst;
	@SNInjectElement(id = R.id.etBihuaLast)
	SNElement etBihuaLast;
	@SNInjectElement(id = R.id.tvBihuaLast)
	SNElement tvBihuaLast;
	@SNInjectElement(id = R.id.tvShengdiaoFirst)
	SNElement tvShengdiaoFirst;
	@SNInjectElement(id = R.id.tvShengdiaoLast)
	SNElement tvShengdiaoLast;
	@SNInjectElement(id = R.id.viewShengdiaoLast)
	SNElement viewShengdiaoLast;
	@SNInjectElement(id = R.id.viewShengdiaoFirst)
	SNElement viewShengdiaoFirst;
	@SNInjectElement(id = R.id.viewWuxingFirst)
	SNElement viewWuxingFirst;
	@SNInjectElement(id = R.id.viewWuxingLast)
	SNElement viewWuxingLast;
	@SNInjectElement(id = R.id.tvWuxingFirst)
	SNElement tvWuxingFirst;
	@SNInjectElement(id = R.id.tvWuxingLast)
	SNElement tvWuxingLast;
	@SNInjectElement(id = R.id.viewGaoJi)
	SNElement viewGaoJi;
	@SNInjectElement(id = R.id.rlMain)
	SNElement rlMain;
	@SNInjectElement(id = R.id.etFirstName)
	SNElement etFirstName;
	@SNInjectElement(id = R.id.etLastName)
	SNElement etLastName;
	@SNInjectElement(id = R.id.viewCity)
	SNElement viewCity;
	@SNInjectElement(id = R.id.viewBirthday)
	SNElement viewBirthday;
	@SNInjectElement(id = R.id.btnFinish)
	SNElement btnFinish;
	@SNInjectElement(id = R.id.viewPaiXuBox)
	SNElement viewPaiXuBox;
	@SNInjectElement(id = R.id.viewAdvance)
	SNElement viewAdvance;
	@SNInjectElement(id = R.id.ivSwitchAdvance)
	SNElement ivSwitchAdvance;
	@SNInjectElement(id = R.id.ivSwitchIgnoreGrade)
	SNElement ivSwitchIgnoreGrade;
	@SNInjectElement(id = R.id.noNames)
	SNElement noNames;
	@SNInjectElement(id = R.id.viewShuang)
	SNElement viewShuang;
	@SNInjectElement(id = R.id.viewShuangXianding)
	SNElement viewShuangXianding;
	@SNInjectElement(id = R.id.viewShuangMode)
	SNElement viewShuangMode;
	@SNInjectElement(id = R.id.viewAdvanceXianDingZi)
	SNElement viewAdvanceXianDingZi;
	@SNInjectElement(id = R.id.tvPoemType)
	SNElement tvPoemType;
	@SNInjectElement(id = R.id.tvSiziType)
	SNElement tvSiziType;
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
	@SNInjectElement(id = R.id.etFatherFirstName)
	SNElement etFatherFirstName;
	@SNInjectElement(id = R.id.etFatherLastName)
	SNElement etFatherLastName;
	@SNInjectElement(id = R.id.etMotherFirstName)
	SNElement etMotherFirstName;
	@SNInjectElement(id = R.id.etMotherLastName)
	SNElement etMotherLastName;
	@SNInjectElement(id = R.id.tvRealTime)
	SNElement tvRealTime;
	@SNInjectElement(id = R.id.tvPingTime)
	SNElement tvPingTime;
	@SNInjectElement(id = R.id.tvShuangMode)
	SNElement tvShuangMode;
	@SNInjectElement(id = R.id.etXiangdingZi)
	SNElement etXiangdingZi;
	@SNInjectElement(id = R.id.tvShuangBaoType)
	SNElement tvShuangBaoType;
	@SNInjectElement(id = R.id.viewShuangType)
	SNElement viewShuangType;
	@SNInjectElement(id = R.id.viewSiziMode)
	SNElement viewSiziMode;
	@SNInjectElement(id = R.id.viewXiaoEn)
	SNElement viewXiaoEn;
	@SNInjectElement(id = R.id.tvXiaoEnTitle)
	SNElement tvXiaoEnTitle;
	@SNInjectElement(id = R.id.tvHaotingGaofenPaixu)
	SNElement tvHaotingGaofenPaixu;

	/**
	 * Action codes for the single-choice dialog. The code comes back in the
	 * OnSourceSelectedListener set in initSelectSource and picks which option is saved and which
	 * label is redrawn.
	 */
	final static int SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST = 0;

	final static int SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST = 1;

	final static int SELECT_SOURCE_ACTION_WORD_COUNT = 2;

	final static int SELECT_SOURCE_ACTION_GENDER = 3;

	final static int SELECT_SOURCE_ACTION_POEM_MODE = 4;

	final static int SELECT_SOURCE_ACTION_SHUANGBAO_TYPE = 5;

	final static int SELECT_SOURCE_ACTION_SHUANG_MODE = 6;

	final static int SELECT_SOURCE_ACTION_SIZI_MODE = 7;
	/**
	 * Used only when a list item is tapped in mode 9. The dialog offers the pair's two names, and
	 * the choice opens that name's detail page.
	 */
	final static int SELECT_SOURCE_ACTION_SHUANG_NAME_DETAIL = 8;

	/**
	 * Action codes for the multi-choice dialog. They reuse 0 to 4 like the single-choice codes.
	 * This causes no clash because each set is passed to its own manager and comes back through
	 * its own listener.
	 */
	final static int SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST = 0;

	final static int SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST = 1;

	final static int SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST = 2;

	final static int SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST = 3;

	final static int SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY = 4;

	/**
	 * Builds every manager from the shared factory. The two switch managers receive
	 * ivSwitchAdvance and ivSwitchIgnoreGrade, so those injected elements must already be set by
	 * this point. The birthday picker and the city picker both redraw through setBirthday, so a
	 * new city also refreshes the real and mean solar time labels.
	 */
	@Override
	public void onInitManager() {
		super.onInitManager();
		nameManager = ManagerFactory.instance($).createNameManager();
		userManager = ManagerFactory.instance($).createUserManager();
		nameOptionManager = ManagerFactory.instance($)
				.createNameOptionManager();
		nameModeManager = ManagerFactory.instance($).createNameModeManager();
		selectSourceDataManager = ManagerFactory.instance($)
				.createSelectSourceDataManager();
		intentManager = ManagerFactory.instance($).createIntentManager();
		tongjiManager = ManagerFactory.instance($).createTongjiManager();
		switchAdvance = ManagerFactory.instance($).createSwitchManager(
				ivSwitchAdvance);
		switchIgnoreGrade = ManagerFactory.instance($).createSwitchManager(
				ivSwitchIgnoreGrade);
		nameOptionElementManager = ManagerFactory.instance($)
				.createNameOptionElementManager();
		selectMultipleSourceManager = ManagerFactory.instance($)
				.createSelectMultipleSourceManager();
		selectSourceManager = ManagerFactory.instance($)
				.createSelectSourceManager();
		// Both listeners ignore the values passed to them and redraw from getNameOption, so they
		// rely on the picker having saved its choice before calling back.
		selectBirthdayManager = nameOptionElementManager.getSelectBirthday(
				tvBirthday, new OnSelectBirthdayListener() {

					@Override
					public void onSelectBirthday(Calendar date,
							boolean changeLunarSun) {
						NameActivity.this.setBirthday(NameActivity.this.nameOptionManager
								.getNameOption());
					}
				});
		selectRegionManager = nameOptionElementManager.getSelectCity(tvCity,
				new OnSelectRegionListener() {

					@Override
					public void onSelect(RegionGroupModel region) {
						NameActivity.this.setBirthday(NameActivity.this.nameOptionManager
								.getNameOption());
					}
				});
	}

	@Override
	public int onLayout() {
		return R.layout.activity_name;
	}

	/**
	 * Seeds the two sort flags before any control is drawn. A false flag means that sort is on
	 * (see initPaixuState). Logged-in users in mode 3 get both flags false. Logged-out users, and
	 * users without the gaofen sort permission, get both flags true. Permitted users outside mode
	 * 3 keep their saved flags. The init calls then wire events, mode visibility, both selector
	 * listeners and both switches, and initPaixuState paints the sort buttons from the seeded
	 * flags.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (UserModel.isLogin()) {
			// This matches only if onInitNavBar has already copied the intent extra; otherwise
			// mode still holds the default 1.
			if (mode == 3) {
				this.nameOptionManager.saveGoodSoundRandom(false);
				this.nameOptionManager.saveSourceRandom(false);
			} else if (!UserModel.getCurrentUser()
					.hasGaoFenPaiXuPermission()) {
				this.nameOptionManager.saveGoodSoundRandom(true);
				this.nameOptionManager.saveSourceRandom(true);
			}

		} else {
			this.nameOptionManager.saveGoodSoundRandom(true);
			this.nameOptionManager.saveSourceRandom(true);
		}
		// initEvent registers the refresh manager. Its onCreate callback assigns nameListManager
		// and schedules the first load, so the calls after it only touch views and saved options.
		this.initEvent();
		this.initNameModeShowHide();
		this.initSelectSource();
		this.initSelectMultipleSource();
		this.initSwitchAdvance();
		this.initSwitchIgnoreGrade();
		this.initPaixuState();
		this.initClick();

	}

	/**
	 * Attaches every click handler. Each of the three sort buttons passes through
	 * checkPaixuPermission, rewrites the two sort flags, repaints the highlight, records its event
	 * through tongjiManager and reloads from page 1 with the loading overlay. The option rows open
	 * a single-choice or multi-choice dialog built from the currently saved value. The choice
	 * returns through the listeners set in initSelectSource and initSelectMultipleSource.
	 */
	private void initClick() {
		this.tvHaotingPaixu.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this
						.checkPaixuPermission(new OnPaixuPermissionListener() {

							@Override
							public void onResult() {
								// Turns the goodSoundRandom sort on, or off when it is already the
								// only one on. Trace of (sourceRandom, goodSoundRandom): (true,
								// true) ends as (true, false) and highlights this button; (true,
								// false) ends as (true, true), so no sort is on; (false, true)
								// ends as (true, false). For (false, false), goodSoundRandom is
								// first set true so the toggle below lands on (true, false)
								// instead of (true, true).
								if (!NameActivity.this.nameOptionManager
										.getNameOption().getSourceRandom()
										&& !NameActivity.this.nameOptionManager
												.getNameOption()
												.isGoodSoundRandom()) {
									NameActivity.this.nameOptionManager
											.saveGoodSoundRandom(true);
								}
								NameActivity.this.nameOptionManager
										.saveSourceRandom(true);
								// The toggle reads the flag back through getNameOption, so it
								// relies on each preceding save being visible there immediately.
								NameActivity.this.nameOptionManager
										.saveGoodSoundRandom(!NameActivity.this.nameOptionManager
												.getNameOption()
												.isGoodSoundRandom());
								NameActivity.this.initPaixuState();
								NameActivity.this.tongjiManager.event("248");
								NameActivity.this.named(true, true, false);
							}
						});
			}
		});
		this.tvGaofenPaixu.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this
						.checkPaixuPermission(new OnPaixuPermissionListener() {

							@Override
							public void onResult() {
								// Mirror of the previous button for sourceRandom. (true, true)
								// becomes (false, true) and highlights tvGaofenPaixu; (false,
								// true) becomes (true, true); (true, false) becomes (false, true).
								// For (false, false), sourceRandom is first set true so the toggle
								// lands on (false, true).
								if (!NameActivity.this.nameOptionManager
										.getNameOption().getSourceRandom()
										&& !NameActivity.this.nameOptionManager
												.getNameOption()
												.isGoodSoundRandom()) {
									NameActivity.this.nameOptionManager
											.saveSourceRandom(true);
								}
								NameActivity.this.nameOptionManager
										.saveSourceRandom(!NameActivity.this.nameOptionManager
												.getNameOption()
												.getSourceRandom());
								NameActivity.this.nameOptionManager
										.saveGoodSoundRandom(true);
								NameActivity.this.initPaixuState();
								NameActivity.this.tongjiManager.event("249");
								NameActivity.this.named(true, true, false);
							}
						});

			}
		});
		this.tvHaotingGaofenPaixu.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {

				NameActivity.this
						.checkPaixuPermission(new OnPaixuPermissionListener() {

							@Override
							public void onResult() {
								// Both flags false means the combined sort is on, so this switches
								// everything off with (true, true). Any other state switches to
								// the combined sort with (false, false).
								if (!NameActivity.this.nameOptionManager
										.getNameOption().getSourceRandom()
										&& !NameActivity.this.nameOptionManager
												.getNameOption()
												.isGoodSoundRandom()) {
									NameActivity.this.nameOptionManager
											.saveSourceRandom(true);
									NameActivity.this.nameOptionManager
											.saveGoodSoundRandom(true);
								} else {
									NameActivity.this.nameOptionManager
											.saveSourceRandom(false);
									NameActivity.this.nameOptionManager
											.saveGoodSoundRandom(false);
								}
								NameActivity.this.initPaixuState();
								NameActivity.this.tongjiManager.event("250");
								NameActivity.this.named(true, true, false);
							}
						});

			}
		});
		this.btnShaiXuan.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				// The dialog gets the current mode. Its confirm goes straight to namedMain and
				// reloads page 1 with loading shown, without the sort permission check.
				PartNameFliterDialog partNameFliterDialog = new PartNameFliterDialog(
						NameActivity.this.$.getContext(),
						NameActivity.this.mode);
				partNameFliterDialog
						.setOnFliterListener(new OnFliterListener() {

							@Override
							public void onClick() {
								NameActivity.this.namedMain(true, true);

							}
						});
				partNameFliterDialog.show();
			}
		});
		// Each shengdiao and wuxing row opens the multi-choice dialog with its own action code and
		// a source built from the value saved for that character. The listener in
		// initSelectMultipleSource uses the code to decide which field to save.
		this.viewShengdiaoFirst.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectMultipleSourceManager
						.show(NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST,
								NameActivity.this.selectSourceDataManager
										.getShengdiaoSource(NameActivity.this.nameOptionManager
												.getNameOption()
												.getShengdiao1()));
			}
		});
		this.viewShengdiaoLast.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectMultipleSourceManager
						.show(NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST,
								NameActivity.this.selectSourceDataManager
										.getShengdiaoSource(NameActivity.this.nameOptionManager
												.getNameOption()
												.getShengdiao2()));
			}
		});
		this.viewWuxingFirst.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectMultipleSourceManager
						.show(NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST,
								NameActivity.this.selectSourceDataManager
										.getWuxingSource(NameActivity.this.nameOptionManager
												.getNameOption().getWuxing1()));
			}
		});
		this.viewWuxingLast.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {

				NameActivity.this.selectMultipleSourceManager
						.show(NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST,
								NameActivity.this.selectSourceDataManager
										.getWuxingSource(NameActivity.this.nameOptionManager
												.getNameOption().getWuxing2()));
			}
		});
		// The bihua rows pass the saved int judge value as a string. The single-choice listener
		// saves the chosen item's int back through saveJudge1 or saveJudge2.
		this.viewBihuaFirst.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectSourceManager
						.show(NameActivity.SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST,
								NameActivity.this.selectSourceDataManager
										.getJudgeSource(String
												.valueOf(NameActivity.this.nameOptionManager
														.getNameOption()
														.getJudge1())));
			}
		});
		this.viewBihuaLast.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectSourceManager
						.show(NameActivity.SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST,
								NameActivity.this.selectSourceDataManager
										.getJudgeSource(String
												.valueOf(NameActivity.this.nameOptionManager
														.getNameOption()
														.getJudge2())));
			}
		});
		// Gender choices are built from the saved gender. A new choice also rebuilds the property
		// label, because property choices depend on gender.
		this.viewGender.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectSourceManager
						.show(NameActivity.SELECT_SOURCE_ACTION_GENDER,
								NameActivity.this.selectSourceDataManager
										.getSexSource(String
												.valueOf(NameActivity.this.nameOptionManager
														.getNameOption()
														.getGender())));
			}
		});
		// Property choices depend on both the saved gender and the saved property. Their labels,
		// not their values, are shown after selection.
		this.viewProperty.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {

				NameActivity.this.selectMultipleSourceManager
						.show(NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY,
								NameActivity.this.selectSourceDataManager
										.getWordPropertySource(
												NameActivity.this.nameOptionManager
														.getNameOption()
														.getGender(),
												NameActivity.this.nameOptionManager
														.getNameOption()
														.getWordProperty()));
			}
		});
		// Closes the slide-out filter panel, then reloads from page 1 with loading shown. Like the
		// filter dialog, this path skips checkPaixuPermission.
		this.btnFinish.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.slipMain.closeSlipMenu();
				NameActivity.this.namedMain(true, true);
			}
		});
		// The saved count is an int and is stringified for the source builder. The choice returns
		// through setWordCount, which also re-runs setShowShuangMode.
		this.viewWordCount.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectSourceManager
						.show(NameActivity.SELECT_SOURCE_ACTION_WORD_COUNT,
								NameActivity.this.selectSourceDataManager
										.getWordCountSource(String
												.valueOf(NameActivity.this.nameOptionManager
														.getNameOption()
														.getCount())));
			}
		});
		// The poem, shuang mode, shuang type and sizi mode rows follow the same pattern. Each has
		// its own single-choice action code and saved int value.
		this.viewPoem.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectSourceManager
						.show(NameActivity.SELECT_SOURCE_ACTION_POEM_MODE,
								NameActivity.this.selectSourceDataManager
										.getPoemModeSource(String
												.valueOf(NameActivity.this.nameOptionManager
														.getNameOption()
														.getsMode())));
			}
		});
		this.viewShuangMode.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectSourceManager
						.show(NameActivity.SELECT_SOURCE_ACTION_SHUANG_MODE,
								NameActivity.this.selectSourceDataManager
										.getShuangbaoModeSource(String
												.valueOf(NameActivity.this.nameOptionManager
														.getNameOption()
														.getTwinsMode())));
			}
		});
		this.viewShuangType.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectSourceManager
						.show(NameActivity.SELECT_SOURCE_ACTION_SHUANGBAO_TYPE,
								NameActivity.this.selectSourceDataManager
										.getShuangbaoTypeSource(String
												.valueOf(NameActivity.this.nameOptionManager
														.getNameOption()
														.getTwinsType())));
			}
		});
		this.viewSiziMode.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.selectSourceManager
						.show(NameActivity.SELECT_SOURCE_ACTION_SIZI_MODE,
								NameActivity.this.selectSourceDataManager
										.getSiziModeSource(String
												.valueOf(NameActivity.this.nameOptionManager
														.getNameOption()
														.getFourMode())));
			}
		});

		// Selects the whole field on tap, so typing replaces the existing character instead of
		// appending to it.
		this.etZiFirst.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				NameActivity.this.$.util.logDebug(NameActivity.class,
						"etZiFirst click");
				NameActivity.this.etZiFirst.toView(EditText.class).selectAll();
			}
		});

	}

	/**
	 * Shared by pull-to-refresh, load-more, the first load and the sort buttons. It passes
	 * isRefresh and openLoading on to namedMain.
	 */
	void named(boolean isRefresh, boolean openLoading, boolean isSilent) {
		if (UserModel.isLogin()) {
			UserModel.getCurrentUser().hasZhonghePermission();
		}
		this.namedMain(isRefresh, openLoading);
	}

	/**
	 * Requests one page of names for the current mode and feeds it into nameListManager. With
	 * isRefresh, the manager is reset to page 1 and the list is replaced; otherwise results are
	 * appended. The page sent to nameManager is zero-based: after a refresh the manager is on page
	 * 1, so the request asks for page 0. This must not run before the refresh manager's onCreate
	 * callback has assigned nameListManager.
	 */
	void namedMain(final boolean isRefresh, final boolean openLoading) {
		if (isRefresh) {
			this.nameListManager.setPage(1);
		}
		// The overlay is closed in the result only when it was opened here, which keeps open and
		// close calls paired.
		if (openLoading) {
			this.$.openLoading();
		}
		// Hides the empty-state view first. Each result branch below decides whether to show it
		// again.
		this.noNames.visible(View.GONE);
		this.nameManager.named(this.nameListManager.getPage() - 1, this.mode,
				new AsyncManagerListener() {

					@Override
					public void onResult(AsyncManagerResult asyncResult) {
						if (openLoading) {
							NameActivity.this.$.closeLoading();
						}
						if (asyncResult.isSuccess()) {
							ArrayList names = asyncResult
									.getResult(ArrayList.class);
							// An empty page clears the list only on refresh, so load-more keeps
							// the pages already shown. This branch reports done() to the refresh
							// manager, where the other branches report success().
							if (names.size() == 0) {
								if (isRefresh) {
									NameActivity.this.nameListManager
											.setData(null);
								}
								NameActivity.this.noNames.visible(View.VISIBLE);
								NameActivity.this.noNames.text(NameActivity.this.$
										.stringResId(R.string.meiyoumingzi));
								NameActivity.this.nameListManager.done();
							} else {
								if (isRefresh) {
									NameActivity.this.nameListManager
											.setData(names);
								} else {
									NameActivity.this.nameListManager
											.addData(names);
								}
								NameActivity.this.nameListManager.success();
							}
						} else {
							// On failure, a refresh clears the stale list, the manager is still
							// told success(), and the result's message fills the empty-state view.
							if (isRefresh) {
								NameActivity.this.nameListManager.setData(null);
							}
							NameActivity.this.nameListManager.success();
							NameActivity.this.noNames.visible(View.VISIBLE);
							NameActivity.this.noNames.text(asyncResult
									.getMessage());
						}
					}
				});
	}

	/**
	 * Paints the three sort buttons from the two saved flags, where false means that sort is on.
	 * (false, false) highlights tvHaotingGaofenPaixu. sourceRandom false alone highlights
	 * tvGaofenPaixu. goodSoundRandom false alone highlights tvHaotingPaixu. (true, true) leaves
	 * all three grey.
	 */
	void initPaixuState() {
		int defaultColor = Color.rgb(0x88, 0x88, 0x88);
		int defaultNaviColor = Color.rgb(0x0b, 0x98, 0x78);
		boolean sourceRandom = this.nameOptionManager.getNameOption()
				.getSourceRandom();
		boolean goodSoundRnadom = this.nameOptionManager.getNameOption()
				.isGoodSoundRandom();
		this.$.util.logInfo(NameActivity.class,
				this.$.util.strFormat("分数：{0},好听：{1}", sourceRandom,
						goodSoundRnadom));
		if (!sourceRandom && !goodSoundRnadom) {
			this.tvHaotingGaofenPaixu.textColor(defaultNaviColor);
			this.tvHaotingPaixu.textColor(defaultColor);
			this.tvGaofenPaixu.textColor(defaultColor);
		} else {
			if (!sourceRandom) {
				this.tvHaotingGaofenPaixu.textColor(defaultColor);
				this.tvHaotingPaixu.textColor(defaultColor);
				this.tvGaofenPaixu.textColor(defaultNaviColor);
			} else {
				if (!goodSoundRnadom) {
					this.tvHaotingGaofenPaixu.textColor(defaultColor);
					this.tvHaotingPaixu.textColor(defaultNaviColor);
					this.tvGaofenPaixu.textColor(defaultColor);
				} else {
					this.tvHaotingGaofenPaixu.textColor(defaultColor);
					this.tvHaotingPaixu.textColor(defaultColor);
					this.tvGaofenPaixu.textColor(defaultColor);
				}
			}
		}
	}

	/**
	 * First resets every mode-dependent panel to a baseline, then shows the panels for the current
	 * mode. Modes 0 to 3 get the sort box and 4 to 7 the poem row. Mode 8 gets the sizi panel.
	 * Mode 9 gets the shuang panel, with the fixed-character field and gender row hidden. Modes 10
	 * and 11 get viewXiaoEn, with word count, property and both advanced sections hidden. Any
	 * other mode keeps the baseline, with no sort box and no mode panel.
	 */
	void initNameModeShowHide() {
		this.viewAdvance.visible(View.VISIBLE);
		this.viewGaoJi.visible(View.VISIBLE);
		this.viewWordCount.visible(View.VISIBLE);
		this.viewProperty.visible(View.VISIBLE);
		this.viewXiaoEn.visible(View.GONE);
		this.viewShuang.visible(View.GONE);
		this.viewSizi.visible(View.GONE);
		this.viewPoem.visible(View.GONE);
		this.viewPaiXuBox.visible(View.GONE);
		switch (this.mode) {
		case 0:
		case 1:
		case 2:
		case 3:
			this.viewPaiXuBox.visible(View.VISIBLE);
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			this.viewPoem.visible(View.VISIBLE);
			break;
		case 8:
			this.viewSizi.visible(View.VISIBLE);
			break;
		case 9:
			this.viewShuang.visible(View.VISIBLE);
			this.viewAdvanceXianDingZi.visible(View.GONE);
			this.viewGender.visible(View.GONE);
			break;
		case 10:
		case 11:
			this.setShowXiaoMingOrYingWenMode();
			this.viewWordCount.visible(View.GONE);
			this.viewProperty.visible(View.GONE);
			this.viewGaoJi.visible(View.GONE);
			this.viewAdvance.visible(View.GONE);
			break;
		}
	}

	/**
	 * Saves a multi-choice result. valueToString joins the chosen values for storage, and
	 * textToString joins their labels. The wuxing and shengdiao rows display the joined values,
	 * while the property row displays the joined labels.
	 */
	void initSelectMultipleSource() {
		this.selectMultipleSourceManager
				.setOnSelected(new OnSelectMultipleSourceListener() {

					@Override
					public void onSelected(int action,
							ArrayList<SelectItemModel> models) {
						String value = NameActivity.this.selectSourceDataManager
								.valueToString(models);
						String text = NameActivity.this.selectSourceDataManager
								.textToString(models);
						switch (action) {
						case NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_WUXING_FIRST:
							NameActivity.this.nameOptionManager.saveWuxing1(value);
							NameActivity.this.setWuxingFirst(value);
							break;
						case NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_WUXING_LAST:
							NameActivity.this.nameOptionManager.saveWuxing2(value);
							NameActivity.this.setWuxingLast(value);
							break;
						case NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_FIRST:
							NameActivity.this.nameOptionManager
									.saveShengdiao1(value);
							NameActivity.this.setShengdiaoFirst(value);
							break;
						case NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_SHENGDIAO_LAST:
							NameActivity.this.nameOptionManager
									.saveShengdiao2(value);
							NameActivity.this.setShengdiaoLast(value);
							break;
						case NameActivity.SELECT_MULTIPLE_SOURCE_ACTION_PROPERTY:
							NameActivity.this.nameOptionManager.saveProperty(value);
							NameActivity.this.setProperty(text);
							break;
						}
					}
				});
	}

	/**
	 * Seeds the switch from the saved flag and sets the advanced panel's visibility before
	 * attaching the listener, so the seeding cannot fire this listener's save. Later toggles save
	 * and update visibility together.
	 */
	void initSwitchAdvance() {
		this.switchAdvance.setChecked(this.nameOptionManager.getNameOption()
				.isEnableAdvanced());
		this.setEnableAdvanceVisible(this.switchAdvance.getChecked());
		this.switchAdvance.setOnChangeListener(new OnChangeListener() {

			@Override
			public void onChange(boolean checked) {
				NameActivity.this.nameOptionManager.saveEnableAdvanced(checked);
				NameActivity.this.setEnableAdvanceVisible(checked);
			}
		});
	}

	/**
	 * Uses the same seeding order as initSwitchAdvance. The ignore-grade flag is only saved; no
	 * view here changes with it.
	 */
	void initSwitchIgnoreGrade() {
		this.switchIgnoreGrade.setChecked(this.nameOptionManager
				.getNameOption().isIgnoreGrade());
		this.switchIgnoreGrade.setOnChangeListener(new OnChangeListener() {

			@Override
			public void onChange(boolean checked) {
				NameActivity.this.nameOptionManager.saveIgnoreGrade(checked);
			}
		});
	}

	/**
	 * Saves a single-choice result by action code. The item's int value goes into the option model
	 * and the label is redrawn, mostly from the item's text. The bihua rows instead redraw from
	 * the int through setBihuaJudge.
	 */
	void initSelectSource() {
		this.selectSourceManager.setOnSelected(new OnSourceSelectedListener() {

			@Override
			public void onSelected(int action, int position,
					SelectItemModel model) {
				switch (action) {
				case SELECT_SOURCE_ACTION_BIHUA_JUDGE_FIRST:
					NameActivity.this.nameOptionManager.saveJudge1(model
							.getValueInt());
					NameActivity.this.setBihuaJudgeFirst(model.getValueInt());
					break;
				case SELECT_SOURCE_ACTION_BIHUA_JUDGE_LAST:
					NameActivity.this.nameOptionManager.saveJudge2(model
							.getValueInt());
					NameActivity.this.setBihuaJudgeLast(model.getValueInt());
					break;
				case SELECT_SOURCE_ACTION_WORD_COUNT:
					NameActivity.this.nameOptionManager.saveCount(model
							.getValueInt());
					NameActivity.this.setWordCount(model.getText());
					break;
				case SELECT_SOURCE_ACTION_GENDER:
					NameActivity.this.nameOptionManager.saveGender(model
							.getValueInt());
					NameActivity.this.setGender(model.getText());
					// Property choices are built per gender, so after a gender change the property
					// label is rebuilt from the saved property under the new gender.
					NameActivity.this.setProperty(NameActivity.this
							.getProperty());
					break;
				case SELECT_SOURCE_ACTION_POEM_MODE:
					NameActivity.this.nameOptionManager.saveSMode(model
							.getValueInt());
					NameActivity.this.setPoemMode(model.getText());
					break;
				case SELECT_SOURCE_ACTION_SHUANGBAO_TYPE:
					NameActivity.this.nameOptionManager.saveTwinsType(model
							.getValueInt());
					NameActivity.this.setShuangBaoType(model.getText());
					break;
				case SELECT_SOURCE_ACTION_SHUANG_MODE:
					NameActivity.this.nameOptionManager.saveTwinsMode(model
							.getValueInt());
					NameActivity.this.setShuangMode(model.getText());
					break;
				case SELECT_SOURCE_ACTION_SIZI_MODE:
					NameActivity.this.nameOptionManager.saveFourMode(model
							.getValueInt());
					NameActivity.this.setSiziMode(model.getText());
					break;
				// Reached from a list tap in mode 9. A NameModel is built from the chosen name,
				// the saved first name and named mode 9, then opened on the detail page.
				case SELECT_SOURCE_ACTION_SHUANG_NAME_DETAIL:
					NameModel nameModel = new NameModel(NameActivity.this.$);
					nameModel.setName(model.getText());
					nameModel.setNameFirstName(NameActivity.this.nameOptionManager.getNameOption().getFirstName());
					nameModel.setNamedMode(9);
					NameActivity.this.goNameDetail(nameModel);
					break;
				}
			}
		});
	}

	/**
	 * Builds the property choices for the saved gender and property, keeps only the selected ones,
	 * and joins their labels for the property row.
	 */
	String getProperty() {
		ArrayList<SelectItemModel> source = this.selectSourceDataManager
				.getWordPropertySource(this.nameOptionManager.getNameOption()
						.getGender(), this.nameOptionManager.getNameOption()
						.getWordProperty());
		source = this.selectSourceDataManager.getSelectedSource(source);
		return this.selectSourceDataManager.textToString(source);
	}

	/**
	 * Each setter below redraws one control through nameOptionElementManager. A few of them also
	 * refresh visibility or labels that depend on that control.
	 */
	void setFirstName(String firstName) {
		this.nameOptionElementManager.setText(this.etFirstName, firstName);
	}

	void setLastName(String lastName) {
		this.nameOptionElementManager.setText(this.etLastName, lastName);
	}

	void setGender(int value) {
		this.nameOptionElementManager.setGender(this.tvGender, value);
	}

	void setGender(String gender) {
		this.nameOptionElementManager.setText(this.tvGender, gender);
	}

	/**
	 * A word count change also re-evaluates the shuang rows, because their visibility depends on
	 * the saved count.
	 */
	void setWordCount(int value) {
		this.nameOptionElementManager.setWordCount(this.tvWordCount, value);
		this.setShowShuangMode();
	}

	void setWordCount(String wordCount) {
		this.nameOptionElementManager.setText(this.tvWordCount, wordCount);
		this.setShowShuangMode();
	}

	/**
	 * Redraws the birthday from the given option. The two solar time labels are read from the
	 * option manager's current option instead.
	 */
	void setBirthday(NameOptionModel option) {
		this.nameOptionElementManager.setBirthday(this.tvBirthday, option);
		this.setSunTime(this.nameOptionManager.getNameOption());
		this.setPingSunTime(this.nameOptionManager.getNameOption());
	}

	void setProperty(String text) {
		this.nameOptionElementManager.setCutText(this.tvProperty, text);
	}

	void setCity(RegionGroupModel region) {
		this.nameOptionElementManager.setCity(this.tvCity, region);
	}

	void setZiFirst(String ziFirst) {
		this.nameOptionElementManager.setText(this.etZiFirst, ziFirst);
	}

	void setZiLast(String ziLast) {
		this.nameOptionElementManager.setText(this.etZiLast, ziLast);
	}

	void setShengdiaoFirst(String shengdiao) {
		this.nameOptionElementManager.setUnlimitedTextView(this.tvShengdiaoFirst,
				shengdiao);
	}

	void setShengdiaoLast(String shengdiao) {
		this.nameOptionElementManager.setUnlimitedTextView(this.tvShengdiaoLast,
				shengdiao);
	}

	void setEnableAdvanceVisible(boolean enable) {
		this.nameOptionElementManager.setEnableAdvanceVisible(this.viewAdvance,
				enable);
	}

	void setBihuaJudgeFirst(int value) {
		this.nameOptionElementManager.setBihuaJudge(this.tvBihuaFirst, value);
	}

	void setBihuaJudgeLast(int value) {
		this.nameOptionElementManager.setBihuaJudge(this.tvBihuaLast, value);
	}

	void setBihuaFirst(String bihua) {
		this.nameOptionElementManager.setText(this.etBihuaFirst, bihua);
	}

	void setBihuaLast(String bihua) {
		this.nameOptionElementManager.setText(this.etBihuaLast, bihua);
	}

	void setWuxingFirst(String wuxing) {
		this.nameOptionElementManager.setUnlimitedTextView(this.tvWuxingFirst,
				wuxing);
	}

	void setWuxingLast(String wuxing) {
		this.nameOptionElementManager.setUnlimitedTextView(this.tvWuxingLast,
				wuxing);
	}

	void setPoemMode(String poem) {
		this.nameOptionElementManager.setText(this.tvPoemType, poem);
	}

	void setPoemMode(int value) {
		this.nameOptionElementManager.setPoemMode(this.tvPoemType, value);
	}

	void setShuangBaoType(String text) {
		this.nameOptionElementManager.setText(this.tvShuangBaoType, text);
	}

	void setShuangBaoType(int value) {
		this.nameOptionElementManager.setShuangType(this.tvShuangBaoType, value);
	}

	void setShuangMode(String text) {
		this.nameOptionElementManager.setText(this.tvShuangMode, text);
	}

	/**
	 * Inside this method, mode is the parameter, not this.mode.
	 */
	void setShuangMode(int mode) {
		this.nameOptionElementManager.setShuangMode(this.tvShuangMode, mode);
	}

	void setShuangbaoXianding(String xianding) {
		this.nameOptionElementManager.setText(this.etXiangdingZi, xianding);
	}

	void setSiziMode(String text) {
		this.nameOptionElementManager.setText(this.tvSiziType, text);
		this.setShowSiziMode();
	}

	/**
	 * Also re-evaluates which parent-name fields show, because that depends on the saved sizi
	 * mode.
	 */
	void setSiziMode(int mode) {
		this.nameOptionElementManager.setSiziMode(this.tvSiziType, mode);
		this.setShowSiziMode();
	}

	void setFatherFirstName(String name) {
		this.nameOptionElementManager.setText(this.etFatherFirstName, name);
	}

	void setFatherLastName(String name) {
		this.nameOptionElementManager.setText(this.etFatherLastName, name);
	}

	void setMotherFirstName(String name) {
		this.nameOptionElementManager.setText(this.etMotherFirstName, name);
	}

	void setMotherLastName(String name) {
		this.nameOptionElementManager.setText(this.etMotherLastName, name);
	}

	void setSunTime(NameOptionModel option) {
		this.tvRealTime.text(option.getSunTime(this.$));
	}

	void setPingSunTime(NameOptionModel option) {
		this.tvPingTime.text(option.getPingSunTime(this.$));
	}

	/**
	 * Acts only in mode 9. A saved count of 1 hides the fixed-character and shuang mode rows, a
	 * count of 2 shows them, and any other count leaves them as they were.
	 */
	void setShowShuangMode() {
		if (this.mode == 9) {
			NameOptionModel nameOptionModel = this.nameOptionManager
					.getNameOption();
			if (nameOptionModel.getCount() == 1) {
				this.viewShuangXianding.visible(View.GONE);
				this.viewShuangMode.visible(View.GONE);
			} else {
				if (nameOptionModel.getCount() == 2) {
					this.viewShuangXianding.visible(View.VISIBLE);
					this.viewShuangMode.visible(View.VISIBLE);
				}
			}

		}
	}

	/**
	 * Acts only in mode 8. Sizi mode 3 shows only the father's name fields; any other value shows
	 * both parents' fields.
	 */
	void setShowSiziMode() {
		if (this.mode == 8) {
			if (this.nameOptionManager.getNameOption().getFourMode() == 3) {
				this.viewFatherFirstName.visible(View.VISIBLE);
				this.viewFatherLastName.visible(View.VISIBLE);
				this.viewMotherFirstName.visible(View.GONE);
				this.viewMotherLastName.visible(View.GONE);
			} else {
				this.viewFatherFirstName.visible(View.VISIBLE);
				this.viewFatherLastName.visible(View.VISIBLE);
				this.viewMotherFirstName.visible(View.VISIBLE);
				this.viewMotherLastName.visible(View.VISIBLE);
			}
		}
	}

	/**
	 * Modes 11 and 10 show viewXiaoEn, each with its own title string; any other mode hides it.
	 */
	void setShowXiaoMingOrYingWenMode() {
		if (this.mode == 11) {
			this.viewXiaoEn.visible(View.VISIBLE);
			this.tvXiaoEnTitle.text(this.$.stringResId(R.string.xiaoming_select));
		} else if (this.mode == 10) {
			this.viewXiaoEn.visible(View.VISIBLE);
			this.tvXiaoEnTitle.text(this.$.stringResId(R.string.yingwen_select));
		} else {
			this.viewXiaoEn.visible(View.GONE);
		}
	}

	/**
	 * The detail screen receives both the current mode and the tapped name.
	 */
	void goNameDetail(NameModel model) {
		Intent intent = this.intentManager.instanceNameDetailActivityIntent(
				this.mode, model);
		this.startActivityAnimate(intent);
	}

	/**
	 * This is the only place mode is assigned. It must be read before the title is drawn, because
	 * the title text comes from nameModeManager for that mode.
	 */
	@Override
	public void onInitNavBar() {
		super.onInitNavBar();
		this.mode = this.getIntent().getIntExtra(NameActivity.INT_EXTRA_MODE,
				1);
		this.showNavBar();
		this.navTitleBar.showNavBack();
		this.navTitleBar.showNavTitle(this.nameModeManager
				.getModeName(this.mode));
	}

	/**
	 * Creates the pull-to-refresh manager on rlMain. Pull-to-refresh reloads page 1 and load-more
	 * appends the next page, both without the loading overlay. nameListManager is first assigned
	 * in its onCreate callback, so list binding, item clicks and the first load all wait for that
	 * callback. Afterwards, the birthday and city pickers and each text field are bound to the
	 * option element manager.
	 */
	private void initEvent() {
		this.$.createRefreshManager(this.rlMain, 50,
				new SNPullRefreshManagerListener() {

					@Override
					public void onRefresh(SNRefreshManager manager) {
						NameActivity.this.named(true, false, true);
					}

					@Override
					public void onLoadMore(SNRefreshManager manager) {
						NameActivity.this.named(false, false, true);
					}

					@Override
					public void onCreate(
							SNRefreshManager nameListRefreshManager) {
						NameActivity.this.nameListManager = nameListRefreshManager;
						NameActivity.this.lvName.bindListAdapter(
								nameListRefreshManager,
								R.layout.adapter_lv_name_item,
								NameAdapterViewInject.class);
						NameActivity.this.lvName
								.itemClick(new SNAdapterOnItemClickListener() {

									@Override
									public void onItemClick(
											SNAdapterViewInject inject) {
										NameActivity.this.$.util.logDebug(
												NameActivity.class,
												"pos="
														+ inject.getPos());
										NameModel nameModel = inject
												.getData(NameModel.class);
										// Tap handling depends on mode. Mode 9 offers the pair's
										// two names in a single-choice dialog that leads to
										// SELECT_SOURCE_ACTION_SHUANG_NAME_DETAIL. Modes 11 and 10
										// show a 3000 ms toast with the formatted name and
										// meaning, plus wuxing for mode 10, with lines joined by
										// CRLF. Every other mode opens the detail page.
										if (NameActivity.this.mode == 9) {
											ArrayList<SelectItemModel> items = new ArrayList<SelectItemModel>();
											items.add(new SelectItemModel(nameModel.getFirstName(),
													nameModel.getFirstName()));
											items.add(new SelectItemModel(nameModel.getLastName(),
													nameModel.getLastName()));
											NameActivity.this.selectSourceManager.show(
													SELECT_SOURCE_ACTION_SHUANG_NAME_DETAIL,
													items);
										} else if (NameActivity.this.mode == 11) {
											String name = NameActivity.this.$.util.strFormat(NameActivity.this.$.stringResId(R.string.nameactivity_xiaoming), nameModel.getName());
											String meaning = NameActivity.this.$.util.strFormat(NameActivity.this.$.stringResId(R.string.nameactivity_yuyi), nameModel.getMeaning());
											NameActivity.this.$.toast(name + "\r\n" + meaning, 3000);
										} else if (NameActivity.this.mode == 10) {
											String name = NameActivity.this.$.util.strFormat(NameActivity.this.$.stringResId(R.string.nameactivity_yingwenming), nameModel.getName());
											String meaning = NameActivity.this.$.util.strFormat(NameActivity.this.$.stringResId(R.string.nameactivity_yuyi), nameModel.getMeaning());
											String wuxing = NameActivity.this.$.util.strFormat(NameActivity.this.$.stringResId(R.string.nameactivity_wuxingshuxing), nameModel.getWuxing());
											NameActivity.this.$.toast(name + "\r\n" + meaning + "\r\n" + wuxing, 3000);
										} else {
											NameActivity.this.goNameDetail(nameModel);
										}
									}
								});
						// The first load runs 100 ms after creation, as a refresh with the loading
						// overlay.
						NameActivity.this.$.util.threadDelayed(100L,
								new SNThreadDelayedListener() {

									@Override
									public void onFinish() {
										NameActivity.this.named(true, true,
												false);
									}
								});

					}
				});
		this.nameOptionElementManager.bindBirthday(this.selectBirthdayManager,
				this.viewBirthday);
		this.nameOptionElementManager.bindRegion(this.selectRegionManager,
				this.viewCity);
		this.nameOptionElementManager.firstNameTextChange(this.etFirstName);
		this.nameOptionElementManager.lastNameTextChange(this.etLastName);
		this.nameOptionElementManager.ziFirstNameTextChange(this.etZiFirst);
		this.nameOptionElementManager.ziLastNameTextChange(this.etZiLast);
		this.nameOptionElementManager.bihuaFirstNameTextChange(this.etBihuaFirst);
		this.nameOptionElementManager.bihuaLastNameTextChange(this.etBihuaLast);
		this.nameOptionElementManager
				.fatherFirstNameTextChange(this.etFatherFirstName);
		this.nameOptionElementManager
				.fatherLastNameTextChange(this.etFatherLastName);
		this.nameOptionElementManager
				.motherFirstNameTextChange(this.etMotherFirstName);
		this.nameOptionElementManager
				.motherLastNameTextChange(this.etMotherLastName);
		this.nameOptionElementManager
				.shuangbaoXiandingTextChange(this.etXiangdingZi);
	}

	/**
	 * A back press closes the slide-out filter panel when it is open, otherwise it finishes the
	 * activity. Either way the event is consumed. Other keys and actions go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.filterIsShow()) {
				this.filterClose();
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The slide-out panel is slipMain viewed as SNSlipNavigation, which both this method and
	 * filterClose use.
	 */
	public boolean filterIsShow() {
		SNSlipNavigation leftMenu = this.slipMain.toView(SNSlipNavigation.class);
		return leftMenu.isShow();
	}

	public void filterClose() {
		SNSlipNavigation leftMenu = this.slipMain.toView(SNSlipNavigation.class);
		leftMenu.closeMenu();
	}

	/**
	 * Calls the listener only when sort changes are allowed. Logged-out users get an unlock prompt
	 * whose OK starts the login check, and the listener does not run. Logged-in users without the
	 * gaofen sort permission, outside mode 3, have their user info refreshed first, so a
	 * permission granted since login counts. If the permission is still missing, the prompt's OK
	 * opens the gold task screen with argument 1; a failed refresh toasts its message. In mode 3,
	 * or with the permission already held, the listener runs at once.
	 */
	void checkPaixuPermission(
			final OnPaixuPermissionListener onCheckPaixuPermissionListener) {
		if (!UserModel.isLogin()) {
			this.confirmUnlock("解锁排序", "解锁排序后可以优先筛选高分好听名字，现在就去解锁吗？",
					new SNOnClickListener() {

						@Override
						public void onClick(SNElement element) {
							UserModel.checkLogin(NameActivity.this);
						}
					});
		} else if (mode != 3 && !UserModel.getCurrentUser().hasGaoFenPaiXuPermission()){
			// The overlay covers the user info refresh and is closed first thing in its result.
			NameActivity.this.$.openLoading();
			this.userManager
					.updateUserInfo(new AsyncManagerListener() {

						@Override
						public void onResult(AsyncManagerResult asyncResult) {
							NameActivity.this.$.closeLoading();
							if (asyncResult.isSuccess()) {
								UserModel user = UserModel
										.getCurrentUser();

								if (!user.hasGaoFenPaiXuPermission()) {
									NameActivity.this
											.confirmUnlock(
													"解锁排序",
													"解锁排序后可以优先筛选高分好听名字，现在就去解锁吗？",
													new SNOnClickListener() {

														@Override
														public void onClick(
																SNElement element) {
															Intent intent = NameActivity.this.intentManager
																	.instanceGoldTaskActivityIntent(1);
															NameActivity.this
																	.startActivityAnimate(intent);
														}
													});
								} else {
									onCheckPaixuPermissionListener
											.onResult();
								}
							} else {
								NameActivity.this
										.toast(asyncResult.getMessage());
							}

						}
					});
		} else {
			onCheckPaixuPermissionListener.onResult();
		}

	}

	/**
	 * Two-button confirm using the app's OK and No strings. Only the OK button carries an action;
	 * the other has an empty handler.
	 */
	@Override
	public void confirmUnlock(String title, String message,
			SNOnClickListener ok) {
		this.confirm(title, message, this.$.stringResId(R.string.text_dialog_ok),
				this.$.stringResId(R.string.text_dialog_no), ok,
				new SNOnClickListener() {

					@Override
					public void onClick(SNElement element) {
					}
				});

	}
}
