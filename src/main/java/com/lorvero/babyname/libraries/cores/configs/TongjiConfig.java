/*
 * Defines numeric-string event IDs for app opening, login, gold tasks and purchases, payment
 * outcomes, naming features, review prompts, banners, checkout, unlocks and sorting choices. Every
 * constant holds a distinct value, and IDs are grouped into ranges starting at 100 and 200. Keep
 * any new ID unique, because two events sharing a string cannot be told apart by value.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class TongjiConfig {
    /**
     * Login, app-open and gold-related events take 100 to 109.
     */
    public static final String EVENT_ID_LOGIN = "100";
    public static final String EVENT_ID_OPEN_APP = "101";
    public static final String EVENT_ID_OPEN_APP_NEW_USER = "102";
    public static final String EVENT_ID_OPEN_APP_OLD_USER = "103";
    public static final String EVENT_ID_CLICK_ACTIVITY_WINDOW = "104";
    public static final String EVENT_ID_CLICK_BANNER_ACTIVITY = "105";
    public static final String EVENT_ID_MY_NAME = "106";
    public static final String EVENT_ID_GOLD_TASK = "107";
    public static final String EVENT_ID_GOLD_CHANGE = "108";
    public static final String EVENT_ID_GOLD_BUY = "109";

    /**
     * Purchase attempts take 200 to 204, and each matching success is its attempt plus 5, so
     * GOLD_PAY_SIX (200) pairs with GOLD_PAY_SIX_SUCCESS (205).
     */
    public static final String EVENT_ID_GOLD_PAY_SIX = "200";
    public static final String EVENT_ID_GOLD_PAY_TWELVE = "201";
    public static final String EVENT_ID_GOLD_PAY_EIGHTEEN = "202";
    public static final String EVENT_ID_GOLD_PAY_TWENTY = "203";
    public static final String EVENT_ID_GOLD_PAY_THIRTY = "204";

    public static final String EVENT_ID_GOLD_PAY_SIX_SUCCESS = "205";
    public static final String EVENT_ID_GOLD_PAY_TWELVE_SUCCESS = "206";
    public static final String EVENT_ID_GOLD_PAY_EIGHTEEN_SUCCESS = "207";
    public static final String EVENT_ID_GOLD_PAY_TWENTY_SUCCESS = "208";
    public static final String EVENT_ID_GOLD_PAY_THIRTY_SUCCESS = "209";


    /**
     * Feature and prompt events continue without gaps from 210 through 240, in declaration order.
     */
    public static final String EVENT_ID_TIANJIANGJIMING = "210";
    public static final String EVENT_ID_CAIYUN = "211";
    public static final String EVENT_ID_QINGGONG = "212";
    public static final String EVENT_ID_SHENGXIAO = "213";
    public static final String EVENT_ID_DAFEN = "214";
    public static final String EVENT_ID_DIC = "215";

    public static final String EVENT_ID_WUXING_QUERY = "216";
    public static final String EVENT_ID_BAZI_CESUAN = "217";
    public static final String EVENT_ID_CHONGMING_QUERY = "218";
    public static final String EVENT_ID_QUSHI = "219";
    public static final String EVENT_ID_XIAOMING = "220";
    public static final String EVENT_ID_YINGWEN = "221";
    public static final String EVENT_ID_SHUANG = "222";
    public static final String EVENT_ID_SIZI = "223";
    public static final String EVENT_ID_CHUCI = "224";
    public static final String EVENT_ID_SHIJING = "225";
    public static final String EVENT_ID_LUNYU = "226";
    public static final String EVENT_ID_SHICI = "227";
    public static final String EVENT_ID_ZONGHE = "228";
    public static final String EVENT_ID_WUGE = "229";
    public static final String EVENT_ID_BAZI = "230";
    public static final String EVENT_ID_BAGUA = "231";
    public static final String EVENT_ID_POP_REVIEW_APP_STORE = "232";
    public static final String EVENT_ID_REVIEW_APP_STORE_SUCCESS = "233";

    public static final String EVENT_ID_REVIEW_APP_STORE_FAIL = "234";
    public static final String EVENT_ID_CLICK_CONNECT_KEFU = "235";
    public static final String EVENT_ID_CLICK_BANNER_TASK = "236";
    public static final String EVENT_ID_CLICK_BANNER_ZONGHE = "237";
    public static final String EVENT_ID_CHONGMING_BY_NAME_DETAIL = "238";


    public static final String EVENT_ID_CLICK_MASTER = "239";
    public static final String EVENT_ID_CLICK_BANNER_MASTER = "240";

    /**
     * No constant here uses 241; the checkout events start at 242.
     */
    public static final String EVENT_ID_USER_CHECKOUT_ZONG = "242";
    public static final String EVENT_ID_USER_CHECKOUT_DAFEN = "243";
    public static final String EVENT_ID_USER_CHECKOUT_PAIXU = "244";

    /**
     * Unlock and free-scoring events take 245 and 246, and the 100-gold scoring event takes 247.
     */
    public static final String EVENT_ID_USER_JIESUO_AD = "245";
    public static final String EVENT_ID_USER_MIANFEI_DAFEN = "246";

    public static final String EVENT_ID_USER_100JINBI_DAFEN = "247";

    /**
     * The sorting events, 248 to 250, have the highest IDs in the list, so the next unused value
     * after them is 251.
     */
    public static final String EVENT_ID_USE_PAIXU_HAOTING = "248";
    public static final String EVENT_ID_USE_PAIXU_GAOFEN = "249";
    public static final String EVENT_ID_USE_PAIXU_HAOTINGGAOFEN = "250";
}
