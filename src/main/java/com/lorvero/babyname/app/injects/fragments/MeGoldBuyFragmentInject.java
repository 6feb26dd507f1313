/*
 * Lets the user buy gold coins. Each amount button records a tongjiManager event, stores its pid
 * and price, and opens a selector of payment types, and picking a type starts payment with the
 * stored pair. The selector and its listener are created in onInjectFinish after the base class
 * has bound the buttons, so they exist before any click can reach pay. The payment result decides
 * which toast is shown, and the state 1 path also records a second tongjiManager event tied to the
 * amount.
 */
package com.lorvero.babyname.app.injects.fragments;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.DecorateFactory;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.listeners.OnSourceSelectedListener;
import com.lorvero.babyname.app.sdk.alipay.Result;
import com.lorvero.babyname.libraries.domains.SelectItem;
import com.lorvero.babyname.libraries.managers.interfaces.IPayManager;
import com.lorvero.babyname.libraries.managers.interfaces.ISelectSourceManager;
import com.lorvero.babyname.libraries.managers.interfaces.ITongjiManager;
import com.lorvero.babyname.libraries.managers.listeners.PayResultListener;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IPayService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

import java.util.ArrayList;

/**
 * 购买金币
 */
public class MeGoldBuyFragmentInject extends BaseFragmentInject {

    /***充值六元*/
    SNElement btRechargeSix;
    /**充值12元*/
    SNElement btRechargeTwelve;
    /**充值18元*/
    SNElement btRechargeEighteen;
    /***充值25元*/
    SNElement btRechargeTwenty;
    /**充值30*/
    SNElement btRechargeThirty;

    /**最新充值pid*/
    String pid;
    /**购买金额*/
    double price;

    /**来源选择器*/
    ISelectSource selectSource;

    /**重数据源选择*/
    @SNIOC
    ISelectSourceManager selectSourceManager;

    /**支付管理器*/
    @SNIOC
    IPayManager payManager;

    /**支付管理*/
    @SNIOC
    IPayService payService;
    /**统计管理*/
    @SNIOC
    ITongjiManager  tongjiManager;

    @Override
    public void onInjectFinish() {
        super.onInjectFinish();
        tongjiManager.event("109");
        selectSource = DecorateFactory.instance().createSelectSource($);
        selectSource.setOnSelected(new OnSourceSelectedListener() {
            @Override
            public void onSelected(int id, int recordIndex, SelectItem model) {
                $.openLoading();

                // The pid and price fields are read when an item is selected, so they hold the
                // last button pressed, and the selected item's getValueInt is passed along with
                // them.
                payManager.payGoldCoins(model.getValueInt(), pid, price, new PayResultListener() {
                    @Override
                    public void onFinish(int payType, int state, Object result) {
                        $.closeLoading();
                        // State 1 takes the payment branch, -1 shows the cancel toast, and any
                        // other state shows the fail toast.
                        if(state == 1){
                            // Pay type 2 toasts a fixed string directly. Any other type casts the
                            // result to the alipay Result and sends it to the pay service, then
                            // toasts the server's reply message.
                            if(payType == 2){
                                setTongjiEventId(pid);
                                getBaseActivity().toast($.stringResId(R.string.service_pay));
                            }else{
                                payService.notifyRightNowAlipayResult((Result)result, new ServiceResultListener() {
                                    @Override
                                    public void onResult(ServiceResult result) {
										setTongjiEventId(pid);
                                        getBaseActivity().toast(result.getMessage());
                                    }
                                });
                            }
                        }else if(state == -1) {
                            getBaseActivity().toast($.stringResId(R.string.cancel_pay));
                        }else{
                            getBaseActivity().toast($.stringResId(R.string.fail_pay));
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
        btRechargeSix.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement viewHolder) {
                tongjiManager.event("200");
                pay("6", 6d);
            }
        });
        btRechargeTwelve.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement viewHolder) {
                tongjiManager.event("201");
                pay("12", 12d);
            }
        });
        btRechargeEighteen.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement viewHolder) {
                tongjiManager.event("202");
                pay("18", 18d);
            }
        });
        btRechargeTwenty.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement viewHolder) {
                tongjiManager.event("203");
                pay("25", 25d);
            }
        });
        btRechargeThirty.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement viewHolder) {
                tongjiManager.event("204");
                pay("30", 30d);
            }
        });
    }

    /**
     * 充值按钮
     * @param dwPid
     */
    void pay(String dwPid,double dwPrice)
    {
        // Stored in fields because the selector listener reads them later, not at the time pay is
        // called.
        pid = dwPid;
        price = dwPrice;
        ArrayList<SelectItem> source = selectSourceManager.getPayTypeSource();
        // Opens the selector, and nothing is charged until an item is picked.
        selectSource.show(0,source);
    }

    /**
     * Parses the pid and records the event for that amount: 6 gives 205, 12 gives 206, 18 gives
     * 207, 25 gives 208 and 30 gives 209. Any other number records nothing, and a non-numeric pid
     * would throw NumberFormatException. For example, the 18 button records 202 on tap and calls
     * pay("18", 18.0), and after state 1 this records 207.
     */
    void setTongjiEventId(String pay){
        switch (Integer.valueOf(pay)){
            case 6:
                tongjiManager.event("205");
                break;
            case 12:
                tongjiManager.event("206");
                break;
            case 18:
                tongjiManager.event("207");
                break;
            case 25:
                tongjiManager.event("208");
                break;
            case 30:
                tongjiManager.event("209");
                break;
        }
    }
}
