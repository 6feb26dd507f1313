/*
 * Payment contract in which the pay methods report through PayResultListener, while paySuccess,
 * createOrder and rechargeList use AsyncManagerListener. alipayResultToBodys is synchronous and
 * splits a message string into String pairs.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.async.listeners.PayResultListener;

import java.util.HashMap;

public interface IPayManager {
    HashMap<String,String> alipayResultToBodys(String message);
    void payGoldCoins(int payType, String orderId, double orderAmount, PayResultListener callback);

    /**
     * The lesson order amount is a String, while the gold coin and weidian amounts are doubles.
     */
    void payLessonOrder(int payType, String orderId, String orderAmount, PayResultListener callback);

    void payWeidianOrder(int payType, String orderId, double shareAmount, PayResultListener callback);

    void paySuccess(String orderId, AsyncManagerListener callback);

    void createOrder(String goods, AsyncManagerListener callback);

    void rechargeList(AsyncManagerListener callback);
}
