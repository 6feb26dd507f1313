package com.lorvero.babyname.sdk.alipay;

/**
 * The outcome of an Alipay payment, as Alipay's resultStatus code ("9000" paid, "6001" cancelled,
 * "4000" failed).
 */
public class AliPayResult {

    private final String resultStatus;

    public AliPayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
