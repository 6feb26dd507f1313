/*
 * Fills one list row from a ToolsDictResultModel: onInjectUI reads the model once and passes its
 * getWord, getPinYin, getBiHua and getWuXing values to four setters, and each setter writes one
 * text element.
 */
package com.lorvero.babyname.controllers.injects;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.ToolsDictResultModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class ToolsDictViewAdapterInject extends BaseInject {
	//-------------------------------------------------------------------控件区
	@SNInjectElement(id = R.id.tvWord)  
	SNElement tvWord;
	
	@SNInjectElement(id = R.id.tvSpell)  
	SNElement tvSpell;
	
	@SNInjectElement(id = R.id.tvStrok)  
	SNElement tvStrok;
	
	@SNInjectElement(id = R.id.tvWuxing)  
	SNElement tvWuxing;

	public ToolsDictViewAdapterInject(SNElement element) {
		super(element);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		ToolsDictResultModel model = this.getData(ToolsDictResultModel.class);
		this.setTvWord(model.getWord());
		this.setTvSpell(model.getPinYin());
		// getBiHua goes through String.valueOf because the setters take text, so 12 is shown as
		// 12.
		this.setTvStrok(String.valueOf(model.getBiHua()));
		this.setTvWuxing(model.getWuXing());
	}
	
	//-------------------------------------------------------------------接口区
	void setTvWord(String word) {
		tvWord.text(word);
	}
	
	void setTvSpell(String spell) {
		tvSpell.text(spell);
	}
	
	void setTvStrok(String strok) {
		tvStrok.text(strok);
	}
	
	void setTvWuxing(String wuxing) {
		tvWuxing.text(wuxing);
	}
	
}
