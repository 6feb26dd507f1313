/*
 * Shows HTML or a web page inside a dialog with an optional title, a checkbox row, a submit button
 * and a close view. Setters store values before the dialog is shown. onCreate loads the content,
 * applies the title and button text only when they are non-empty, and starts the checkbox
 * unchecked. Submit reports the checkbox state through onFinish and close reports onClose; both
 * dismiss the dialog first.
 */
package com.lorvero.babyname.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.dialogs.injects.WebAlertDialogListener;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.decorates.interfaces.ISwitchManager;
import com.sn.dialog.SNDialog;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class WebAlertDialog extends SNDialog {
	public static final int CONTENT_TYPE_HTML = 0;
	public static final int CONTENT_TYPE_URL = 1;
	/**
	 * contentType is compared only with CONTENT_TYPE_HTML, so any other value, not just
	 * CONTENT_TYPE_URL, loads content as a URL.
	 */
	public static final int CONTENT_TYPE_DEFAULT = CONTENT_TYPE_HTML;
	
	
	int contentType = CONTENT_TYPE_DEFAULT;
	String title;
	String content;
	String buttonTitle;
	/**
	 * Read in onCreate, so hideChecked or showChecked called before the dialog is shown still
	 * takes effect.
	 */
	boolean hideChecked = false;

	SNElement wvMain;
	SNElement viewChecked;
	SNElement btnSubmit;
	SNElement ivChecked; 
	SNElement tvTitle; 
	SNElement viewClose;
	
	ISwitchManager iwSwitchManager;
	
	WebAlertDialogListener webAlertDialogListener;

	public WebAlertDialog(Context context) {
		super(context, R.style.ShareDialog);
	}
	


	public void setTitle(String title) {
		this.title = title;
	}

	public void setWebAlertDialogListener(WebAlertDialogListener webAlertDialogListener) {
		this.webAlertDialogListener = webAlertDialogListener;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_web_alert);

		wvMain = $.create(R.id.wvMain);
		wvMain.webResponsive();
		wvMain.webAllowOpenUrlInApp();
		viewChecked = $.create(R.id.viewChecked);
		btnSubmit = $.create(R.id.btnSubmit);
		ivChecked = $.create(R.id.ivChecked);
		viewClose = $.create(R.id.viewClose);
		tvTitle = $.create(R.id.tvTitle);
		
		if(hideChecked){
			viewChecked.visible(View.GONE);
		}else{
			viewChecked.visible(View.VISIBLE);
		}
		if($.util.strIsNotNullOrEmpty(title)){
			tvTitle.text(title);
		}

		// The manager is bound to ivChecked with the unchecked and checked drawables and starts
		// unchecked on every onCreate, so an earlier choice is not kept.
		iwSwitchManager = ManagerFactory.instance($).createSwitchManager(ivChecked, R.drawable.icon_checkbox_nocheck,R.drawable.icon_checkbox_checked);
		iwSwitchManager.setChecked(false);

		// Null or empty content loads nothing, leaving the web view blank.
		if($.util.strIsNotNullOrEmpty(content)){
			if (contentType == CONTENT_TYPE_HTML) {
				wvMain.loadHtml(content);
			} else {
				wvMain.loadUrl(content);
			}
		}
		if($.util.strIsNotNullOrEmpty(buttonTitle)){
			btnSubmit.text(buttonTitle);
		}
		
		// Each tap flips the stored state; submit reads it at click time.
		viewChecked.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement e) {
				iwSwitchManager.setChecked(!iwSwitchManager.getChecked());
			}
		});

		viewClose.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement e) {
				dismiss();
				if(webAlertDialogListener != null){
					webAlertDialogListener.onClose();
				}
			}
		});
		
		btnSubmit.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement e) {
				dismiss();
				if(webAlertDialogListener != null){
					webAlertDialogListener.onFinish(iwSwitchManager.getChecked());
				}
			}
		});
	} 
	
	
	/**
	 * viewChecked is null until onCreate, so before then only the flag changes and onCreate
	 * applies it.
	 */
	public void hideChecked(){
		hideChecked = true;
		if(viewChecked != null){
			viewChecked.visible(View.GONE);
		}
	}
	
	public void showChecked(){
		hideChecked = false;
		if(viewChecked != null){
			viewChecked.visible(View.VISIBLE);
		}
	}
}
