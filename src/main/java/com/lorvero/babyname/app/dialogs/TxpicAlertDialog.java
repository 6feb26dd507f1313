/*
 * Shows an alert with an optional title, image and text, plus OK and cancel buttons and a close
 * view. The public setters only store values in fields, and onCreate reads them once, so they must
 * be set before the dialog is first shown. Each button dismisses the dialog and then calls its
 * listener, while the close view calls its listener first and then dismisses. A back key-down is
 * consumed instead of reaching the default dialog handling.
 */
package com.lorvero.babyname.app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvero.babyname.R;
import com.sn.dialog.SNDialog;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 文字图片提示框。
 */
public class TxpicAlertDialog extends SNDialog {
	SNElement tvTitle;
	SNElement ivImage;
	SNElement tvText;
	SNElement btnCancel;
	SNElement btnOk;
	SNElement viewClose;
	/**
	 * 0 means no image: setElementImageResource hides ivImage for it, so the image stays hidden
	 * unless setImageResource supplies a resource id.
	 */
	int imageResource;
	String title;
	String text;
	String cancelTitle;
	String okTitle;
	SNOnClickListener onCancelClickListener;
	SNOnClickListener onOkClickListener;
	SNOnClickListener onCloseListener;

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

		// The stored fields are applied only here, so setters called after the first show leave
		// the views unchanged.
		setElementTitle(title);
		setElementImageResource(imageResource);
		setElementText(text);
		showElementCancel(cancelTitle, onCancelClickListener);
		showElementOk(okTitle, onOkClickListener);
		// The close listener runs before dismiss, the reverse of the order the buttons use.
		viewClose.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement e) {
				if(onCloseListener != null){
					onCloseListener.onClick(viewClose);
				}
				dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key-down returns true without reaching super; every other key event goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Overloads Dialog.setTitle(CharSequence). String arguments resolve here and only store the
	 * value for onCreate.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageResource(int resId) {
		this.imageResource = resId;
	}

	public void showOk(String title, SNOnClickListener onClickListener) {
		this.okTitle = title;
		this.onOkClickListener = onClickListener;
	}

	public void showCancel(String title, SNOnClickListener onClickListener) {
		this.cancelTitle = title;
		this.onCancelClickListener = onClickListener;
	}

	public void setOnCloseListener(SNOnClickListener onClickListener) {
		this.onCloseListener = onClickListener;
	}

	void setElementTitle(String title) {
		// Shown only when $.util.strIsNotNullOrEmpty accepts the string; the default null leaves
		// the title hidden, and setElementText does the same for the text.
		if ($.util.strIsNotNullOrEmpty(title)) {
			tvTitle.visible($.VISIBLE);
			tvTitle.text(title);
		} else {
			tvTitle.visible($.GONE);
		}
	}

	void setElementText(String text) {
		if ($.util.strIsNotNullOrEmpty(text)) {
			tvText.visible($.VISIBLE);
			tvText.text(text);
		} else {
			tvText.visible($.GONE);
		}
	}

	void setElementImageResource(int resId) {
		if (resId == 0) {
			ivImage.visible($.GONE);
		} else {
			ivImage.visible($.VISIBLE);
			ivImage.image(resId);
		}
	}

	/**
	 * Unlike the title and text, both buttons are always made visible, even with a null title.
	 * Both dismiss before calling their listener.
	 */
	void showElementOk(String title, final SNOnClickListener onClickListener) {
		btnOk.visible($.VISIBLE);
		btnOk.text(title);
		btnOk.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement arg0) {
				dismiss();
				if (onClickListener != null) {
					onClickListener.onClick(btnOk);
				}
			}
		});
	}

	void showElementCancel(String title, final SNOnClickListener onClickListener) {
		btnCancel.text(title);
		btnCancel.visible($.VISIBLE);
		btnCancel.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement arg0) {
				dismiss();
				if (onClickListener != null) {
					onClickListener.onClick(btnCancel);
				}
			}
		});
	}
}
