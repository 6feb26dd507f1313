/*
 * Holds payment constants: requirement and notify identifiers, two pay type codes, result codes
 * (cancel -1, fail 0, success 1), and gold product IDs with their prices.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class PayConfig {

    public static final String REQUIREMENT_ID_GOLD_COINS = "0";
    public static final String ALIPAY_NOTIFY_URL = "0";
    public static final int PAY_TYPE_ALIAPY = 1;
    public static final int PAY_TYPE_WXPAY = 2;
    public static final int PAY_RESULT_CANCEL = -1;
    public static final int PAY_RESULT_FAIL = 0;
    public static final int PAY_RESULT_SUCCESS = 1;
    /**
     * Each product ID string pairs with the price constant that has the same suffix, so
     * PAY_PRODUCT_GLOD_12 "12" goes with PAY_PRODUCT_GLOD_PRICE_12, 12.0.
     */
    public static final String PAY_PRODUCT_GLOD_6 = "6";
    public static final String PAY_PRODUCT_GLOD_12 = "12";
    public static final String PAY_PRODUCT_GLOD_18 = "18";
    public static final String PAY_PRODUCT_GLOD_26 = "25";
    public static final String PAY_PRODUCT_GLOD_30 = "30";
    public static final double PAY_PRODUCT_GLOD_PRICE_6 = 6.0;
    public static final double PAY_PRODUCT_GLOD_PRICE_12 = 12.0;
    public static final double PAY_PRODUCT_GLOD_PRICE_18 = 18.0;
    public static final double PAY_PRODUCT_GLOD_PRICE_26 = 25.0;
    public static final double PAY_PRODUCT_GLOD_PRICE_30 = 30.0;
}
