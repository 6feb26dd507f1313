/*
 * Starts a gold-coin purchase through either WeChat Pay or Alipay and reports the outcome through
 * one PayResultListener callback carrying the channel, a state and an optional Alipay result. It
 * also turns a raw Alipay result string into a key-value map.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.sdk.alipay.Alipay;
import com.lorvero.babyname.app.sdk.alipay.Result;
import com.lorvero.babyname.app.sdk.wxpay.WXPay;
import com.lorvero.babyname.libraries.cores.configs.AppConfig;
import com.lorvero.babyname.libraries.domains.PayOption;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IPayManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.managers.listeners.PayResultListener;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import java.util.HashMap;

public class PayManager extends BaseManager implements IPayManager {

    public PayManager(SNManager _$) {
        super(_$);
    }

    @SNIOC
    IUserManager userManager;

    /**
     * type 2 selects WeChat Pay and any other value goes to Alipay; the first onFinish argument
     * names the channel used, 2 for WeChat and 1 for Alipay.
     */
    @Override
    public void payGoldCoins(int type, String productId, double price, final PayResultListener payResultListener){
        PayOption payOption = new PayOption();
        payOption.setCustomerId(userManager.getCurrentUser().getId());
        payOption.setRequirementId(String.valueOf("0"));
        payOption.setProductId(productId);
        payOption.setNotifyUrl(AppConfig.WEBAPI_ALIPAY_NOTIFYURL);
        // Title and detail are the same formatted text with the price filled in.
        String title = $.util.strFormat($.stringResId(R.string.pay_manager_text),price);
        payOption.setTitle(title);
        payOption.setDetail(title);
        payOption.setPrice(price);
        if(type == 2){
            // Works in two steps: the unified order is placed first, and only when it succeeds is
            // the listener for the payment result registered; a failed order reports state 0 at
            // once.
            WXPay.instance($).pay(payOption.getWxPrice(),payOption.getDetail(),payOption.getOrderId(), new WXPay.WXPayUnifiedOrderListener() {
                @Override
                public void onSuccess() {
                    //监听微信支付结果
                    WXPay.setWxPayListener(new WXPay.WXPayListener() {
                        @Override
                        public void onSuccess() {
                            // Each callback checks for a null listener, so the payment still runs
                            // when no caller waits for the outcome.
                            if(payResultListener != null){
                                payResultListener.onFinish(2,1,null);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if(payResultListener != null){
                                payResultListener.onFinish(2,-1,null);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if(payResultListener != null){
                                payResultListener.onFinish(2,0,null);
                            }
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if(payResultListener != null){
                        payResultListener.onFinish(2,0,null);
                    }
                }
            });
        }else{
            Alipay alipay = new Alipay($);
            alipay.setAlipayListener(new Alipay.AlipayListener() {
                // Alipay's own state and Result pass through unchanged, so their meaning follows
                // the Alipay wrapper, not the WeChat codes above.
                @Override
                public void onFinish(int state, Result result) {
                    if(payResultListener != null){
                        payResultListener.onFinish(1,state,result);
                    }
                }
            });
            alipay.pay(payOption.getOrderId(),payOption.getTitle(),payOption.getDetail(),payOption.getPrice(),payOption.getNotifyUrl());
        }
    }

    /**
     * Strips double and single quotes, splits on '&', then splits each part into key and value.
     * Example: a=1&sign=ab== gives {a=1, sign=ab==}; a part without '=' maps to an empty value, a
     * repeated key keeps its last value, empty input yields one entry with an empty key, and null
     * input throws NullPointerException.
     */
    @Override
    public HashMap<String,String> alipayResultToBodys(String alipay_result){
        String[] attrs = alipay_result.toString().replaceAll("\"","").replaceAll("'","").split("&");
        HashMap<String,String> result = new HashMap<>();
        for(int i = 0;i<attrs.length;i++){
            String item = attrs[i];
            // split only at the first '=' so values such as base64 signatures stay whole
            String[] pair = item.split("=", 2);
            String key = pair[0];
            String value = pair.length > 1 ? pair[1] : "";
            result.put(key,value);
        }
        return result;
    }

}
