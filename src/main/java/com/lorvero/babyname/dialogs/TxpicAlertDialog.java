/*
 * Builds a modal alert with an optional title, image and text, an OK button, a Cancel button and a
 * close view. The public setters only store values, and onCreate reads them and applies them to
 * the views. They must therefore be called before the dialog is first shown. The back key is
 * swallowed, so the buttons and the close view are the only ways out.
 */
package com.lorvero.babyname.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lorvero.babyname.R;
import com.sn.dialog.SNDialog;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class TxpicAlertDialog extends SNDialog {
	
	String title;
	String text;
	/**
	 * Zero, the int default, means no image: setElementImageResource then hides the image view.
	 */
	int imageResource;
	String okTitle;
	String cancelTitle;
	SNOnClickListener onOkClickListener;
	SNOnClickListener onCancelClickListener;
	SNOnClickListener onCloseListener;
	
	SNElement tvTitle;
	SNElement ivImage;
	SNElement tvText;
	SNElement btnOk;
	SNElement btnCancel;
	SNElement viewClose;
 

	public TxpicAlertDialog(Context context) {
		super(context, R.style.ShareDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.dialog_txpic_alert);
		tvTitle = $.create(R.id.tvTitle);
		viewClose = $.create(R.id.viewClose);
		ivImage = $.create(R.id.ivImage);
		tvText = $.create(R.id.tvText);
		btnCancel = $.create(R.id.btnCancel);
		btnOk = $.create(R.id.btnOk);
		// Each helper hides its view with GONE when the stored value is null or empty (zero for
		// the image), so unset parts collapse instead of leaving blank space.
		setElementTitle(title);
		setElementImageResource(imageResource);
		setElementText(text);
		showElementCancel(cancelTitle,onCancelClickListener);
		showElementOk(okTitle,onOkClickListener);
		
		// The close listener runs before dismiss. OK and Cancel do the opposite: they dismiss
		// first and then call their listener.
		viewClose.click(new SNOnClickListener(){
			@Override
			public void onClick(SNElement e) {
				if(onCloseListener  != null){
					onCloseListener.onClick(viewClose);
				}
				dismiss();
			}
		});
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Swallow the back key so the dialog can't be dismissed with it
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Only stores the title, so a value set after onCreate is not applied to tvTitle by this
	 * class.
	 */
	public void setTitle(String title){
		this.title = title;
	}
	
	
	public void setText(String text){
		this.text = text;
	}
	
	
	public void setImageResource(int imageResource){
		this.imageResource = imageResource;
	}
	
	
	public void showOk(String okTitlle,SNOnClickListener onClickListener){
		okTitle = okTitlle;
		onOkClickListener =onClickListener;
	}
	

	public void showCancel(String cancelTitle,SNOnClickListener onClickListener){
		this.cancelTitle = cancelTitle;
		this.onCancelClickListener = onClickListener;
	}
	
	public void setOnCloseListener(SNOnClickListener onClickListener){
		onCloseListener = onClickListener;
	}
	
	void setElementTitle(String txt){
		if($.util.strIsNotNullOrEmpty(txt)){
			tvTitle.visible(View.VISIBLE);
			tvTitle.text(txt);
		}else{
			tvTitle.visible(View.GONE);
		}
	}
	
	void setElementText(String txt){
		if($.util.strIsNotNullOrEmpty(txt)){
			tvText.visible(View.VISIBLE);
			tvText.text(txt);
		}else{
			tvText.visible(View.GONE);
		}
	}
	
	void setElementImageResource(int resId){
		if(resId == 0){
			ivImage.visible(View.GONE);
		}else{
			ivImage.visible(View.VISIBLE);
			ivImage.image(resId);
		}
	}
	
	/**
	 * The button is shown whatever txt is, even null, and the listener may be null; it receives
	 * the OK element.
	 */
	void showElementOk(String txt,final SNOnClickListener onClickListener){		
		btnOk.visible(View.VISIBLE);
		btnOk.text(txt);
		btnOk.click(new SNOnClickListener(){
			@Override
			public void onClick(SNElement e) {
				dismiss();
				if(onClickListener != null){
					onClickListener.onClick(btnOk);
				}
			}
		});
	}
			
	
	/**
	 * Mirrors showElementOk, but the listener receives the Cancel element.
	 */
	void showElementCancel(String txt, final SNOnClickListener onClickListener) {
		btnCancel.text(txt);
		btnCancel.visible(View.VISIBLE);
		btnCancel.click(new SNOnClickListener(){
			@Override
			public void onClick(SNElement e) {
				dismiss();
				if(onClickListener != null){
					onClickListener.onClick(btnCancel);
				}
			}
		});

	}
}
