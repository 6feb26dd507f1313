/*
 * Fills one video list row from a VideoModel: the picture element loads getImage with the
 * loadding_z drawable passed alongside, and the title element shows getTitle.
 */
package com.lorvero.babyname.controllers.injects;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.VideoModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class VideoItemAdapterInject extends BaseInject {

	@SNInjectElement(id = R.id.ivPic)
	SNElement ivPic;

	@SNInjectElement(id = R.id.tvTitle)
	SNElement tvTitle;
	
	public VideoItemAdapterInject(SNElement element) {
		super(element);
		
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		VideoModel video = this.getData(VideoModel.class);
		ivPic.image(video.getImage(), R.drawable.loadding_z);
		tvTitle.text(video.getTitle());
	}
}
