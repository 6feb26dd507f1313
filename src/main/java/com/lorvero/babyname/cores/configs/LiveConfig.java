package com.lorvero.babyname.cores.configs;

public class LiveConfig {
    /**
     * Live-streaming host id, taken from the shop data (hj_user_id) when it loads.
     */
    public static String HUAJIAO_USER_ID = "";
}
