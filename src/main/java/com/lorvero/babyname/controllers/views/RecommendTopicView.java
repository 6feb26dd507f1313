/*
 * Shows a grid of recommended community topics with a link to a fuller topic list. init inflates
 * the layout and then requests the topics with the fixed argument "9". On success it binds the
 * grid and routes item taps to the topic detail screen through SNSTopicHelper. Each construction
 * issues a fresh request, and a failed one leaves the grid empty.
 */
package com.lorvero.babyname.controllers.views;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.injects.RecommendTopicInject;
import com.lorvero.babyname.cores.common.SNSTopicHelper;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.SNSTopicModel;
import com.sn.annotation.SNInjectElement;
import com.sn.controlers.SNLinearLayout;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.List;

public class RecommendTopicView extends SNLinearLayout {


    @SNInjectElement(id = R.id.gv_topics)
    SNElement gvTopics;
    @SNInjectElement(id = R.id.layoutTopicMore)
    SNElement layoutTopicMore;

    public RecommendTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RecommendTopicView(Context context) {
        super(context);
        init();
    }

    void init() {
        // Inflated first because gvTopics and layoutTopicMore belong to this layout.
        $.layoutInflateResId(R.layout.view_recommend_topic, this, this);

        // The string "9" is passed as given; the result list is expected to hold SNSTopicModel
        // items, which the item click reads back with getData.
        ManagerFactory.instance($).createCommunityManager().getCommendTopics("9", new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    gvTopics.bindListAdapter(
                            result.getResult(List.class),
                            R.layout.adapter_recommend_topic,
                            RecommendTopicInject.class
                    );
                    gvTopics.itemClick(new SNAdapterOnItemClickListener() {
                        @Override
                        public void onItemClick(SNAdapterViewInject item) {
                            SNSTopicHelper.openSNSTopicDetail(
                                    item.getData(SNSTopicModel.class),
                                    $.getActivity(BaseActivity.class)
                            );
                        }
                    });
                }
            }
        });

        // Wired outside the callback, so the more link works whether or not the request succeeded.
        layoutTopicMore.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement element) {
                SNSTopicHelper.openSNSRecommendMoreTopicList($.getActivity(BaseActivity.class));
            }
        });
    }

    /**
     * Only delegates to the default LinearLayout measuring, so sizing behaves as if it were not
     * overridden.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
