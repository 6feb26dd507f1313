/*
 * Fills one list row from a ToolsShengxiaoModel: its title goes to one text element, and its body,
 * after passing through strCut, goes to the other.
 */
package com.lorvero.babyname.controllers.injects;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.ToolsShengxiaoModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class ToolsShengxiaoViewAdapterInject extends BaseInject {
	//-------------------------------------------------------------------控件区
	
	@SNInjectElement(id = R.id.tvShengxiaoWord)
	SNElement tvShengxiaoWord;
	
	@SNInjectElement(id = R.id.tvShengxiaoState)
	SNElement tvShengxiaoState;

	public ToolsShengxiaoViewAdapterInject(SNElement element) {
		super(element);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		ToolsShengxiaoModel model = getData(ToolsShengxiaoModel.class);
		setTvShengxiaoWord(model.getTitle());
		// The body goes through $.util.strCut with 70 and true before display, so the row shows
		// strCut's result rather than the raw body.
		setTvShengxiaoState($.util.strCut(model.getBody(), 70, true));
	}
	
	//-------------------------------------------------------------------接口区
	void setTvShengxiaoWord(String title){
		tvShengxiaoWord.text(title);
	}
	
	void setTvShengxiaoState(String body){
		tvShengxiaoState.text(body);
	}
	
}
