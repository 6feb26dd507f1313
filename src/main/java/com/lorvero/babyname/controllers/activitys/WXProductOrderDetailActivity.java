/*
 * Shows one product order: it fetches the order by an id read from the launching intent, fills the
 * payment, shipping, price, contact and form-item labels, and shows only the pay, cancel or
 * comment buttons that fit the order's paid and sent flags. updateUI is the single refresh path;
 * onCreate runs it with a loading dialog, and the "RELOAD_ORDER_DETAIL" app event, fired through
 * reloadOrderDetail, reruns it without one. An order that is both paid and sent also gets its
 * replies loaded by loadQMReply into a clickable list. Cancelling goes through a confirm dialog,
 * then fires the order list's reload event and closes this screen. A statistics span "610" is
 * started in onCreate and ended in onDestroy.
 */
package com.lorvero.babyname.controllers.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ITongjiManager;
import com.lorvero.babyname.managers.source.interfaces.IWX1Manager;
import com.lorvero.babyname.models.FormItemModel;
import com.lorvero.babyname.models.OrderReplyModel;
import com.lorvero.babyname.models.WXProductOrderModel;
import com.sn.annotation.SNInjectElement;
import com.sn.interfaces.SNAppEventListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

import java.util.List;

public class WXProductOrderDetailActivity extends BaseActivity {
    @SNInjectElement(id = R.id.tvPayState)
    SNElement tvPayState;
    @SNInjectElement(id = R.id.tvSendState)
    SNElement tvSendState;
    @SNInjectElement(id = R.id.tvProductPrice)
    SNElement tvProductPrice;
    @SNInjectElement(id = R.id.viewAction)
    SNElement viewAction;
    @SNInjectElement(id = R.id.tvUserAddress)
    SNElement tvUserAddress;
    @SNInjectElement(id = R.id.tvUserEmail)
    SNElement tvUserEmail;
    @SNInjectElement(id = R.id.tvUserTel)
    SNElement tvUserTel;
    @SNInjectElement(id = R.id.tvUserName)
    SNElement tvUserName;
    @SNInjectElement(id = R.id.layoutQMReplyList)
    SNElement layoutQMReplyList;
    @SNInjectElement(id = R.id.layoutQMReply)
    SNElement layoutQMReply;
    @SNInjectElement(id = R.id.tvQMInfo)
    SNElement tvQMInfo;
    @SNInjectElement(id = R.id.btnOrderDetailComment)
    SNElement btnOrderDetailComment;
    @SNInjectElement(id = R.id.ivProductLogo)
    SNElement ivProductLogo;
    @SNInjectElement(id = R.id.tvProductTitle)
    SNElement tvProductTitle;
    @SNInjectElement(id = R.id.layoutPrice)
    SNElement layoutPrice;
    @SNInjectElement(id = R.id.ivActionIcon)
    SNElement ivActionIcon;
    @SNInjectElement(id = R.id.layoutActionBox)
    SNElement layoutActionBox;
    @SNInjectElement(id = R.id.tvOrderid)
    SNElement tvOrderid;
    @SNInjectElement(id = R.id.tvOrderTime)
    SNElement tvOrderTime;
    @SNInjectElement(id = R.id.btnOrderDetailCancel)
    SNElement btnOrderDetailCancel;
    @SNInjectElement(id = R.id.btnOrderDetailGoPay)
    SNElement btnOrderDetailGoPay;
    /**
     * Set in onInitManager; updateUI dereferences it from onCreate, so it must be assigned before
     * then. Used both to fetch the order and to cancel it.
     */
    IWX1Manager wx1Manager;
    /**
     * Receives the statistics event ids sent on pay, cancel and comment taps and the "610"
     * start/end pair.
     */
    ITongjiManager tongjiManager;

    @Override
    public int onLayout() {
        return R.layout.activity_wxproduct_order_detail;
    }

    @Override
    public void onInitNavBar() {
        super.onInitNavBar();
        showNavBar();
        navTitleBar.showNavTitle("订单详情");
        navTitleBar.showNavBack();
    }

    @Override
    public void onInitManager() {
        super.onInitManager();
        this.wx1Manager = ManagerFactory.instance($).createWX1Manager();
        this.tongjiManager = ManagerFactory.instance($).createTongjiManager();
    }

    /**
     * Hides every conditional view first, so a rerun from the reload event starts blank and the
     * callback shows only what the fresh order needs. tvPayState and tvSendState are not in this
     * pass and keep their old text until overwritten. The loading flag decides both opening and
     * closing the dialog; reloads pass false.
     */
    void updateUI(final boolean loading) {
        this.viewAction.visible(View.GONE);
        this.layoutPrice.visible(View.GONE);
        this.tvQMInfo.visible(View.GONE);
        this.ivActionIcon.visible(View.GONE);
        this.layoutActionBox.visible(View.GONE);
        this.btnOrderDetailComment.visible(View.GONE);
        this.btnOrderDetailCancel.visible(View.GONE);
        this.btnOrderDetailGoPay.visible(View.GONE);
        this.layoutQMReply.visible(View.GONE);
        if (loading)
            this.openLoading();
        // The id comes from getOrderid, which reads the intent extra once and then reuses the
        // cached value.
        this.wx1Manager.getProductOrderInfo(this.getOrderid(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (loading)
                    closeLoading();
                if (result.isSuccess()) {
                    final WXProductOrderModel orderModel = result.getResult(WXProductOrderModel.class);
                    ivProductLogo.image(orderModel.getProductModel().getLogoCircle(),R.drawable.loading_circle_256_256);
                    tvProductTitle.text(orderModel.getProductModel().getName());
                    // The price is placed inside a red font tag and rendered as HTML after the
                    // localized label.
                    tvProductPrice.text(Html.fromHtml($.stringResId(R.string.zongjine) + "：<font color='#d02828'>￥" + orderModel.getPrice() + "</font>"));
                    tvOrderid.text(orderModel.getOrderid());
                    // Only paid == 1 counts as paid; any other value takes the unpaid branch and
                    // shows the pay button. Replies are fetched only when the order is also sent
                    // == 1.
                    if (orderModel.getPaid() == 1) {
                        tvPayState.text("已付款");
                        tvPayState.textColor($.util.colorParse("#3b9825"));
                        if (orderModel.getSent() == 1) {
                            loadQMReply(orderModel);
                        }
                    } else {

                        layoutActionBox.visible(View.VISIBLE);
                        btnOrderDetailGoPay.visible(View.VISIBLE);
                        tvPayState.text("未付款");
                        tvPayState.textColor($.util.colorParse("#d11515"));
                        // The listener is replaced on each updateUI run and captures this run's
                        // orderModel, so the pay screen gets the current id. It passes false where
                        // the list screen passes true.
                        btnOrderDetailGoPay.click(new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement element) {
                                tongjiManager.event("620");
                                WXProductPayActivity.open($, orderModel.getOrderid(), false);
                            }
                        });
                    }
                    //是否发货
                    if (orderModel.getSent() == 0) {
                        // Cancel is offered only when the order is neither sent nor paid. Example:
                        // paid 0 and sent 0 shows both the pay and the cancel button in
                        // layoutActionBox; paid 1 and sent 0 shows neither.
                        if (orderModel.getPaid() == 0) {

                            layoutActionBox.visible(View.VISIBLE);
                            btnOrderDetailCancel.visible(View.VISIBLE);
                            btnOrderDetailCancel.click(new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement clickElement) {
                                    // The cancel request is sent only after the user accepts the
                                    // confirm dialog.
                                    confirm("确定要取消订单吗？", new SNOnClickListener() {
                                        @Override
                                        public void onClick(SNElement confirmElement) {
                                            openLoading();
                                            wx1Manager.cancelOrder(orderModel.getOrderid(), new AsyncManagerListener() {
                                                @Override
                                                public void onResult(AsyncManagerResult result) {
                                                    // The dialog is closed before checking the result,
                                                    // so it closes on success and on failure alike.
                                                    closeLoading();
                                                    if (result.isSuccess()) {
                                                        tongjiManager.event("630");
                                                        toast("订单取消成功！");
                                                        // Fires the list screen's event before finishing, so
                                                        // the list drops or updates the cancelled order.
                                                        WXProductOrderListActivity.reloadOrderList($);
                                                        finish();
                                                    } else {
                                                        // On failure the screen stays open and shows the
                                                        // server's message.
                                                        toast(result.getMessage());
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                        tvSendState.text($.stringResId(R.string.weifahuo));
                        tvSendState.textColor($.util.colorParse("#d11515"));
                    } else if (orderModel.getSent() == 1) {
                        btnOrderDetailComment.visible(View.VISIBLE);
                        btnOrderDetailComment.visible(View.VISIBLE);
                        tvSendState.text($.stringResId(R.string.yifahuo));
                        tvSendState.textColor($.util.colorParse("#3b9825"));
                        // Only an order with score 0 gets the action box shown and a click handler
                        // that opens the comment screen for this order id.
                        if (orderModel.getScore() == 0) {
                            layoutActionBox.visible(View.VISIBLE);
                            btnOrderDetailComment.visible(View.VISIBLE);
                            btnOrderDetailComment.click(new SNOnClickListener() {
                                @Override
                                public void onClick(SNElement element) {
                                    tongjiManager.event("640");
                                    WXProductOrderCommentActivity.open($, orderModel.getOrderid());
                                }
                            });
                        }

                    } else if (orderModel.getSent() == 2) {
                        // sent == 2 is a third state shown in red; any other sent value leaves
                        // tvSendState as the previous run left it.
                        tvSendState.text($.stringResId(R.string.ziliaozhenghezhong));
                        tvSendState.textColor($.util.colorParse("#d11515"));
                    }

                    // The contact values are inserted into the HTML string as they are and shown
                    // in green after each label.
                    tvUserName.text(Html.fromHtml($.stringResId(R.string.xingmign) + "<font color='#3b9825'>" + orderModel.getTruename() + "</font>"));
                    tvOrderTime.text(orderModel.getTime());
                    tvUserTel.text(Html.fromHtml($.stringResId(R.string.shoujihao) + "<font color='#3b9825'>" + orderModel.getTel() + "</font>"));
                    tvUserEmail.text(Html.fromHtml($.stringResId(R.string.youxiang) + "<font color='#3b9825'>" + orderModel.getEmail() + "</font>"));
                    tvUserAddress.text(Html.fromHtml($.stringResId(R.string.lianxidizhi) + "<font color='#3b9825'>" + orderModel.getAddress() + "</font>"));

                    // With a null or empty list, tvQMInfo stays hidden from the reset pass.
                    // Otherwise its children are cleared first, so repeated reloads do not
                    // duplicate rows, and one inflated row per item shows "title：value".
                    if (orderModel.getFormItemModels() != null && orderModel.getFormItemModels().size() > 0) {
                        tvQMInfo.visible(View.VISIBLE);
                        tvQMInfo.removeAllChild();
                        for (FormItemModel item : orderModel.getFormItemModels()) {
                            SNElement view = $.layoutInflateResId(R.layout.view_order_qmform_item);
                            view.find(R.id.tvQMFormItem).text(Html.fromHtml(item.getTitle() + "：<font color='#3b9825'>" + item.getValue() + "</font>"));
                            tvQMInfo.add(view);
                        }
                    }
                } else {
                    // Any failed fetch, including one started by the reload event, shows the
                    // message and closes the screen.
                    toast(result.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Clears the old rows before the request, so a rerun from updateUI starts empty. On success
     * the section is shown and one row per reply is added, titled by formatting a string resource
     * with the reply's creation time. On failure nothing is added and the section stays hidden
     * from updateUI's reset.
     */
    void loadQMReply(WXProductOrderModel model) {
        this.layoutQMReplyList.removeAllChild();
        ManagerFactory.instance($).createWX1Manager().orderReplies(model.getOrderid(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    layoutQMReply.visible(View.VISIBLE);
                    List<OrderReplyModel> orderReplies = result.getResult(List.class);
                    for (final OrderReplyModel orderReplyModel : orderReplies) {
                        SNElement element = $.layoutInflateResId(R.layout.view_order_reply_item);
                        element.find(R.id.tvTitle).text($.util.strFormat($.stringResId(R.string.fabuyufangan), orderReplyModel.getCreatetime()));
                        // Each row carries its model as its tag; the click handler reads it back
                        // from the clicked element to open that reply's detail.
                        element.tag(orderReplyModel);
                        layoutQMReplyList.add(element);
                        element.click(new SNOnClickListener() {
                            @Override
                            public void onClick(SNElement clickedElement) {
                                OrderReplyModel replyModel = ((OrderReplyModel) clickedElement.tag());
                                replyModel.openDetail();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // First load shows the loading dialog; later reloads through the event do not.
        this.updateUI(true);

        // Lets other screens refresh this one through reloadOrderDetail without reopening it.
        $.setAppEventListener("RELOAD_ORDER_DETAIL",new SNAppEventListener() {
            @Override
            public void onEvent(Intent intent) {
                updateUI(false);
            }
        });
        // Paired with eventEnd in onDestroy so the span covers this screen's lifetime.
        this.tongjiManager.eventStart("610");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.tongjiManager.eventEnd("610");
    }

    /**
     * Cached order id; filled lazily by getOrderid.
     */
    String orderid;
    public String getOrderid(){
        // The intent extra is read only while the cached value is null or empty; after the first
        // non-empty read it is reused.
        if($.util.strIsNullOrEmpty(orderid))
            orderid=this.getIntent().getStringExtra("orderid");
        return orderid;
    }

    /**
     * Fires the event that the listener registered in onCreate handles; nothing happens unless
     * such a screen has registered it.
     */
    public static void reloadOrderDetail(SNManager $) {
        $.fireAppEventListener("RELOAD_ORDER_DETAIL");
    }

    /**
     * Stores the id under the same "orderid" key that getOrderid reads, then starts the screen
     * with animation from the current BaseActivity.
     */
    public static void open(SNManager $, String orderid) {
        Intent intent = new Intent($.getContext(), WXProductOrderDetailActivity.class);
        intent.putExtra("orderid", orderid);
        $.getActivity(BaseActivity.class).startActivityAnimate(intent);
    }
}
