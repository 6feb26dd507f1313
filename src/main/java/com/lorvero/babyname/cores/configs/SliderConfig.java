/*
 * String keys for slider banners: where a slider sits, what kind of item it links to, and which
 * data it carries.
 */
package com.lorvero.babyname.cores.configs;

public class SliderConfig {

    public static final String POSITION_HOME = "home";
    public static final String POSITION_COMMUNITY = "community";
    public static final String POSITION_MASTER = "master";
    public static final String POSITION_LESSON = "lesson";
    public static final String POSITION_SPLASH = "splash";
    /**
     * "lesson" and "master" each appear both as a position and as a type or data key, so the value
     * alone does not say which group a string came from.
     */
    public static final String TYPE_LESSON = "lesson";
    public static final String TYPE_POST = "post";
    public static final String TYPE_HJ_LIVE = "hj_live";
    public static final String TYPE_URL = "url";
    public static final String DATA_ZONGHE = "zonghe";
    public static final String DATA_TASK = "task";
    public static final String DATA_MASTER = "master";
    public static final String DATA_JIESUO = "jiesuo";
    public static final String DATA_WAIMAI = "waimai";
    /**
     * The _tw variants are built by concatenation at compile time, so POSITION_HOME_TW is
     * "home_tw"; POSITION_MASTER has no such variant.
     */
    public static final String POSITION_HOME_TW = POSITION_HOME + "_tw";
    public static final String POSITION_COMMUNITY_TW = POSITION_COMMUNITY + "_tw";
    public static final String POSITION_LESSON_TW = POSITION_LESSON + "_tw";
    public static final String POSITION_SPLASH_TW = POSITION_SPLASH + "_tw";
}
