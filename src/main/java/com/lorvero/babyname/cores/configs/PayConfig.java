/*
 * Codes for payment outcomes, payment channels and gold-coin products. Each product is a string id
 * paired with a double price, and in every pair the id spells the same number as the price, such
 * as PAY_PRODUCT_GLOD_12 "12" with price 12.0.
 */
package com.lorvero.babyname.cores.configs;

public class PayConfig {
    public static final String REQUIREMENT_ID_GOLD_COINS = "0";
    /**
     * The results are 1 for success, 0 for failure and -1 for cancelled, so a success check must
     * compare to 1 and not just test for non-zero.
     */
    public static final int PAY_RESULT_SUCCESS = 1;
    public static final int PAY_RESULT_FAIL = 0;
    public static final int PAY_RESULT_CANCEL = -1;
    public static final String ALIPAY_NOTIFY_URL = "0";
    public static final int PAY_TYPE_ALIAPY = 1;
    public static final int PAY_TYPE_WXPAY = 2;
    public static final int PAY_TYPE_GOOGLE = 3;
    /**
     * The product ids are strings, so they must be compared with equals and not ==.
     */
    public static final String PAY_PRODUCT_GLOD_6 = "6";
    public static final String PAY_PRODUCT_GLOD_12 = "12";
    public static final String PAY_PRODUCT_GLOD_18 = "18";
    public static final String PAY_PRODUCT_GLOD_26 = "25";
    public static final String PAY_PRODUCT_GLOD_30 = "30";
    public static final String PAY_PRODUCT_GLOD_50 = "50";
    public static final String PAY_PRODUCT_GLOD_60 = "60";
    public static final String PAY_PRODUCT_GLOD_80 = "80";

    public static final double PAY_PRODUCT_GLOD_PRICE_6 = 6;
    public static final double PAY_PRODUCT_GLOD_PRICE_12 = 12;
    public static final double PAY_PRODUCT_GLOD_PRICE_18 = 18;
    public static final double PAY_PRODUCT_GLOD_PRICE_26 = 25;
    public static final double PAY_PRODUCT_GLOD_PRICE_30 = 30;
    public static final double PAY_PRODUCT_GLOD_PRICE_50 = 50;
    public static final double PAY_PRODUCT_GLOD_PRICE_60 = 60;
    public static final double PAY_PRODUCT_GLOD_PRICE_80 = 80;
}
