/*
 * Binds one saved-name row. onInjectUI gets its managers from ManagerFactory, reads the row's
 * NameModel, fills the name and the three score texts, and registers the chooser callback.
 * onInjectEvent wires two taps. One removes the saved name through the name manager and drops the
 * row; the other opens a score-type chooser whose pick launches the name detail screen. The tap
 * handlers and the chooser callback use managers and the name assigned in onInjectUI, so that step
 * has to have run first.
 */
package com.lorvero.babyname.controllers.injects;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.MyNameActivity;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IIntentManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.decorates.interfaces.ISelectSourceManager;
import com.lorvero.babyname.managers.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.managers.source.interfaces.ISelectSourceDataManager;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.SelectItemModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class MyNameAdapterViewInject extends BaseInject {
	@SNInjectElement(id=R.id.tvFirstName)
	SNElement tvFirstName;
	@SNInjectElement(id=R.id.tvLastName)
	SNElement tvLastName;
	@SNInjectElement(id=R.id.viewCollect)
	SNElement viewCollect;
	@SNInjectElement(id=R.id.tvBazi)
	SNElement tvBazi;
	@SNInjectElement(id=R.id.tvWuge)
	SNElement tvWuge;
	@SNInjectElement(id=R.id.tvBagua)
	SNElement tvBagua;
	@SNInjectElement(id=R.id.viewMyname)
	SNElement viewMyname;
	
	INameManager nameManager;
	INameOptionManager nameOptionManager;
	ISelectSourceDataManager selectSourceDataManager;
	IIntentManager intentManager;
	ISelectSourceManager selectSourceManager;
	
	/**
	 * The row's model. The chooser callback overwrites its score with the chosen score type before
	 * handing it to the detail screen.
	 */
	NameModel name;

	public MyNameAdapterViewInject(SNElement $) {
		super($);
	}

	@Override
	public void onInjectFinish() {
		super.onInjectFinish();
		
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		nameManager=ManagerFactory.instance($).createNameManager();
		nameOptionManager=ManagerFactory.instance($).createNameOptionManager();
		selectSourceDataManager=ManagerFactory.instance($).createSelectSourceDataManager();
		intentManager=ManagerFactory.instance($).createIntentManager();
		selectSourceManager=ManagerFactory.instance($).createSelectSourceManager();
		
		name=getData(NameModel.class);
		
		setFirstName(name.getNameFirstName());
		setLastName(name.getNameLastName());
		setBaziScore(name.getBaZiScoreStr());
		setWugeScore(name.getWuGeScoreStr());
		setBaguaScore(name.getBaGuaScoreStr());
		
		initSelectScore();
	}

	@Override
	public void onInjectEvent() {
		super.onInjectEvent();
		
		viewCollect.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement element) {
				// The loading indicator stays open until the removal result arrives; the callback
				// closes it first, on success and on failure alike.
				$.openLoading();
				// The saved entry is identified by its collectId, passed as a string.
				nameManager.removeMyNames(String.valueOf(name.getCollectId()),new AsyncManagerListener() {
					
					@Override
					public void onResult(AsyncManagerResult result) {
						$.closeLoading();
						if(result.isSuccess()){
							getAdapter().removeItem(getPos());
						}else getBaseActivity().toast(result.getMessage());
						
						// Checked after success and failure alike. Once the last row is gone the
						// count is 0, and the host MyNameActivity receives
						// setCollectTextVisible(0).
						if(getAdapter().getCount()==0){
							$.getActivity(MyNameActivity.class).setCollectTextVisible(0);
						}
					}
				});
			}
		});
		
		viewMyname.click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement element) {
				// Shows the chooser at group 0 with the entries from getScoreSource; the picked
				// entry arrives in the listener set by initSelectScore.
				selectSourceManager.show(0, selectSourceDataManager.getScoreSource(String.valueOf(nameOptionManager)));
			}
		});
	}

	void setFirstName(String firstName){
		tvFirstName.text(firstName);
	}
	
	void setLastName(String LastName){
		tvLastName.text(LastName);
	}
	
	void setBaziScore(String BaziScore){
		tvBazi.text(BaziScore);
	}
	
	void setWugeScore(String WugeScore){
		tvWuge.text(WugeScore);
	}
	
	void setBaguaScore(String BaguaScore){
		tvBagua.text(BaguaScore);
	}
	
	/**
	 * Maps the picked entry back to a score by comparing its text with three string resources.
	 * score_type_bazi gives type 1, score_type_wuge gives type 2, and score_type_bagua gives type
	 * 0; each first copies the matching score into the name. Text matching none of them does
	 * nothing.
	 */
	public void initSelectScore() {
		selectSourceManager.setOnSelected(new OnSourceSelectedListener() {
			
			@Override
			public void onSelected(int groupPos, int childPos, SelectItemModel select) {
				if(select.getText().equals($.stringResId(R.string.score_type_bazi))){
					name.setScore(name.getBaZiScore());
					goNameDetail(1, name);
				}
				
				if(select.getText().equals($.stringResId(R.string.score_type_wuge))){
					name.setScore(name.getWuGeScore());
					goNameDetail(2, name);
				}
				
				if(select.getText().equals($.stringResId(R.string.score_type_bagua))){
					name.setScore(name.getBaGuaScore());
					goNameDetail(0, name);
				}
			}
		});
		
	}
	
	/**
	 * Builds the detail intent from the type code and the model, then starts it with the base
	 * activity's animated transition.
	 */
	void goNameDetail(int type,NameModel name){
		Intent intent=intentManager.instanceNameDetailActivityIntent(type, name);
		getBaseActivity().startActivityAnimate(intent);
	}
}
