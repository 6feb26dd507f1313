/*
 * Fills one recommended-lesson card from a LessonModel: title, image, lesson count with the number
 * colored through HTML, price, and how many people have taken it.
 */
package com.lorvero.babyname.controllers.injects;

import android.text.Html;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.LessonModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class RecommendLessonInject extends BaseInject {
	@SNInjectElement(id = R.id.tv_buynum)
	SNElement tvBuynum;
	@SNInjectElement(id = R.id.tv_count)
	SNElement tvCount;
	@SNInjectElement(id = R.id.tv_price)
	SNElement tvPrice;
	@SNInjectElement(id = R.id.tv_title)
	SNElement tvTitle;
	@SNInjectElement(id = R.id.iv_image)
	SNElement ivImage;

	public RecommendLessonInject(SNElement $) {
		super($);
	}

	@Override
	public void onInjectUI() {
		super.onInjectUI();

		LessonModel lesson = getData(LessonModel.class);

		tvTitle.text(lesson.getBookname());
		ivImage.image(lesson.getImages());

		tvCount.text(Html.fromHtml("共<font color='#36a38d'>"
				+ lesson.getCount() + "</font>节课"));
		// Free lessons show a fixed label in place of the price; the others show the price
		// followed by the currency unit.
		if (lesson.isFree()) {
			tvPrice.text("免费");
		} else {
			tvPrice.text(lesson.getPrice() + "元");
		}
		tvBuynum.text(lesson.getBuynum() + "人学过");
	}
}
