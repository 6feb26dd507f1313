package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.managers.listeners.PayResultListener;

import java.util.HashMap;

/**
 * 支付宝支付管理器接口
 */
public interface IPayManager
{
    /**
     * 支付宝支付
     */
    public void payGoldCoins(int zhifuId, String payKey, double payRMB, PayResultListener payResultListener);

    /**
     * 支付宝支付完成后，返回支付宝服务器当前订单支付状态
     * @param result String : 获取当前订单支付状态
     */
    public HashMap<String, String> alipayResultToBodys(String result);
}
