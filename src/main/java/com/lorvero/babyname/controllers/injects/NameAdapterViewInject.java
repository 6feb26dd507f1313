/*
 * Binds one row of a name list whose layout depends on the model's named mode; onInjectUI fills
 * the name, description, combined scores, grade and sound level, each branching on getNamedMode().
 * In most modes the row also shows a collect icon. Its filled state is looked up off the UI
 * thread, and tapping it adds the name to the user's saved names. Modes 10 and 11 turn the icon
 * into a read-aloud button backed by the TTS helper instead. isCollect is shared by the background
 * lookup, the tap handler and the icon refresh.
 */
package com.lorvero.babyname.controllers.injects;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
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
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNElement;

public class NameAdapterViewInject extends BaseInject {
	@SNInjectElement(id = R.id.tvName)
	SNElement tvName;
	@SNInjectElement(id = R.id.tvDesp)
	SNElement tvDesp;
	@SNInjectElement(id = R.id.viewPingFenBox)
	SNElement viewPingFenBox;
	@SNInjectElement(id = R.id.tvScore)
	SNElement tvScore;
	@SNInjectElement(id = R.id.tvGoodSoundLevel)
	SNElement tvGoodSoundLevel;
	@SNInjectElement(id = R.id.ivCollect)
	SNElement ivCollect;
	@SNInjectElement(id = R.id.viewGoodSound)
	SNElement viewGoodSound;
	@SNInjectElement(id = R.id.viewZongHeBox)
	SNElement viewZongHeBox;
	@SNInjectElement(id = R.id.tvZongBagua)
	SNElement tvZongBagua;
	@SNInjectElement(id = R.id.tvZongWuge)
	SNElement tvZongWuge;
	@SNInjectElement(id = R.id.tvZongBazi)
	SNElement tvZongBazi;
	@SNInjectElement(id = R.id.viewCollectBox)
	SNElement viewCollectBox;
	/**
	 * Created on every bind in onInjectUI; only the read-aloud tap of modes 10 and 11 uses it.
	 */
	TTS xunFeiVoice;
	
	/**
	 * Last known saved state of the bound name. The background lookup and the add-name callback
	 * set it, and the tap handler reads it to choose between adding the name and the already-saved
	 * toast.
	 */
	boolean isCollect;
	static final int DESP_MAX_LENGTH=24;

	INameCollectManager nameCollectManager;
	INameOptionManager nameOptionManager;
	INameManager nameManager;

	public NameAdapterViewInject(SNElement $) {
		super($);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		nameCollectManager = ManagerFactory.instance($)
				.createNameCollectManager();
		nameOptionManager = ManagerFactory.instance($)
				.createNameOptionManager();
		nameManager = ManagerFactory.instance($)
				.createNameManager();
		NameModel name = getData(NameModel.class);

		setName(name);
		setDesp(name);
		setZongHe(name);
		setPingfen(name);
		setGoodSoundLevel(name);
		
		xunFeiVoice=new TTS($.getActivity());
	}

	@Override
	public void onInjectEvent() {
		super.onInjectEvent();
	}

	/**
	 * Resets the icon to the empty drawable at once, so the row does not show another name's state
	 * while waiting. The lookup then runs in run() and is applied in onFinish; the Bundle carries
	 * both the key of the checked name and the result.
	 */
	void setShowCollect(NameModel name) {
		ivCollect.image(R.drawable.icon_collect);
		$.util.threadRun(new SNThreadListener() {

			@Override
			public Object run() {
				Bundle bundle = new Bundle();
				bundle.putString("name", getCollectNameFlag(name));
				bundle.putBoolean("collect", getCollectFlag(name));
				return bundle;
			}

			// The parameter named $ shadows the framework element; here it is the Bundle returned
			// by run().
			@Override
			public void onFinish(Object $) {
				Bundle bundle = (Bundle) $;
				String nameCollectFlag = bundle.getString("name");
				boolean scollect = bundle.getBoolean("collect");
				NameModel tempName = getData(NameModel.class);
				// the view may have been recycled for another name meanwhile
				if (nameCollectFlag.equals(getCollectNameFlag(tempName))) {
					ivCollect.image(scollect ? R.drawable.icon_collect_fill
							: R.drawable.icon_collect);
					isCollect =scollect;
				}
			}
		});

	}

	/**
	 * Redraws the icon from isCollect alone, without a new lookup.
	 */
	void setShowCollect() {
		ivCollect.image(isCollect ? R.drawable.icon_collect_fill
				: R.drawable.icon_collect);
	}
	
	void collectClick() {
		viewCollectBox.click(new SNOnClickListener() {

			@Override
			public void onClick(SNElement element) {
				// checkLogin receives the hosting BaseActivity; when it returns false the tap does
				// nothing more.
				if (UserModel.checkLogin($.getActivity(BaseActivity.class))) {
					int pos = getPos();
					$.util.logDebug(NameAdapterViewInject.class, "pos=" + pos);

					if (!isCollect) {
						$.openLoading();

						// Adds the row's data as read at tap time, not the model captured at bind
						// time.
						nameManager.addMyNames(getData(NameModel.class), new AsyncManagerListener() {

							@Override
							public void onResult(AsyncManagerResult result) {
								$.closeLoading();
								// Set before the success check, so after any reply a second tap
								// takes the already-saved branch.
								isCollect=true;
								if (result.isSuccess()) {
									setShowCollect();
								}
								// The reply message is toasted whether or not the add succeeded.
								getBaseActivity().toast(result.getMessage());
							}
						});
					} else {
						// 如果已经存在在我的名字库中
						getBaseActivity().toast($.stringResId(R.string.collect_name_error_exist));
					}
				}
			}
		});
	}

	/**
	 * Tells whether the name is already saved, and a logged-out user always gets false. In mode 9
	 * the model holds two names and both halves must exist in the collection: if the first is
	 * saved but the second is not, the result is false.
	 */
	boolean getCollectFlag(NameModel name) {
		if (UserModel.isLogin()) {
			if (name.getNamedMode() == 9) {
				NameModel fname = getShuangFirstName(name);
				NameModel lname = getShuangLastName(name);

				if (nameCollectManager.exist(fname)
						&& nameCollectManager.exist(lname)) {
					return true;
				} else {
					return false;
				}
			} else {
				return nameCollectManager.exist(name);
			}
		} else {
			return false;
		}
	}

	/**
	 * Builds the key used to check that a finished lookup still belongs to this row. The key is
	 * the plain name, or in mode 9 both halves joined by a comma, so halves "A" and "B" give
	 * "A,B".
	 */
	String getCollectNameFlag(NameModel name) {
		if (name.getNamedMode() == 9) {
			NameModel fname = getShuangFirstName(name);
			NameModel lname = getShuangLastName(name);
			return fname.getName() + "," + lname.getName();
		} else {
			return name.getName();
		}
	}

	/**
	 * Builds a standalone NameModel for the first half of a mode 9 pair, with nameFirstName taken
	 * from the current name options; getShuangLastName does the same for the second half.
	 * nameCollectManager lookups run on these.
	 */
	NameModel getShuangFirstName(NameModel name) {
		NameModel $ = new NameModel(this.$);
		$.setName(name.getFirstName());
		$.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
		return $;
	}

	NameModel getShuangLastName(NameModel name) {
		NameModel $ = new NameModel(this.$);
		$.setName(name.getLastName());
		$.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
		return $;
	}

	/**
	 * Mode 9 shows only the first half as the title; the second half goes into the description.
	 */
	void setName(NameModel name) {
		if (name.getNamedMode() == 9) {
			tvName.text(name.getFirstName());
		} else {
			tvName.text(name.getName());
		}
	}

	void setDesp(NameModel name) {
		int mode=name.getNamedMode();
		
		// Cleared first so that modes with no case below keep it empty, and the visibility check
		// at the end then hides it.
		tvDesp.text("");
		
		switch(mode){
		case 0:
			setShowCollect(name);
			tvDesp.text(name.getBenGua());
			
			collectClick();
			break;
			
		case 1:
		case 2:
			setShowCollect(name);
			tvDesp.text(name.getWuxing());
			
			collectClick();
			break;
			
		case 9:
			setShowCollect(name);
			tvDesp.text(name.getLastName());
			
			collectClick();
			break;
			
		case 4:
		case 5:
		case 6:
		case 7:
			setShowCollect(name);
			// Long stanza or meaning texts are cut with strCut to DESP_MAX_LENGTH before display.
			tvDesp.text($.util.strCut(name.getStanza(), DESP_MAX_LENGTH));
			
			collectClick();
			break;
			
		// These modes get no collect logic. The icon becomes a read button that switches to the
		// reading drawable while TTS speaks the title, then switches back when onFinish fires.
		case 10:
		case 11:
			tvDesp.text($.util.strCut(name.getMeaning(),DESP_MAX_LENGTH));
			ivCollect.background(R.drawable.read);
			ivCollect.click(new SNOnClickListener() {
				
				@Override
				public void onClick(SNElement element) {
					ivCollect.background($.drawableResId(R.drawable.reading));
					xunFeiVoice.read(tvName.text(),new TTSListener() {
						
						@Override
						public void onFinish() {
							ivCollect.background($.drawableResId(R.drawable.read));
						}
					});
				}
			});
			break;
		}
		
		// The description view is hidden whenever no text was set, including modes 3 and 8, which
		// no case handles.
		if($.util.strIsNullOrEmpty(tvDesp.text()))tvDesp.visible(View.GONE);
		else tvDesp.visible(View.VISIBLE);
	}
	
	/**
	 * Hidden by default and shown only in mode 3, where the three score lines are built.
	 */
	void setZongHe(NameModel name) {
		viewZongHeBox.visible(View.GONE);
		if (name.getNamedMode() == 3) {
			viewZongHeBox.visible(View.VISIBLE);

			setZongHeScore(tvZongBagua,R.string.zonghe_bagua_score,name.getBaGuaScore());
			setZongHeScore(tvZongBazi,R.string.zonghe_bazi_score,name.getBaZiScore());
			setZongHeScore(tvZongWuge,R.string.zonghe_wuge_score,name.getWuGeScore());
		}
	}
	
	/**
	 * Formats the score with two decimals plus the score unit and drops it into the template, then
	 * colors that substring. For example, 87.5 becomes "87.50" plus the unit, and the span starts
	 * at its first index in the result and runs for its length. The template must contain the
	 * placeholder, because an index of -1 makes setSpan throw.
	 */
	void setZongHeScore(SNElement score,int scoreTypeRid,double baGuaScore) {
		String scoreStr=$.util.decimalFormat(baGuaScore, "#.00")+$.stringResId(R.string.score);
		String zonghe=$.util.strFormat($.stringResId(scoreTypeRid), scoreStr);
		SpannableStringBuilder builder = new SpannableStringBuilder(
				zonghe);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(
				$.colorResId(R.color.name_color));
		int len = scoreStr.length();
		int bindex = zonghe.indexOf(scoreStr);
		builder.setSpan(redSpan, bindex, bindex + len,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		score.text(builder);
	}
	
	void setPingfen(NameModel name) {
		// When grades are ignored the box is hidden up front, and none of the cases below shows it
		// again.
		if (nameOptionManager.getNameOption().isIgnoreGrade()) {
			viewPingFenBox.visible(View.GONE);
		}

		switch (name.getNamedMode()) {
		case 0:
		case 1:
		case 2:
		case 8:
			if (!nameOptionManager.getNameOption().isIgnoreGrade()) {
				tvScore.text(String.valueOf(name.getScore()));
				viewPingFenBox.visible(View.VISIBLE);
			}

			setShowCollect(name);

			collectClick();
			break;
		// Mode 3 shows getAvgScore in the grade box, where modes 0, 1, 2 and 8 show getScore.
		case 3:
			if (!nameOptionManager.getNameOption().isIgnoreGrade()) {
				tvScore.text(String.valueOf(name.getAvgScore()));
				viewPingFenBox.visible(View.VISIBLE);
			}

			setShowCollect(name);

			collectClick();
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 9:
		case 10:
		case 11:
			viewPingFenBox.visible(View.GONE);
			break;

		}
	}

	/**
	 * Only modes 0 to 3 show the sound level, which is the model's rating divided by 2 and passed
	 * through strParse.
	 */
	void setGoodSoundLevel(NameModel name) {
		switch (name.getNamedMode()) {
		case 0:
		case 1:
		case 2:
		case 3:
			viewGoodSound.visible(View.VISIBLE);
			tvGoodSoundLevel.text($.util.strParse(name.getRating() / 2));
			break;
		default:
			viewGoodSound.visible(View.GONE);
			break;
		}
	}
}
