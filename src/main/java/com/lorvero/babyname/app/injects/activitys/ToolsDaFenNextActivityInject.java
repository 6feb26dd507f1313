/*
 * Shows score results for a first and last name passed as intent extras. onInjectFinish reads the
 * extras before calling onInjectUI, because initUI uses them to fetch the scores from nameService
 * and to fill the name label. On success the three scores and their mean are shown; on failure the
 * message is toasted and the screen closes. Each score view opens the name detail screen with a
 * Name carrying just that score. The other buttons go to a combined page or to the ChongMing
 * detail screen with the joined name.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;

import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class ToolsDaFenNextActivityInject extends BaseActivityInject {

	@SNIOC
	IIntentManager intentManager;
	@SNIOC
	INameService nameService;
	@SNIOC
	IUserService userService;
	@SNIOC
	INameOptionManager nameOptionManager;

	SNElement viewBaziScore, viewWugeScore, viewZhouyiScore, tvBaziScore, tvWugeScore, tvZhouyiScore, tvZongheScore,
			tvName, tvDate, btZonghe, btChongming;

	/**
	 * Null when an extra is absent, which the string concatenation below would show as "null".
	 */
	String firstName, lastName;

	/**
	 * Null until nameScore succeeds; initName checks it, so taps before then send a Name with
	 * nothing set.
	 */
	Name name;

	@Override
	public void onInjectFinish() {
		super.onInjectFinish();
		firstName = getBaseActivity().getIntent().getStringExtra("STRING_EXTRA_FIRSTNAME");
		lastName = getBaseActivity().getIntent().getStringExtra("STRING_EXTRA_LASTNAME");
		onInjectUI();
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		initUI(nameOptionManager.getNameOption());
	}

	@Override
	public void onInjectEvent() {
		super.onInjectEvent();
		btZonghe.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement element) {
				getBaseActivity().goZongheLorveRo();
			}
		});

		btChongming.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement element) {
				getBaseActivity().startActivityAnimate(intentManager.instanceToolsChongMingDetailIntent(firstName + lastName));

			}
		});

		viewBaziScore.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement element) {
				goNameDetail(1, initName(1));//八字细批
			}
		});
		viewWugeScore.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement element) {
				goNameDetail(2, initName(2));//五格剖象
			}
		});
		viewZhouyiScore.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement element) {
				// Detail mode 0 here, while initName type 3 is what picks the BaGua score.
				goNameDetail(0, initName(3));//周易姓名
			}
		});
	}

	public void initUI(NameOption nameOption) {
		tvName.text(firstName + lastName);
		tvDate.text(nameOption.getBirthday() + " " + nameOption.getBirthtime());
		$.openLoading();
		nameService.nameScore(firstName, lastName, new ServiceResultListener() {
			@Override
			public void onResult(ServiceResult result) {
				$.closeLoading();
				if (result.isSuccess()) {
					name = result.getResult(Name.class);
					// The casts truncate, so 87.6 shows as 87, but the mean uses the raw values:
					// (87.6 + 90 + 80) / 3 = 85.866…, shown as "85.87".
					tvBaziScore.text(String.valueOf((int) name.getBaZiScore()));
					tvWugeScore.text(String.valueOf((int) name.getWuGeScore()));
					tvZhouyiScore.text(String.valueOf((int) name.getBaGuaScore()));

					double zongheScore = (name.getBaZiScore() + name.getWuGeScore() + name.getBaGuaScore()) / 3.0;
					tvZongheScore.text(String.valueOf($.util.decimalFormat(zongheScore, "0.00")));
				} else {
					getBaseActivity().toast(result.getMessage());
					getBaseActivity().finish();
				}
			}
		});
	}

	/**
	 * The local Name hides the field, hence this.name; a type other than 1, 2 or 3 leaves the
	 * score unset.
	 */
	Name initName(int type) {
		Name name = new Name();
		if (this.name != null) {
			name.setName(firstName + lastName);
			name.setNameFirstName(firstName);
			if (type == 1) {//八字
				name.setScore(this.name.getBaZiScore());
			} else if (type == 2) {//五格
				name.setScore(this.name.getWuGeScore());
			} else if (type == 3) {//周易
				name.setScore(this.name.getBaGuaScore());
			}
		}
		return name;
	}

	void goNameDetail(int mode, Name name) {
		Intent intent = intentManager.instanceNameDetailActivityIntent(mode, name);
		getBaseActivity().startActivityAnimate(intent);
	}

}
