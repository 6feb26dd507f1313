/*
 * Lets subclasses supply their content layout by overriding onLayout; onCreate applies any nonzero
 * id through the manager.
 */
package com.lorvero.babyname.dialogs;

import android.content.Context;
import android.os.Bundle;

import com.sn.dialog.SNDialog;
import com.sn.main.SNManager;

public class BaseDialog extends SNDialog {

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	public BaseDialog(Context context) {
		super(context);
	}

	public BaseDialog(SNManager $, int theme) {
		super($, theme);
	}

	public BaseDialog(SNManager $) {
		super($);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout=onLayout();
		// Zero means no layout, so subclasses that return nothing must call setContentView
		// themselves.
		if(layout!=0){
			$.contentView(layout);
		}
		
	}


	/**
	 * 覆写这个方法返回一个布局ID，此方法在onCreate中调用
	 */
	protected int onLayout(){
		return 0;
	}

	
}
