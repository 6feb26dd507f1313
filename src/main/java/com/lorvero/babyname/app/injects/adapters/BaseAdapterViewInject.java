/*
 * Base for list-row injectors. When injection starts it caches the hosting BaseActivity, and
 * during UI injection it lets an optional IListItemHeader fill a header element for this row's
 * position. Subclasses must call setListItemHeader before super.onInjectUI, because that is where
 * the header gets applied.
 */
package com.lorvero.babyname.app.injects.adapters;

import com.lorvero.babyname.app.controllers.activities.BaseActivity;
import com.lorvero.babyname.app.injects.adapters.interfaces.IListItemHeader;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

public class BaseAdapterViewInject extends SNAdapterViewInject {
	SNElement headerBox;
	IListItemHeader listItemHeader;
	

	public void setListItemHeader(SNElement headerBox, IListItemHeader listItemHeader) {
		this.headerBox = headerBox;
		this.listItemHeader = listItemHeader;
	}

	BaseActivity baseActivity;
	public BaseActivity getBaseActivity(){
		return baseActivity;
	}
	
	@Override
	public void onInjectStart() {
		super.onInjectStart();
		baseActivity = $.getActivity(BaseActivity.class);
	}


	@Override
	public void onInjectUI() {
		super.onInjectUI();
		// With no header registered this step is skipped and the row is drawn without header
		// handling.
		if(listItemHeader != null)
			listItemHeader.setHeader(headerBox, getPos());
	}


	public BaseAdapterViewInject(SNElement _v) {
		super(_v);
	}

}
