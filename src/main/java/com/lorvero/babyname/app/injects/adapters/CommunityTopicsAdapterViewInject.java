/*
 * Row injector for one topic in a forum's topic list. onInjectUI registers a ListItemHeader and
 * lets the base class apply it. It then fills the user name, view and reply counts, date, a
 * cut-down title and body, up to three pictures and a circular avatar. Picture and avatar loads
 * pass the adapter's master, the row position and a listener that re-reads the URL from the row's
 * current CommunityTopics data. onInjectEvent attaches tap handlers that open an
 * ImageBrowserDialog on the 400-size picture list at the tapped picture.
 */
package com.lorvero.babyname.app.injects.adapters;

import android.graphics.Bitmap;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.ImageBrowserDialog;
import com.lorvero.babyname.app.injects.adapters.impl.ListItemHeader;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnGetImageUrlListener;
import com.sn.interfaces.SNOnSetImageListenter;
import com.sn.main.SNElement;

public class CommunityTopicsAdapterViewInject extends BaseAdapterViewInject {
	/**
	 * This is the element handed to setListItemHeader; the base class holds its own field of the
	 * same name, which receives it there.
	 */
	SNElement headerBox;
	
	SNElement ivAvatar;
	SNElement ivTopicPic1;
	SNElement ivTopicPic2;
	SNElement ivTopicPic3;
	SNElement tvUserName;
	SNElement tvScan;
	SNElement tvReply;
	SNElement tvTime;
	SNElement tvHotTitle;
	SNElement tvContent;



	public CommunityTopicsAdapterViewInject(SNElement _v) {
		super(_v);
	}
	@Override 
	public void onInjectEvent() {
		super.onInjectEvent();
		// Tapping the first picture opens the browser at its default position.
		ivTopicPic1.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement snElement) {
				CommunityTopics topics = getData(CommunityTopics.class);
				ImageBrowserDialog dialog = new ImageBrowserDialog(getBaseActivity());
				dialog.setUrls(topics.getPicturesUrls400());
				dialog.show();
			}
		});
		ivTopicPic2.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement snElement) {
				CommunityTopics topics = getData(CommunityTopics.class);
				ImageBrowserDialog dialog = new ImageBrowserDialog(getBaseActivity());
				dialog.setUrls(topics.getPicturesUrls400());
				// Index 1 selects the second picture, and the third handler uses 2.
				dialog.setDefaultShow(1);
				dialog.show();
			}
		});ivTopicPic3.click(new SNOnClickListener() {
			@Override
			public void onClick(SNElement snElement) {
				CommunityTopics topics = getData(CommunityTopics.class);
				ImageBrowserDialog dialog = new ImageBrowserDialog(getBaseActivity());
				dialog.setUrls(topics.getPicturesUrls400());
				dialog.setDefaultShow(2);
				dialog.show();
			}
		});
	}
	@Override
	public void onInjectUI() {
		
		// Must precede super.onInjectUI, which is where the base class applies the header for this
		// position.
		setListItemHeader(headerBox, new ListItemHeader());

		super.onInjectUI();
		CommunityTopics topics = getData(CommunityTopics.class);
		setTvUserName(topics.getUserName());
		setTvScan(topics.getViews());
		setTvReply(topics.getNumPosts());
		setTvTime(topics.getDateString());
		setTvHotTitle(topics.getDecodeSubject());
		setTvContent(topics.getDecodeTopicText());
		setImg(topics);
		setAvatar(topics.getAvatar());
	}

	void setTvUserName(String userNmae) {
		tvUserName.text(userNmae);
	}

	void setTvScan(int scanNums) {
		// Appending an empty string turns the count into its decimal text, e.g. 42 becomes "42";
		// reply counts are handled the same way.
		tvScan.text(scanNums + "");
	}
	void setTvReply(int replyNums){
		tvReply.text(replyNums + "");
	}
	void setTvTime(String time){
		tvTime.text(time);
	}
	void setTvHotTitle(String hotTitle){
		// The title goes through strCut with a limit of 35 and the body with 120.
		tvHotTitle.text($.util.strCut(hotTitle,35));
	}
	void setTvContent(String content){
		tvContent.text($.util.strCut(content,120));
	}
	
	public void setIvTopicPic1(String url) {
		// Unlike the avatar, the set-image listener returns the bitmap unchanged. The URL listener
		// reads picture 1 from the row's current data.
		ivTopicPic1.image(getAdapter().getMaster(), getPos(), url, R.drawable.empty_image, new SNOnSetImageListenter() {

			@Override
			public Bitmap onSetBitmap(Bitmap bitmap) {
				return bitmap;
			}
		}, new SNOnGetImageUrlListener() {
			@Override
			public String onGetRealUrl() {
				return getIvTopicPic1();
			}
		});
	}

	void setIvTopicPic2(String url) {
		ivTopicPic2.image(getAdapter().getMaster(), getPos(), url, R.drawable.empty_image, new SNOnSetImageListenter() {

			@Override
			public Bitmap onSetBitmap(Bitmap bitmap) {
				return bitmap;
			}
		}, new SNOnGetImageUrlListener() {
			@Override
			public String onGetRealUrl() {
				return getIvTopicPic2();
			}
		});
	}
	void setIvTopicPic3(String url) {
		ivTopicPic3.image(getAdapter().getMaster(), getPos(), url, R.drawable.empty_image, new SNOnSetImageListenter() {

			@Override
			public Bitmap onSetBitmap(Bitmap bitmap) {
				return bitmap;
			}
		}, new SNOnGetImageUrlListener() {
			@Override
			public String onGetRealUrl() {
				return getIvTopicPic3();
			}
		});
	}
	/**
	 * Shows the first N picture elements for a count N from 1 to 3 and loads their URLs. Any other
	 * count hides all three; for example, 3 shows and loads every picture.
	 */
	void setImg(CommunityTopics topics){
		if(topics.getPicNUms() == 1){
			ivTopicPic1.visible($.VISIBLE);
			ivTopicPic2.visible($.GONE);
			ivTopicPic3.visible($.GONE);
			setIvTopicPic1(topics.getPicturesUrl1());

		}else if (topics.getPicNUms() == 2){
			ivTopicPic1.visible($.VISIBLE);
			ivTopicPic2.visible($.VISIBLE);
			ivTopicPic3.visible($.GONE);
			setIvTopicPic1(topics.getPicturesUrl1());
			setIvTopicPic2(topics.getPicturesUrl2());

		}else if (topics.getPicNUms() == 3){
			ivTopicPic1.visible($.VISIBLE);
			ivTopicPic2.visible($.VISIBLE);
			ivTopicPic3.visible($.VISIBLE);
			setIvTopicPic1(topics.getPicturesUrl1());
			setIvTopicPic2(topics.getPicturesUrl2());
			setIvTopicPic3(topics.getPicturesUrl3());
		}else {
			ivTopicPic1.visible($.GONE);
			ivTopicPic2.visible($.GONE);
			ivTopicPic3.visible($.GONE);
		}
	}

	// 加载头像
	void setAvatar(final String _url) {
		// The loaded bitmap is cropped to a circle; avatar_def is the default drawable passed to
		// the loader.
		ivAvatar.image(getAdapter().getMaster(), getPos(), _url, R.drawable.avatar_def, new SNOnSetImageListenter() {

			@Override
			public Bitmap onSetBitmap(Bitmap bitmap) {
				return $.util.imgCircle(bitmap);
			}
		}, new SNOnGetImageUrlListener(){
			@Override
			public String onGetRealUrl() {
				return getAvatar();
			}
		});

	}
	
	/**
	 * These getters back the URL listeners: they read the row's data when called, not the URL
	 * passed in at binding time.
	 */
	String getAvatar(){
		return getData(CommunityTopics.class).getAvatar();
	}
	String getIvTopicPic1(){
		return getData(CommunityTopics.class).getPicturesUrl1();
	}
	String getIvTopicPic2(){
		return getData(CommunityTopics.class).getPicturesUrl2();
	}
	String getIvTopicPic3(){
		return getData(CommunityTopics.class).getPicturesUrl3();
	}

}
