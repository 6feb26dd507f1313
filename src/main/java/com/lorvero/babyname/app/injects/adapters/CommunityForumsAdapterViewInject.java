/*
 * Row injector for a CommunityForum. It installs a ListItemHeader on its headerBox, then fills the
 * title, description and topic count and loads the forum icon. The icon URL is not known when
 * binding. The injected data service is asked for the DataApp base data, the URL is built from the
 * forum id, and the image is loaded into ivForums with a default drawable and a circular crop.
 */
package com.lorvero.babyname.app.injects.adapters;

import android.graphics.Bitmap;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.impl.ListItemHeader;
import com.lorvero.babyname.libraries.domains.CommunityForum;
import com.lorvero.babyname.libraries.domains.DataApp;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnSetImageListenter;
import com.sn.main.SNElement;

public class CommunityForumsAdapterViewInject extends BaseAdapterViewInject {
	/**
	 * This is the element handed to setListItemHeader; the base class keeps its own field of the
	 * same name, which receives it there.
	 */
	SNElement headerBox;
	SNElement tvTitle;
	SNElement tvDescription;
	SNElement tvNums;
	SNElement ivForums;
	
	@SNIOC
	IDataService dataService;


	public CommunityForumsAdapterViewInject(SNElement _v) {
		super(_v);
	}



	@Override
	public void onInjectUI() {
		// Must come before super.onInjectUI, which applies the header for this row position.
		setListItemHeader(headerBox,new ListItemHeader());
		super.onInjectUI(); 
		CommunityForum communitySplate = getData(CommunityForum.class);
		setTitle(communitySplate.getName());
		setDescription(communitySplate.getDescription());
		setNums(communitySplate.getNumTopics());
		setForums(communitySplate.getId());
		
		
		
	}

	void setTitle(String title) {
		tvTitle.text(title);
	}

	void setNums(int nums) {
		// A topic count of 12 is shown as "(12)".
		tvNums.text("("+nums+")"); 
	}

	void setDescription(String description) {
		tvDescription.text(description);
	}
	
	//加载论坛图标
	void setForums(final String forums){
		// The image is loaded only when the service result reports success; on failure no image
		// call is made for ivForums.
		dataService.getDataBase(new ServiceResultListener() {
			
			@Override
			public void onResult(ServiceResult result) {
				if(result.isSuccess()) {
					DataApp dataApp = result.getResult(DataApp.class);
				ivForums.image(dataApp.getForumImageUrl(forums),R.drawable.forum_def, new SNOnSetImageListenter() {
					
					@Override
					public Bitmap onSetBitmap(Bitmap bitmap) {
						return $.util.imgCircle(bitmap);
					}
				});}

			}
		});
		
	}
	
	
	

}
