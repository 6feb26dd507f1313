/*
 * Holds shared slider and recommended-topic lists and opens the post, post-list, user and masters
 * screens with startActivityAnimate. Screens get their input through intent extras: a post id with
 * or without the topic model, a list action code, or a user id. addRecommendTopic draws items from
 * the static topic list, so setRecommendTopic(ArrayList) must run before it, while the
 * five-argument setRecommendTopic binds one given topic to existing views. Both attach clicks that
 * open the post detail.
 */
package com.lorvero.babyname.cores.common;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvero.babyname.R;
import com.lorvero.babyname.controllers.activitys.BaseActivity;
import com.lorvero.babyname.controllers.activitys.SNSMastersActivity;
import com.lorvero.babyname.controllers.activitys.SNSWeibaDetailActivity;
import com.lorvero.babyname.controllers.activitys.SNSWeibaTopicListActionActivity;
import com.lorvero.babyname.controllers.activitys.SNSWeibaUserActivity;
import com.lorvero.babyname.models.SNSSliderModel;
import com.lorvero.babyname.models.SNSTopicModel;
import com.lorvero.babyname.models.SNSUserModel;
import com.sn.core.SNUtility;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SNSTopicHelper {

    /**
     * Shared by every caller; both lists stay null until their setters run, and the getters return
     * the stored list object itself.
     */
    static ArrayList<SNSSliderModel> sliders;
    static ArrayList<SNSTopicModel> topics;

    public static ArrayList<SNSSliderModel> getSliders() {
        return sliders;
    }

    public static void setSliders(ArrayList<SNSSliderModel> sliders) {
        SNSTopicHelper.sliders = sliders;
    }

    public static ArrayList<SNSTopicModel> getRecommendTopic() {
        return topics;
    }

    public static void setRecommendTopic(ArrayList<SNSTopicModel> topicList) {
        SNSTopicHelper.topics = topicList;
    }


    /**
     * 打开微吧帖子详情
     *
     * @param topicModel
     * @param snsActivity
     */
    public static void openSNSTopicDetail(SNSTopicModel topicModel, BaseActivity snsActivity) {
        // A null topic is ignored. The post id is parsed from the model's string, so a non-numeric
        // id makes parseInt throw NumberFormatException.
        if (topicModel != null) {
            Intent intent = new Intent(snsActivity, SNSWeibaDetailActivity.class);
            intent.putExtra("INT_EXTRA_POST_ID", Integer.parseInt(topicModel.getPost_id()));
            // The model travels with the id here, while the int overload below sends the id alone.
            intent.putExtra("OBJECT_EXTRA_TOPIC", topicModel);
            snsActivity.startActivityAnimate(intent);
        }
    }

    /**
     * 打开微吧帖子详情
     *
     * @param postId
     * @param snsActivity
     */
    public static void openSNSTopicDetail(int postId, BaseActivity snsActivity) {
        Intent intent = new Intent(snsActivity, SNSWeibaDetailActivity.class);
        intent.putExtra("INT_EXTRA_POST_ID", postId);
        snsActivity.startActivityAnimate(intent);
    }


    public static void openSNSTopicListAction(int action, BaseActivity snsActivity) {
        Intent intent = new Intent(snsActivity, SNSWeibaTopicListActionActivity.class);
        // The action code selects the list: 1 masters, 2 shared, 3 followed, 4 more recommended,
        // as the wrappers below pass.
        intent.putExtra(SNSWeibaTopicListActionActivity.INT_EXTRA_ACTION_TYPE, action);
        snsActivity.startActivityAnimate(intent);
    }

    public static void openSNSMasterTopicList(BaseActivity snsActivity) {
        SNSTopicHelper.openSNSTopicListAction(1, snsActivity);
    }

    public static void openSNSSharedTopicList(BaseActivity snsActivity) {
        SNSTopicHelper.openSNSTopicListAction(2, snsActivity);
    }


    /**
     * 打开我的关注帖子列表
     *
     * @param snsActivity
     */
    public static void openSNSFollowTopicList(BaseActivity snsActivity) {
        SNSTopicHelper.openSNSTopicListAction(3, snsActivity);
    }

    /**
     * 打开高手列表页面
     *
     * @param snsActivity
     */
    public static void openSNSMasters(BaseActivity snsActivity) {
        snsActivity.startActivityAnimate(SNSMastersActivity.class);
    }

    /**
     * 打开推荐帖子更多列表
     *
     * @param snsActivity
     */
    public static void openSNSRecommendMoreTopicList(BaseActivity snsActivity) {
        SNSTopicHelper.openSNSTopicListAction(4, snsActivity);
    }


    /**
     * 打开用户中心
     *
     * @param topic
     * @param snsActivity
     */
    public static void openSNSUserCenter(SNSTopicModel topic, BaseActivity snsActivity) {
        // Both overloads send only the uid under STRING_EXTRA_UID and do nothing for null input.
        if (topic != null) {
            Intent intent = new Intent(snsActivity, SNSWeibaUserActivity.class);
            intent.putExtra("STRING_EXTRA_UID", topic.getUid());
            snsActivity.startActivityAnimate(intent);
        }
    }

    /**
     * 打开用户中心
     *
     * @param user
     * @param snsActivity
     */
    public static void openSNSUserCenter(SNSUserModel user, BaseActivity snsActivity) {
        if (user != null) {
            Intent intent = new Intent(snsActivity, SNSWeibaUserActivity.class);
            intent.putExtra("STRING_EXTRA_UID", user.getUid());
            snsActivity.startActivityAnimate(intent);
        }
    }

    /**
     * 添加首页热门推荐
     *
     * @param snManager
     * @param parent
     * @param index
     */
    public static void addRecommendTopic(final SNManager snManager, SNElement parent, int index) {
        // One item is appended on every call, even when no topic exists for index, so the row
        // always gets the same number of slots.
        final SNElement view = snManager.layoutInflateResId(R.layout.view_recommend_item);
        // INVISIBLE, unlike GONE, keeps an empty slot taking its share of the weighted row.
        view.visible(View.INVISIBLE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(snManager.px(10), 0, 0, 0);
        view.setLayoutParams(lp);
        parent.add(view);

        // The slot is filled only when topics has an element at index; with 2 topics, indexes 0
        // and 1 show items and index 2 stays a blank placeholder. topics must be non-null or
        // size() throws NullPointerException.
        if (topics.size() >= index + 1) {
            view.visible(View.VISIBLE);
            final SNSTopicModel topic_item = topics.get(index);
            // A null element leaves the slot visible but empty; the click below is still attached,
            // and openSNSTopicDetail ignores the null topic.
            if (topic_item != null) {
                //设置图片
                Picasso.with(snManager.getContext()).load(topic_item.getPic_url()).into(view.find(R.id.ivRecommendTopicPic).toView(ImageView.class));
                //设置标题
                view.find(R.id.ivRecommendTopicContent).text(snManager.util.strCut(topic_item.getTitle(), 60));
            }

            //设置点击事件
            view.click(new SNOnClickListener() {
                @Override
                public void onClick(SNElement self) {
                    SNSTopicHelper.openSNSTopicDetail(topic_item, snManager.getActivity(BaseActivity.class));
                }
            });
        }

    }

    /**
     * 设置热门推荐内容
     *
     * @param snManager
     * @param parent
     * @param pic
     * @param title
     * @param topicModel
     */
    public static void setRecommendTopic(SNManager snManager, SNElement parent, SNElement pic, SNElement title, final SNSTopicModel topicModel) {
        // topicModel must be non-null because its picture and title are read directly; the title
        // is cut to 60 characters, as in addRecommendTopic.
        pic.image(topicModel.getPic_url());
        title.text(SNUtility.instance().strCut(topicModel.getTitle(), 60));

        //设置点击事件
        parent.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement self) {
                // The activity is looked up when the click happens, not when the views are bound.
                SNSTopicHelper.openSNSTopicDetail(topicModel, snManager.getActivity(BaseActivity.class));
            }
        });
    }

}
