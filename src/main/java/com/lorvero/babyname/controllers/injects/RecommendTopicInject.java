/*
 * Fills one recommended-topic card with the topic's title and its picture, loaded from the model's
 * pic_url through the element's image call.
 */
package com.lorvero.babyname.controllers.injects;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.SNSTopicModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class RecommendTopicInject extends BaseInject {
	@SNInjectElement(id=R.id.tv_topic_title)
	SNElement tvTopicTitle;
	@SNInjectElement(id=R.id.iv_topic_image)
	SNElement ivTopicImage;
	public RecommendTopicInject(SNElement $) {
		super($);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();
		
		SNSTopicModel topic=getData(SNSTopicModel.class);
		
		tvTopicTitle.text(topic.getTitle());
		
		ivTopicImage.image(topic.getPic_url());
	}
}
