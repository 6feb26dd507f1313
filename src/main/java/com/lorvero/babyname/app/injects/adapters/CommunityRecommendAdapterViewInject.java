/*
 * Row injector for a CommunityRemonmend entry. It registers a ListItemHeader on headerBox before
 * the base UI step applies it, then loads the recommendation image into ivRecommend with a default
 * drawable.
 */
package com.lorvero.babyname.app.injects.adapters;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.impl.ListItemHeader;
import com.lorvero.babyname.libraries.domains.CommunityRemonmend;
import com.sn.main.SNElement;

public class CommunityRecommendAdapterViewInject extends BaseAdapterViewInject {
	SNElement headerBox;
	SNElement ivRecommend;


	public CommunityRecommendAdapterViewInject(SNElement _v) {
		super(_v);

	}
	@Override
	public void onInjectUI() {
		setListItemHeader(headerBox,new ListItemHeader());
		super.onInjectUI();
		CommunityRemonmend recommend =getData(CommunityRemonmend.class);
		setIvRecommend(recommend.getImageUrl());
	}

	public void setIvRecommend(String url) {
		ivRecommend.image(url, R.drawable.default_jmtuijian);
	}
}
