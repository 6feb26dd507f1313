/*
 * Holds the WeChat Pay application id as one public constant.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class WXPayConfig {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID" ;
}
