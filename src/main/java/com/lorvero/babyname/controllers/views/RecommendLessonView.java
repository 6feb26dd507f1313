/*
 * Shows a grid of recommended lessons with a link to the full lesson list. Both constructors call
 * init, which inflates the layout and starts the recommendation request right away, so every new
 * instance issues its own request. On success the grid is bound to the returned lessons, and item
 * taps log a statistics event and open the lesson player. On failure the grid stays unfilled.
 */
package com.lorvero.babyname.controllers.views;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.LessonPlayerActivity;
import com.lorvero.babyname.controllers.activitys.LessonsActivity;
import com.lorvero.babyname.controllers.injects.RecommendLessonInject;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.LessonModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNLinearLayout;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.List;

public class RecommendLessonView extends SNLinearLayout {

    @SNInjectElement(id = R.id.gv_lessons)
    SNElement gvLessons;
    @SNInjectElement(id = R.id.layoutLessonMore)
    SNElement layoutLessonMore;

    public RecommendLessonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RecommendLessonView(Context context) {
        super(context);
        init();
    }

    void init() {
        // Inflated before anything else because gvLessons and layoutLessonMore belong to this
        // layout.
        $.layoutInflateResId(R.layout.view_recommend_lesson, this, this);

        ManagerFactory.instance($)
                .createWX3Manager()
                .recommendLessons(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            // The result list is expected to hold LessonModel items, which the
                            // item click reads back with getData.
                            gvLessons.bindListAdapter(
                                    result.getResult(List.class),
                                    R.layout.adapter_recommend_lesson,
                                    RecommendLessonInject.class
                            );
                            // Attached only after a successful bind, so a failed request leaves
                            // the grid with no item handling.
                            gvLessons.itemClick(new SNAdapterOnItemClickListener() {
                                @Override
                                public void onItemClick(SNAdapterViewInject item) {
                                    ManagerFactory.instance($).createTongjiManager().event("1000");
                                    LessonModel lesson = item.getData(LessonModel.class);
                                    // Opens the player with the lesson's id and book name, using
                                    // the host activity as a BaseActivity.
                                    LessonPlayerActivity.open(
                                            $.getActivity(BaseActivity.class),
                                            lesson.getId(),
                                            lesson.getBookname()
                                    );
                                }
                            });
                        }
                    }
                });
        // Wired outside the request callback, so the more link works even when the recommendation
        // request fails.
        layoutLessonMore.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                LessonsActivity.open($.getActivity(BaseActivity.class));
            }
        });
    }
}
