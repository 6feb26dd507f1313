/*
 * Shows the course activation code issued after a payment. load asks the WX3 manager for the card
 * of the lesson id passed in the intent, then fills in the card's name and account. On failure it
 * turns the status line into a tap target that calls load again.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.models.CardModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

/**
 * 发送课程激活码
 * 
 */
public class LessonCardActivity extends BaseActivity {

    @SNInjectElement(id = R.id.ll_cardinfo)
    SNElement llCardInfo;

    @SNInjectElement(id = R.id.tv_card_name)
    SNElement tvCardName;

    @SNInjectElement(id = R.id.tv_card)
    SNElement tvCard;

    @SNInjectElement(id = R.id.tv_send_card)
    SNElement tvSendCard;

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();

        showNavBar();
        navTitleBar.showNavTitle("支付成功");
        navTitleBar.showNavBack();
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        load();
    }

    /**
     * Each call resets the status text and hides the card block, so a retry starts from the
     * pending state.
     */
    void load() {

        tvSendCard.text("激活码正在派发...");
        llCardInfo.visible(View.GONE);

        ManagerFactory.instance($).createWX3Manager()
                .getLessonCard(getLessonid(), new AsyncManagerListener() {

                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {

                            CardModel model = result.getResult(CardModel.class);

                            tvSendCard.text("您的激活码已经派发成功！");

                            tvCardName.text("恭喜您，获得"+model.getName());
                            tvCard.text("激活码：" + model.getAccount());
                            llCardInfo.visible(View.VISIBLE);
                            
                        } else {
                            tvSendCard.text("激活码派发失败，点击刷新试试或联系客服索要！");
                            // Tapping the failure message runs the whole request again.
                            tvSendCard.click(new SNOnClickListener() {

                                @Override
                                public void onClick(SNElement element) {
                                    load();
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Reads the extra that open stores under the same key; returns null if the activity was
     * started without it.
     */
    String getLessonid() {
        return getIntent().getStringExtra("lessonid");
    }

    @Override
    public int onLayout() {
        return R.layout.activity_lesson_card;
    }

    /**
     * Puts the lesson id under the key getLessonid reads, then starts this screen with
     * BaseActivity's animated transition.
     */
    public static void open(BaseActivity activity, String lessonid) {

        Intent intent = new Intent(activity, LessonCardActivity.class);
        intent.putExtra("lessonid", lessonid);

        activity.startActivityAnimate(intent);
    }
}
