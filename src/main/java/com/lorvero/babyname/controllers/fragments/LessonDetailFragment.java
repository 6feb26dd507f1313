/*
 * Shows one lesson's title, lesson count, difficulty, learner count, intro, provider name and
 * avatar, plus an HTML description rendered in a web view from an asset template. Both
 * setLessonModel and onLoadElement call dataInView, which returns early until the views are
 * injected and a model is set, so the screen fills in whichever of the two happens last.
 */
package com.lorvero.babyname.controllers.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.models.LessonModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class LessonDetailFragment extends BaseFragment {

    @SNInjectElement(id=R.id.tv_provider_name)
    SNElement tvProviderName;

    @SNInjectElement(id=R.id.iv_provider_avatar)
    SNElement ivProviderAvatar;

    @SNInjectElement(id=R.id.tv_title)
    SNElement tvTitle;

    @SNInjectElement(id=R.id.tv_count)
    SNElement tvCount;

    @SNInjectElement(id=R.id.tv_difficulty)
    SNElement tvDifficulty;

    @SNInjectElement(id=R.id.tv_buynum)
    SNElement tvBuynum;

    @SNInjectElement(id=R.id.tv_descript)
    SNElement tvDescript;

    @SNInjectElement(id=R.id.wv_description)
    SNElement wvDescription;

    LessonModel lessonModel;

    //region Public
    public void setLessonModel(LessonModel model){
        this.lessonModel = model;
        dataInView();
    }

    //endregion

    //region Override
    @Override
    public int onLayout() {
        return R.layout.fragment_lesson_detail;
    }

    @Override
    public void onLoadElement(SNElement sender) {
        super.onLoadElement(sender);
        dataInView();
    }

    //endregion

    //region Private
    void dataInView(){
        // wvDescription stands in for all injected views here: it is null before onLoadElement,
        // and the model is null before setLessonModel, so rendering waits for both.
        if(wvDescription == null || lessonModel == null){
            return;
        }
        tvTitle.text(lessonModel.getBookname());
        // The count is spliced into fixed text, so a count of 12 gives 共12节课.
        tvCount.text("共"+lessonModel.getCount()+"节课");
        tvDifficulty.text("难度："+lessonModel.getDifficulty());
        tvBuynum.text(lessonModel.getBuynum()+"人学过");
        tvDescript.text(lessonModel.getIntro());

        // The template's {CONTENT} placeholder is replaced with the lesson's description before
        // the page is loaded as HTML.
        String html = $.readAssetsFile("etc/content.html");
        html = html.replace("{CONTENT}", lessonModel.getDescript());

        wvDescription.webResponsive();
        wvDescription.jsInterface(ManagerFactory.instance($).createJavaScriptManager(),"QM");
        wvDescription.webAllowOpenUrlInApp();
        wvDescription.loadHtml(html);

        tvProviderName.text(lessonModel.getProvider().getName());
        ivProviderAvatar.image(lessonModel.getProvider().getAvatar());
    }

    //endregion
}
