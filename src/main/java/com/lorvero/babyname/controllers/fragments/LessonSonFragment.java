/*
 * Lists a lesson's sub-items and plays one when its play control is tapped. setLessonModel and
 * onLoadElement both call bindData, which waits for the list view to be injected and then either
 * shows the no-data label or binds the sons to rows built from LessonSonInject; updateList redraws
 * those rows after their data changes.
 */
package com.lorvero.babyname.controllers.fragments;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.LessonCardActivity;
import com.lorvero.babyname.controllers.injects.LessonSonInject;
import com.lorvero.babyname.models.LessonModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

public class LessonSonFragment extends BaseFragment {

    LessonModel lessonModel;

    @SNInjectElement(id=R.id.lv_lesson_son)
    SNElement lvLessonSon;

    @SNInjectElement(id=R.id.tv_no_data)
    SNElement tvNoData;

    //region Public
    public void setLessonModel(LessonModel model){
        this.lessonModel = model;
        bindData();
    }

    //endregion

    //region Override
    @Override
    public int onLayout() {
        return R.layout.fragment_lesson_son;
    }

    @Override
    public void onLoadElement(SNElement sender) {
        super.onLoadElement(sender);
        bindData();
    }

    //endregion

    //region Private
    void bindData(){
        if(lvLessonSon == null){
            return;
        }
        // A null model, a null sons list and an empty list all show the no-data label and skip
        // binding.
        if(lessonModel == null || lessonModel.getSons() == null || lessonModel.getSons().size() <= 0){
            tvNoData.visible(View.VISIBLE);
            return;
        }
        lvLessonSon.bindListAdapter(lessonModel.getSons(), R.layout.adapter_lesson_son, LessonSonInject.class);
        tvNoData.visible(View.GONE);
        lvLessonSon.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject sender) {
                // Only clicks whose source element is tagged action_play react; taps elsewhere in
                // a row do nothing.
                if(sender.getSender() != null && sender.getSender().tag() != null && sender.getSender().tag().equals("action_play")){
                    // A bought lesson flagged isDanke is not played in place: the user gets a
                    // notice and is sent to LessonCardActivity with the lesson id, while every
                    // other case plays the tapped row through its LessonSonInject, which the cast
                    // relies on from the adapter binding above.
                    if(lessonModel.isBuy() && lessonModel.isDanke()){
                        LessonSonFragment.this.getBaseActivity().toast("您已购买该课程，该课程由蛋壳提供，请按照流程到蛋壳激活观看！");
                        LessonCardActivity.open(LessonSonFragment.this.getBaseActivity(), lessonModel.getId());
                    }else{
                        LessonSonInject lessonSonInject = (LessonSonInject) sender;
                        lessonSonInject.play();
                    }
                }
            }
        });
    }

    //endregion

    //region Public
    public void updateList(){
        if(lvLessonSon != null){
            lvLessonSon.listAdapter().notifyDataSetChanged();
        }
    }

    //endregion
}
