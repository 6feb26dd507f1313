/*
 * Fills one order row from a WXProductOrderModel: the order id, the price with a ￥ prefix, the
 * time, and two status labels whose text and color follow the paid and sent codes.
 */
package com.lorvero.babyname.controllers.injects;

import android.view.View;

import com.lorvero.babyname.R;
import com.lorvero.babyname.models.WXProductOrderModel;
import com.sn.annotation.SNInjectElement;
import com.sn.main.SNElement;

public class WXProductOrderAdapterInject extends BaseInject {
    // ---------------------------------------------------------------------控件区

    @SNInjectElement(id = R.id.viewAction)
    SNElement viewAction;

    @SNInjectElement(id = R.id.tvPrice)
    SNElement tvPrice;

    @SNInjectElement(id = R.id.tvPayState)
    SNElement tvPayState;

    @SNInjectElement(id = R.id.tvSendState)
    SNElement tvSendState;

    @SNInjectElement(id = R.id.tvOrderid)
    SNElement tvOrderid;

    @SNInjectElement(id = R.id.tvOrderTime)
    SNElement tvOrderTime;

    @SNInjectElement(id = R.id.tvGoPay)
    SNElement tvGoPay;

    // -------------------------------------------------------------------初始化区
    public WXProductOrderAdapterInject(SNElement element) {
        super(element);
    }

    @Override
    public void onInjectUI() {
        super.onInjectUI();

        WXProductOrderModel model = this.getData(WXProductOrderModel.class);
        tvOrderid.text(model.getOrderid());
        // Only paid == 1 hides viewAction and shows the paid label in #3b9825; every other value
        // shows viewAction and the unpaid label in #d11515.
        if (model.getPaid() == 1) {
            viewAction.visible(View.GONE);
            tvPayState.text("已付款");
            tvPayState.textColor($.util.colorParse("#3b9825"));
        } else {
            viewAction.visible(View.VISIBLE);
            tvPayState.text("未付款");
            tvPayState.textColor($.util.colorParse("#d11515"));
        }
        // Sent codes 0 and 2 use #d11515 and code 1 uses #3b9825; a code outside 0 to 2 sets
        // neither the text nor the color of tvSendState.
        if (model.getSent() == 0) {
            tvSendState.text("未发货");
            tvSendState.textColor($.util.colorParse("#d11515"));
        } else if (model.getSent() == 1) {
            tvSendState.text("已发货");
            tvSendState.textColor($.util.colorParse("#3b9825"));
        } else if (model.getSent() == 2) {
            tvSendState.text("资料整合中");
            tvSendState.textColor($.util.colorParse("#d11515"));
        }
        // The ￥ sign is put before getPrice, so 58 shows as ￥58.
        tvPrice.text("￥" + model.getPrice());
        tvOrderTime.text(model.getTime());
    }
}
