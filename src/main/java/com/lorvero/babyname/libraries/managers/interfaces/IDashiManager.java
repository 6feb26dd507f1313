package com.lorvero.babyname.libraries.managers.interfaces;

/**
 * 大师 app 页面打开接口
 */
public interface IDashiManager
{
    /**
     * 判断并打开  大师 app 的首页 或 意见反馈 页面
     */
    public void openHome();

    /**
     * 判断并打开  大师 app 的我的优惠券页面
     */
    public void openCoupon();

    /**
     * 判断并打开  大师 app 的我的订单页面
     */
    public void openOrder();
}
