/*
 * Row injector for a thread view that renders either the opening topic (CommunityTopics) or a
 * reply (CommunityPost) in one layout. The runtime type of the row data picks the branch. Topics
 * show the host badge, a title and up to three pictures; replies hide those and show a floor label
 * instead. Avatars load with the adapter's master, the row position and a listener that re-reads
 * the avatar URL from current row data. Picture taps open an ImageBrowserDialog on the topic's
 * 400-size picture list, starting at the tapped picture.
 */
package com.lorvero.babyname.app.injects.adapters;

import android.graphics.Bitmap;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.dialogs.ImageBrowserDialog;
import com.lorvero.babyname.libraries.domains.BaseDomain;
import com.lorvero.babyname.libraries.domains.CommunityPost;
import com.lorvero.babyname.libraries.domains.CommunityTopics;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNOnGetImageUrlListener;
import com.sn.interfaces.SNOnSetImageListenter;
import com.sn.main.SNElement;

public class CommunityPostAdapterViewInject extends BaseAdapterViewInject {
	SNElement btFloorHost;
	SNElement ivAvatar;
	SNElement tvTopicsDetailsName;
	SNElement tvTopicsDetailsTime;
	SNElement tvTopicsDetailsCotent;
	SNElement tvTopicsDetailsFloor;
	SNElement tvTopicsDetailsTitle;
	SNElement ivTopicPic1;
	SNElement ivTopicPic2;
	SNElement ivTopicPic3;

	public CommunityPostAdapterViewInject(SNElement _v) {
		super(_v);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		BaseDomain domain = getData(BaseDomain.class);
		// Any data that is not CommunityTopics is cast to CommunityPost, so another BaseDomain
		// subtype would throw ClassCastException here.
		if (domain instanceof CommunityTopics) {
			CommunityTopics topicsDetails = (CommunityTopics) domain;
			// Each branch sets the visibility of every element it toggles, so the result does not
			// depend on how the elements were left before.
			btFloorHost.visible($.VISIBLE);
			tvTopicsDetailsFloor.visible($.GONE);
			tvTopicsDetailsTitle.visible($.VISIBLE);
			setTvTopicsDetailsName(topicsDetails.getUserName());
			setTvTopicsTime(topicsDetails.getDateString());
			setTvTopicsDetailsTitle(topicsDetails.getDecodeSubject());
			setTvTopicsDetailsCotent(topicsDetails.getDecodeTopicText());
			setAvatar(topicsDetails.getAvatar());
			setImg(topicsDetails);
		} else {
			CommunityPost post = (CommunityPost) domain;
			btFloorHost.visible($.GONE);
			tvTopicsDetailsTitle.visible($.GONE);
			tvTopicsDetailsFloor.visible($.VISIBLE);
			setTvTopicsDetailsName(post.getUserName());
			setTvTopicsDetailsTime(post.getLastPostTime());
			setTvTopicsDetailsCotent(post.getDecodeTopicText());
			// The floor number is followed by the floor string resource, e.g. 5 plus that text.
			setTvTopicsDetailsFloor(post.getFloorNums() +$.stringResId(R.string.floor));
			 setAvatar(post.getAvatar());
			setNoImg();
		}
	}

	@Override
	public void onInjectEvent() {
		super.onInjectEvent();
		// Pictures are visible only on topic rows, since reply rows call setNoImg. The handlers
		// therefore read the row data as CommunityTopics at click time.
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
				// Index 1 selects the second picture; the third handler passes 2 and the first
				// sets none.
				dialog.setDefaultShow(1);
				dialog.show();
			}
		});
		ivTopicPic3.click(new SNOnClickListener() {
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

	void setTvTopicsDetailsName(String title) {
		tvTopicsDetailsName.text(title);
	}

	void setTvTopicsDetailsFloor(String floor) {
		tvTopicsDetailsFloor.text(floor);
	}

	void setTvTopicsDetailsTime(String time) {
		tvTopicsDetailsTime.text(time);
	}

	/**
	 * This writes the same element as setTvTopicsDetailsTime. The topic branch calls this one and
	 * the reply branch the other.
	 */
	void setTvTopicsTime(String topicstime) {
		tvTopicsDetailsTime.text(topicstime);
	}

	void setTvTopicsDetailsTitle(String title) {
		tvTopicsDetailsTitle.text(title);
	}

	void setTvTopicsDetailsCotent(String cotent) {
		tvTopicsDetailsCotent.text(cotent);
	}

	public void setIvTopicPic1(String url) {
		ivTopicPic1.image(url);
	}

	public void setIvTopicPic2(String url) {
		ivTopicPic2.image(url);
	}

	public void setIvTopicPic3(String url) {
		ivTopicPic3.image(url);
	}

	/**
	 * For a picture count N from 1 to 3, the first N picture elements are shown and loaded. Any
	 * other count, including 0 or above 3, hides all three. For example, a count of 2 shows
	 * pictures 1 and 2 and hides picture 3.
	 */
	public void setImg(CommunityTopics topics) {
		if (topics.getPicNUms() == 1) {
			ivTopicPic1.visible($.VISIBLE);
			ivTopicPic2.visible($.GONE);
			ivTopicPic3.visible($.GONE);
			setIvTopicPic1(topics.getPicturesUrl1());

		} else if (topics.getPicNUms() == 2) {
			ivTopicPic1.visible($.VISIBLE);
			ivTopicPic2.visible($.VISIBLE);
			ivTopicPic3.visible($.GONE);
			setIvTopicPic1(topics.getPicturesUrl1());
			setIvTopicPic2(topics.getPicturesUrl2());

		} else if (topics.getPicNUms() == 3) {
			ivTopicPic1.visible($.VISIBLE);
			ivTopicPic2.visible($.VISIBLE);
			ivTopicPic3.visible($.VISIBLE);
			setIvTopicPic1(topics.getPicturesUrl1());
			setIvTopicPic2(topics.getPicturesUrl2());
			setIvTopicPic3(topics.getPicturesUrl3());
		} else {
			ivTopicPic1.visible($.GONE);
			ivTopicPic2.visible($.GONE);
			ivTopicPic3.visible($.GONE);
		}
	}

	/**
	 * Used for replies, which show no pictures in this layout.
	 */
	void setNoImg() {
		ivTopicPic1.visible($.GONE);
		ivTopicPic2.visible($.GONE);
		ivTopicPic3.visible($.GONE);
	}

	// 加载头像
	void setAvatar(String _url) {
		// Besides the initial URL, the loader gets the adapter's master, the row position, a
		// circular-crop step and a listener that returns the URL from the row's current data via
		// getAvatar.
		ivAvatar.image(getAdapter().getMaster(), getPos(), _url, R.drawable.avatar_def, new SNOnSetImageListenter() {

			@Override
			public Bitmap onSetBitmap(Bitmap bitmap) {
				Bitmap z = $.util.imgCircle(bitmap);
				return z;
			}
		}, new SNOnGetImageUrlListener() {
			@Override
			public String onGetRealUrl() {
				return getAvatar();
			}
		});

	}

	/**
	 * Uses the same type branch as onInjectUI: topic data gives its avatar, and anything else is
	 * read as a CommunityPost.
	 */
	String getAvatar() {
		BaseDomain domain = getData(BaseDomain.class);
		String avatar_url;
		if (domain instanceof CommunityTopics) {
			CommunityTopics topicsDetails = (CommunityTopics) domain;
			avatar_url = topicsDetails.getAvatar();
		} else {
			CommunityPost post = (CommunityPost) domain;
			avatar_url = post.getAvatar();
		}
		return avatar_url;
	}
}
