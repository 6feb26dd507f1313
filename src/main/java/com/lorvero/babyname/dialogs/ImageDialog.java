/*
 * Shows one image from a string source with a close button; tapping the image, once the login
 * check passes, opens the coupon flow and dismisses the dialog.
 */
package com.lorvero.babyname.dialogs;

import android.os.Bundle;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.models.UserModel;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

public class ImageDialog extends BaseDialog {

	String img ;
	public ImageDialog(SNManager $, String img) {
		super($, R.style.ShareDialog);
		this.$=$;
		this.img=img;
	}
	
	/**
	 * Takes effect only if called before onCreate loads the image.
	 */
	public void setImg(String img) {
		this.img = img;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image);
		$.create(findViewById(R.id.iv_image)).image(img);
		$.create(findViewById(R.id.iv_image)).click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement  $) {
				
				// The inner $ is the clicked element, so the dialog's manager is reached through
				// ImageDialog.this; if the login check fails, the dialog stays open.
				if(UserModel.checkLogin(ImageDialog.this.$.getActivity(BaseActivity.class))){
					ManagerFactory.instance(ImageDialog.this.$).createDashiManager().openCoupon();
					dismiss();
				}
			}
		});
		$.create(findViewById(R.id.iv_close)).click(new SNOnClickListener() {
			
			@Override
			public void onClick(SNElement  $) {
				dismiss();
			}
		});
	}
}
