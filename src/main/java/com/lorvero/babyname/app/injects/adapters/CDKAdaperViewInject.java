/*
 * Row injector that shows a CompginCodeResult: the code as is and the name in parentheses, after
 * the base header step.
 */
package com.lorvero.babyname.app.injects.adapters;

import com.lorvero.babyname.libraries.domains.CompginCodeResult;
import com.sn.main.SNElement;

public class CDKAdaperViewInject extends BaseAdapterViewInject {
	SNElement tvCode;
	SNElement tvName;

	public CDKAdaperViewInject(SNElement _v) {
		super(_v);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		CompginCodeResult compginCodeResult = getData(CompginCodeResult.class);
		setCode(compginCodeResult.getCode());
		setName(compginCodeResult.getName());
	}

	void setCode(String code) {
		tvCode.text(code);
	}

	void setName(String name) {
		// A name "abc" is shown as "(abc)"; a null name becomes "(null)" through string
		// concatenation.
		tvName.text("("+name+")");
	}

}
