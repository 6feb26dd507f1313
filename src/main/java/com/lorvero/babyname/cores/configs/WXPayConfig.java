/*
 * Holds the WeChat open-platform app ID as a shared static constant.
 */
package com.lorvero.babyname.cores.configs;

public class WXPayConfig {
    /**
     * 微信开放平台和商户号绑定的APPID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";


}
