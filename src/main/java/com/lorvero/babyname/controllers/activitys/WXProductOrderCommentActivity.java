/*
 * Order rating screen. onCreate loads the order named by the intent's "orderid" extra, fills in
 * the product logo, name, price and a 5-star rating bar, and only then wires up the submit button.
 * Submitting sends the rating and comment text. On success the screen closes, the order detail
 * screen is asked to reload, and a statistics event is recorded; on failure the server message is
 * shown. If the order cannot be loaded, the screen closes.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.RatingBar;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.WXProductOrderModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

public class WXProductOrderCommentActivity extends BaseActivity{
    
    @SNInjectElement(id=R.id.ivProductLogo)
    SNElement ivProductLogo;
    @SNInjectElement(id=R.id.tvProductTitle)
    SNElement tvProductTitle;
    @SNInjectElement(id=R.id.tvProductPrice)
    SNElement tvProductPrice;
    @SNInjectElement(id=R.id.tvScore)
    SNElement tvScore;
    @SNInjectElement(id=R.id.rbScore)
    SNElement rbScore;
    @SNInjectElement(id=R.id.etCommentContent)
    SNElement etCommentContent;
    @SNInjectElement(id=R.id.btnSubmitComment)
    SNElement btnSubmitComment;

    IWX1Manager manager;

    @Override
    public void onInitManager() {
        super.onInitManager();
        manager=ManagerFactory.instance($).createWX1Manager();
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavBack();
        navTitleBar.showNavTitle("订单评分");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The loading overlay stays up until the order request answers, whether it succeeded or
        // failed.
        openLoading();
        manager.getProductOrderInfo(getOrderId(),new AsyncManagerListener() {

            @Override
            public void onResult(AsyncManagerResult result) {
                closeLoading();
                if(result.isSuccess()) {
                    final WXProductOrderModel model=result.getResult(WXProductOrderModel.class);

                    ivProductLogo.image(model.getProductModel().getLogoCircle(),R.drawable.loading_circle_256_256);
                    // The price is rendered from HTML, so the amount and its 元 suffix appear in
                    // red (#d02828) after the "总金额：" label.
                    tvProductPrice.text(Html.fromHtml("总金额："+"<font color='#d02828'>"+model.getPrice()+"元</font>"));
                    tvProductTitle.text(model.getProductModel().getName());
                    tvScore.text("0分");

                    // The bar allows at most 5 stars. The label mirrors the rating as text, so 3.5
                    // stars shows "3.5分".
                    rbScore.toView(RatingBar.class).setMax(5);
                    rbScore.toView(RatingBar.class).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            tvScore.text(rating+"分");
                        }
                    });

                    // Registered inside the success branch, so a tap before the order has loaded
                    // does nothing, and model is always set when this listener runs.
                    btnSubmitComment.click(new SNOnClickListener() {
                        @Override
                        public void onClick(SNElement options) {
                            // The rating is read at tap time. A rating of 0 or empty text is sent
                            // as it is, with no check here.
                            float rating = rbScore.toView(RatingBar.class).getRating();
                            String commentContent = etCommentContent.text();
                            openLoading();
                            manager.createComment(model.getOrderid(),rating,commentContent,new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult result) {
                                    closeLoading();
                                    if (result.isSuccess()){
                                        // The screen finishes first, then reloadOrderDetail is
                                        // called for the order detail screen. The "650" event is
                                        // recorded only for successful ratings.
                                        finish();
                                        WXProductOrderDetailActivity.reloadOrderDetail($);
                                        toast("评分成功！");

                                    	ManagerFactory.instance($).createTongjiManager().event("650");
                                    }else{
                                        toast(result.getMessage());
                                    }
                                }
                            });
                        }
                    });

                }else{
                    // Without order data there is nothing to rate, so the screen closes after
                    // showing the message.
                    toast(result.getMessage());
                    finish();
                }
            }
        });
    }
    
    
    public String  getOrderId(){
        // Set by open() under "orderid". getStringExtra returns null if the screen was started
        // without that extra.
        return getIntent().getStringExtra("orderid");
    }

    public static void open(SNManager $, String orderid){
        Intent intent=new Intent($.getContext(),WXProductOrderCommentActivity.class);
        intent.putExtra("orderid",orderid);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }

    @Override
    public int onLayout() {
        return R.layout.activity_wxproductorder_comment;
    }

}
