package com.sn.sdk.interfaces;

/**
 * 分享接口
 */

public interface SNShareInterface {

    /**
     * 分享内容&监听
     *
     * @param sTitle    标题
     * @param sDescribe 描述
     * @param sMediaUrl 图片/缩略图地址
     * @param sLinkUrl  跳转连接地址
     * @param listener  分享监听
     */
    public void share(String sTitle, String sDescribe, String sMediaUrl, String sLinkUrl, SNShareListener listener);

    /**
     * 分享监听
     *
     * @param listener 分享监听
     */
    public void setShareListener(SNShareListener listener);
}
