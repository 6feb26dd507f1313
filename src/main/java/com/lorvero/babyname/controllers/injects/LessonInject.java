/*
 * Binds a lesson list row, or the list header when the row has no lesson data. A null model builds
 * the lesson banner sliders and shows the header block. Otherwise the header is hidden and the row
 * shows the lesson's image, title, lesson count, intro, price line and learner count.
 */
package com.lorvero.babyname.controllers.injects;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.mgview.MGImages;
import com.lorvero.babyname.models.LessonModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class LessonInject extends BaseInject{

    @SNInjectElement(id = R.id.slide_bannser)
    SNElement slideBannser;

    @SNInjectElement(id = R.id.ll_lesson_header)
    SNElement llLessonHeader;

    @SNInjectElement(id = R.id.rl_go_lesson)
    SNElement rlGoLesson;

    @SNInjectElement(id = R.id.iv_image)
    SNElement ivImage;

    @SNInjectElement(id = R.id.tv_price)
    SNElement tvPrice;

    @SNInjectElement(id = R.id.tv_count)
    SNElement tvCount;

    @SNInjectElement(id = R.id.tv_intro)
    SNElement tvIntro;

    @SNInjectElement(id = R.id.tv_title)
    SNElement tvTitle;

    @SNInjectElement(id = R.id.tv_buynum)
    SNElement tvBuynum;

    public LessonInject(SNElement $) {
        super($);
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();

        LessonModel model=getData(LessonModel.class);
        if(model == null){
            MGImages.create($,slideBannser).initLessonSliders();
            llLessonHeader.visible(View.VISIBLE);
            rlGoLesson.visible(View.GONE);
        }else {
            llLessonHeader.visible(View.GONE);
            rlGoLesson.visible(View.VISIBLE);
            ivImage.image(model.getImages());
            tvTitle.text(model.getBookname());
            tvCount.text("共" + model.getCount() + "节课");
            tvIntro.text(model.getIntro());
            // The price line has an order of precedence. A non-empty pay time wins and shows the
            // purchase time, then a free lesson gets the free label, and only after that the
            // price. A bought free lesson therefore shows its pay time.
            if($.util.strIsNotNullOrEmpty(model.getPaytime())) {
                tvPrice.text("购买时间 " + model.getPaytime());
            } else if(model.isFree()) {
                tvPrice.text("免费学习");
            }else {
                tvPrice.text("￥"+model.getPrice());
            }

            tvBuynum.text(model.getBuynum() + "人学过");
        }
    }

}
