/*
 * Shows a pager of images, given either as bitmaps or as URLs, with a "current/total" counter.
 * setBitmap or setUrls must be called before the dialog is created, because onCreate binds the
 * prepared elements to the pager only once. setDefaultShow likewise picks the starting page.
 * Tapping any image or the background dismisses the dialog.
 */
package com.lorvero.babyname.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lorvero.babyname.R;
import com.sn.dialog.SNDialog;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

public class ImageBrowserDialog extends SNDialog {

	public ImageBrowserDialog(Context context) {
		super(context, R.style.ShareDialog);
	}

	/**
	 * Page views built by setBitmap or setUrls; each call replaces the previous list.
	 */
	ArrayList<SNElement> elements;
	int defaultShow=0;
	int currentPage=0;
	
	public void setBitmap(ArrayList<Bitmap> images){
		elements=new ArrayList<SNElement>();
		for (Bitmap image : images) {
			SNElement item = $.create(new ImageView(getContext()));
			item.image(image);
			item.scaleType(ImageView.ScaleType.FIT_XY);
			item.adjustViewBounds(true);
			dismissEvent(item);
			elements.add(item);
		}

	}
	void dismissEvent(SNElement item){
		item.clickable(true);
		item.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement $) {
				ImageBrowserDialog.this.dismiss();
			}
		});
	}
	public void setUrls(ArrayList<String> urls){
		elements=new ArrayList<SNElement>();
		for (String url : urls) {
			SNElement item = $.create(new ImageView(getContext()));
			item.image(url,R.drawable.empty_image);
			item.scaleType(ImageView.ScaleType.FIT_XY);
			item.adjustViewBounds(true);
			dismissEvent(item);
			elements.add(item);
		}
	}
	
	SNElement scroImages;
	SNElement viewMain;
	SNElement tvInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_image_browser);
		scroImages=$.create(R.id.scroImages);
		viewMain=$.create(R.id.viewMain);
		tvInfo=$.create(R.id.tvInfo);
		if(elements!=null){
			scroImages.bindScrollable(elements);
		}
		
		// defaultShow is a 0-based page index, and this runs even when no elements were set.
		scroImages.currentItem(defaultShow);
		setInfo();
		
		dismissEvent(viewMain);
		scroImages.pageChange(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPage=position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// currentPage changes on selection, but the counter is refreshed only once
				// scrolling settles to idle.
				if(state==ViewPager.SCROLL_STATE_IDLE){
					setInfo();
				}
			}
		});
	}
	
	void setInfo(){
		if(elements!=null){
			// Shows a 1-based position: currentPage 2 with 5 images reads "3/5".
			tvInfo.text($.util.strFormat("{0}/{1}",currentPage+1,elements.size()));
		}
	}

	public void setDefaultShow(int defaultShow) {
		this.defaultShow = defaultShow;
		// currentPage is set as well, so the first counter shown matches the starting page.
		this.currentPage = defaultShow;
	}
	
}
