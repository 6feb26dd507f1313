/*
 * Binds one discovery-feed row that can hold either a topic or a lesson, and picks the fill method
 * by the runtime type of the row's data. Both fill methods write the same type label, picture,
 * title, description and count views, so the shared row shows whichever model was bound last.
 */
package com.lorvero.babyname.controllers.injects;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.common.TempFileHelper;
import com.lorvero.babyname.models.BaseModel;
import com.lorvero.babyname.models.LessonModel;
import com.lorvero.babyname.models.SNSTopicModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class FaxianListAdapterInject extends BaseInject{
    @SNInjectElement(id = R.id.tv_type)
    SNElement tvType;

    @SNInjectElement(id = R.id.iv_pic)
    SNElement ivPic;

    @SNInjectElement(id = R.id.tv_title)
    SNElement tvTitle;

    @SNInjectElement(id = R.id.tv_desp)
    SNElement tvDesp;

    @SNInjectElement(id = R.id.tv_price)
    SNElement tvPrice;

    @SNInjectElement(id = R.id.tv_count)
    SNElement tvCount;

    public FaxianListAdapterInject(SNElement $) {
        super($);
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();
        // getData is read as BaseModel. A null or any other subtype matches neither branch, so the
        // views keep whatever they showed before.
        BaseModel model=getData(BaseModel.class);
        if(model instanceof SNSTopicModel){
            initTopic((SNSTopicModel) model);
        }else if(model instanceof LessonModel){
            initLesson((LessonModel) model);
        }
    }

    void initTopic(SNSTopicModel model){
        tvType.text("精选");
        ivPic.image(model.getPic_url());
        tvTitle.text($.util.strCut(model.getTitle(),60));
        // strCut runs before the HTML tags are removed, so the 90-character limit counts tag
        // characters too, and the visible text can be shorter.
        tvDesp.text(TempFileHelper.removeHtmlTag($.util.strCut(model.getContent(),90)));
        tvCount.text(model.getClick() + "人浏览");
        // INVISIBLE keeps the price's space. initLesson sets it back to VISIBLE, so a view that
        // last showed a topic shows a price again for a lesson.
        tvPrice.visible(View.INVISIBLE);
    }
    void initLesson(LessonModel model){
        tvType.text("课程");
        ivPic.image(model.getImages());
        tvTitle.text(model.getBookname());
        tvDesp.text(model.getIntro());
        tvPrice.visible(View.VISIBLE);
        tvCount.text(model.getBuynum()+"人学过");
        if(model.isFree()) {
            tvPrice.text("限时免费学");
        }else {
            tvPrice.text("￥"+model.getPrice());
        }
    }
}
