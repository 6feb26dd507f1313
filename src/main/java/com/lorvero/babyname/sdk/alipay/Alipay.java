package com.lorvero.babyname.sdk.alipay;

import com.sn.main.SNManager;

/**
 * Alipay payment of an order, a product or a lesson. The Alipay SDK is not part of this build, so
 * no payment can be made: every request ends unpaid, with status 0 (failed) and Alipay's
 * resultStatus "4000".
 */
public class Alipay {

    static final String RESULT_FAILED = "4000";

    SNManager $;
    AlipayListener alipayListener;

    public Alipay(SNManager $) {
        this.$ = $;
    }

    public void setAlipayListener(AlipayListener alipayListener) {
        this.alipayListener = alipayListener;
    }

    public void pay(String customerId, String productId) {
        finishUnpaid();
    }

    public void payStore(String orderId) {
        finishUnpaid();
    }

    public void payLesson(String userId, String lessonId) {
        finishUnpaid();
    }

    void finishUnpaid() {
        if (alipayListener != null) {
            alipayListener.onFinish(0, new AliPayResult(RESULT_FAILED));
        }
    }

    /** status: 1 paid, -1 cancelled, any other value failed. */
    public interface AlipayListener {
        void onFinish(int status, AliPayResult result);
    }
}
