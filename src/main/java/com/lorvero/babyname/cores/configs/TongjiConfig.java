/*
 * Analytics event ids, each a numeric code stored as a String. The ids fall in bands: 100 to 109
 * for login, app opening and coin entry points; 200 to 260 for feature use, coin payments and
 * naming modes; 400 to 456 for paths into and through the master-naming store; 500 to 504 for the
 * first launch and an unlock entry; 900 and 901 for the fifty-coin payment. Four further runs have
 * names that hold only their number. Because the ids are strings, matching an incoming id needs
 * equals rather than ==.
 */
package com.lorvero.babyname.cores.configs;

public class TongjiConfig {
    /**
     * No two constants in this class share an id, so each id maps back to one constant; a new
     * event needs a code that no band uses yet.
     */
    public static final String EVENT_ID_LOGIN = "100";
    public static final String EVENT_ID_OPEN_APP = "101";
    public static final String EVENT_ID_OPEN_APP_NEW_USER = "102";
    public static final String EVENT_ID_OPEN_APP_OLD_USER = "103";
    public static final String EVENT_ID_CLICK_ACTIVITY_WINDOW = "104";
    public static final String EVENT_ID_CLICK_BANNER_ACTIVITY = "105";
    public static final String EVENT_ID_MY_NAME = "106";//点击我的起名 点击量
    public static final String EVENT_ID_GOLD_TASK = "107";//看广告任务 点击量
    public static final String EVENT_ID_GOLD_CHANGE = "108";//进入充值界面 点击量
    public static final String EVENT_ID_GOLD_BUY = "109"; //购买金币成功 人数增长

    /**
     * This block is listed out of numeric order (218, 216, 217, then down to 210), so check the
     * whole class before taking a code near it.
     */
    public static final String EVENT_ID_CHONGMING_QUERY = "218"; //重名查询
    public static final String EVENT_ID_WUXING_QUERY = "216"; //五行查询
    public static final String EVENT_ID_BAZI_CESUAN = "217"; //八字测算
    public static final String EVENT_ID_DIC = "215"; //常用字典
    public static final String EVENT_ID_DAFEN = "214";// 新的打分工具
    public static final String EVENT_ID_SHENGXIAO = "213";// 生肖查询
    public static final String EVENT_ID_QINGGONG = "212";// 起名工具
    public static final String EVENT_ID_CAIYUN = "211";
    public static final String EVENT_ID_TIANJIANGJIMING = "210";
    /**
     * Each payment-success id is its click id plus 5: the six-coin click 200 pairs with success
     * 205, and the thirty-coin click 204 pairs with 209. The fifty-coin pair at 900 and 901
     * differs by 1 instead.
     */
    public static final String EVENT_ID_GOLD_PAY_SIX_SUCCESS = "205";//6金币支付成功 人数增长
    public static final String EVENT_ID_GOLD_PAY_TWELVE_SUCCESS = "206";//12金币支付成功 人数增长
    public static final String EVENT_ID_GOLD_PAY_EIGHTEEN_SUCCESS = "207";//18金币支付成功 人数增长
    public static final String EVENT_ID_GOLD_PAY_TWENTY_SUCCESS = "208";//20金币支付成功 人数增长
    public static final String EVENT_ID_GOLD_PAY_THIRTY_SUCCESS = "209";//30金币支付成功 人数增长
    public static final String EVENT_ID_GOLD_PAY_SIX = "200";//6金币支付点击 点击量
    public static final String EVENT_ID_GOLD_PAY_TWELVE = "201";//12金币支付点击 点击量
    public static final String EVENT_ID_GOLD_PAY_EIGHTEEN = "202";//18金币支付点击 点击量
    public static final String EVENT_ID_GOLD_PAY_TWENTY = "203";//20金币支付点击 点击量
    public static final String EVENT_ID_GOLD_PAY_THIRTY = "204";//30金币支付点击 点击量
    /**
     * Ids 222 to 231 mirror NameModeConfig in reverse: for modes 0 to 9 the event id equals 231
     * minus the mode code, so BAGUA (0) gives 231, BAZI (1) gives 230 and SHUANGBAOTAI (9) gives
     * 222.
     */
    public static final String EVENT_ID_SHUANG = "222"; //生辰八字取名_双宝胎
    public static final String EVENT_ID_SIZI = "223"; //生辰八字取名_四字箴言
    public static final String EVENT_ID_CHUCI = "224"; //生辰八字取名_楚辞
    public static final String EVENT_ID_SHIJING = "225"; //生辰八字取名_诗经
    public static final String EVENT_ID_LUNYU = "226"; //生辰八字取名_论语
    public static final String EVENT_ID_SHICI = "227"; //生辰八字取名_宋词
    public static final String EVENT_ID_ZONGHE = "228"; //生辰八字取名_综合替字
    public static final String EVENT_ID_WUGE = "229"; //三才五格取名
    public static final String EVENT_ID_BAZI = "230"; //八字起名
    public static final String EVENT_ID_BAGUA = "231"; //周易起名
    public static final String EVENT_ID_POP_REVIEW_APP_STORE = "232"; //引导好评
    public static final String EVENT_ID_REVIEW_APP_STORE_SUCCESS = "233"; //引导好评-跳转Appstore
    public static final String EVENT_ID_REVIEW_APP_STORE_FAIL = "234"; //引导好评-跳转Appstore失败
    public static final String EVENT_ID_CLICK_CONNECT_KEFU = "235"; //联系客服
    /**
     * The banner click ids are spread across bands (105, 236, 237, 240, 260), so no range test
     * picks out every banner event.
     */
    public static final String EVENT_ID_CLICK_BANNER_TASK = "236"; //点击banner广告
    public static final String EVENT_ID_CLICK_BANNER_ZONGHE = "237"; //点击banner广告
    public static final String EVENT_ID_CHONGMING_BY_NAME_DETAIL = "238"; // 名字详情重名查询
    public static final String EVENT_ID_CLICK_MASTER = "239"; // 名家起名点击
    public static final String EVENT_ID_CLICK_BANNER_MASTER = "240"; // 点击banner广告名家起名
    public static final String EVENT_ID_CLICK_BANNER_WAIMAI = "260"; // 点击banner外卖广告

    /**
     * The checkout, sorting and unlock ids 242 to 251 are declared out of order, starting at 243,
     * and 241 is unused.
     */
    public static final String EVENT_ID_USER_CHECKOUT_DAFEN = "243"; //结伴打分
    public static final String EVENT_ID_USER_CHECKOUT_PAIXU = "244"; //排序取名
    public static final String EVENT_ID_USER_CHECKOUT_ZONG = "242"; //大师取名
    public static final String EVENT_ID_USER_MIANFEI_DAFEN = "246"; //点击分享免费打分
    public static final String EVENT_ID_USER_100JINBI_DAFEN = "247"; //100金币打分点击人数
    public static final String EVENT_ID_USER_JIESUO_AD = "245"; //广告解锁点击人数 进入充值界面
    public static final String EVENT_ID_USE_PAIXU_HAOTING = "248"; //排序取名-罗马字母排序（好听排序）
    public static final String EVENT_ID_USE_PAIXU_GAOFEN = "249"; //排序取名-汉字高分排序（高分排序）
    public static final String EVENT_ID_USE_PAIXU_HAOTINGGAOFEN = "250"; //排序取名-笔画重组排序（好听高分重构）
    public static final String EVENT_ID_USE_CHENGGULUNMING = "251"; //大师起名-生成古文起名
    /**
     * This unlock id is numbered 504, which places it in the 500 band beside the first-launch ids
     * 500 to 503 and not with the other unlock id, 245.
     */
    public static final String EVENT_ID_USER_JIESUO_CHONGMING = "504"; //解锁重名的人数 进入充值界面
    /**
     * The store ids 450 to 456 are declared as 450, 456, 453, 454, then 451, 452 and 455, whose
     * names carry only their number.
     */
    public static final String EVENT_ID_BUY_MASTER_NAME_TO_STORE_HOME = "450"; //名家起名-起名部分点击人数
    public static final String EVENT_ID_BUY_MASTER_NAME_TO_STORE_CART = "456"; //名家起名-购物车总点击人数
    public static final String EVENT_ID_BUY_MASTER_NAME_TO_STORE_ORDER_CART = "453"; //名家起名-填写订单页面点击人数
    public static final String EVENT_ID_BUY_MASTER_NAME_TO_STORE_PAY_TYPE = "454"; //名家起名-选择支付方式页面点击人数
    public static final String EVENT_ID_451 = "451";
    public static final String EVENT_ID_452 = "452";
    public static final String EVENT_ID_455 = "455";

    /**
     * Entry points into the master-name store use 400 to 407, one id per entry screen, with 402
     * named only by its number.
     */
    public static final String EVENT_ID_TO_MASTER_NAME_BY_HOME_BANNER = "401"; //宝宝起名页面点击进入名字商城

    public static final String EVENT_ID_TO_MASTER_NAME_BY_POP_WINDOW = "400"; //宝宝起名页面弹窗点击人数

    public static final String EVENT_ID_402 = "402";

    public static final String EVENT_ID_TO_MASTER_NAME_BY_TUIJIAN = "403"; //精选宝宝名字点击人数进入名家起名页面

    public static final String EVENT_ID_TO_MASTER_NAME_BY_XUANFU = "404"; //宝宝起名漂浮窗进入名家起名页面

    public static final String EVENT_ID_TO_MASTER_NAME_BY_NAMEDETAIL_ZHAODASHI = "405"; //名字详情页点击，请大师起名进入名家起名页面

    public static final String EVENT_ID_TO_MASTER_NAME_BY_SELECT_NAME_MODE = "406"; //对话模式页面点击进入名家起名人数

    public static final String EVENT_ID_TO_MASTER_NAME_BY_TOOLS = "407"; //名字工具页面点击进入名家详情人数

    public static final String EVENT_ID_GOLD_PAY_FIFTY_SUCCESS = "901"; //50金币支付成功 人数增长
    public static final String EVENT_ID_GOLD_PAY_FIFTY = "900"; //50金币支付点击 点击量

    /**
     * 500 to 503 name the first-launch screens in the order launch, guide, login, home, which
     * matches their ascending ids.
     */
    public static final String EVENT_ID_USER_OPEN_APP_GO_LAUNCH = "500"; // 首次进入APP
    public static final String EVENT_ID_USER_OPEN_APP_GO_GUIDE = "501"; // 首次进入APP
    public static final String EVENT_ID_USER_OPEN_APP_GO_LOGIN = "502"; // 首次进入APP
    public static final String EVENT_ID_USER_OPEN_APP_GO_HOME = "503"; // 首次进入APP

    /**
     * These ids run from 510 to 800 in steps of 10, giving (800 - 510) / 10 + 1 = 30 ids.
     */
    public static final String EVENT_ID_510 = "510";
    public static final String EVENT_ID_520 = "520";
    public static final String EVENT_ID_530 = "530";
    public static final String EVENT_ID_540 = "540";
    public static final String EVENT_ID_550 = "550";
    public static final String EVENT_ID_560 = "560";
    public static final String EVENT_ID_570 = "570";
    public static final String EVENT_ID_580 = "580";
    public static final String EVENT_ID_590 = "590";
    public static final String EVENT_ID_600 = "600";
    public static final String EVENT_ID_610 = "610";
    public static final String EVENT_ID_620 = "620";
    public static final String EVENT_ID_630 = "630";
    public static final String EVENT_ID_640 = "640";
    public static final String EVENT_ID_650 = "650";
    public static final String EVENT_ID_660 = "660";
    public static final String EVENT_ID_670 = "670";
    public static final String EVENT_ID_680 = "680";
    public static final String EVENT_ID_690 = "690";
    public static final String EVENT_ID_700 = "700";
    public static final String EVENT_ID_710 = "710";
    public static final String EVENT_ID_720 = "720";
    public static final String EVENT_ID_730 = "730";
    public static final String EVENT_ID_740 = "740";
    public static final String EVENT_ID_750 = "750";
    public static final String EVENT_ID_760 = "760";
    public static final String EVENT_ID_770 = "770";
    public static final String EVENT_ID_780 = "780";
    public static final String EVENT_ID_790 = "790";
    public static final String EVENT_ID_800 = "800";

    /**
     * Ten consecutive ids, 1000 to 1009.
     */
    public static final String EVENT_ID_1000 = "1000";
    public static final String EVENT_ID_1001 = "1001";
    public static final String EVENT_ID_1002 = "1002";
    public static final String EVENT_ID_1003 = "1003";
    public static final String EVENT_ID_1004 = "1004";
    public static final String EVENT_ID_1005 = "1005";
    public static final String EVENT_ID_1006 = "1006";
    public static final String EVENT_ID_1007 = "1007";
    public static final String EVENT_ID_1008 = "1008";
    public static final String EVENT_ID_1009 = "1009";

    /**
     * Thirty-five consecutive ids, 1100 to 1134.
     */
    public static final String EVENT_ID_1100 = "1100";
    public static final String EVENT_ID_1101 = "1101";
    public static final String EVENT_ID_1102 = "1102";
    public static final String EVENT_ID_1103 = "1103";
    public static final String EVENT_ID_1104 = "1104";
    public static final String EVENT_ID_1105 = "1105";
    public static final String EVENT_ID_1106 = "1106";
    public static final String EVENT_ID_1107 = "1107";
    public static final String EVENT_ID_1108 = "1108";
    public static final String EVENT_ID_1109 = "1109";
    public static final String EVENT_ID_1110 = "1110";
    public static final String EVENT_ID_1111 = "1111";
    public static final String EVENT_ID_1112 = "1112";
    public static final String EVENT_ID_1113 = "1113";
    public static final String EVENT_ID_1114 = "1114";
    public static final String EVENT_ID_1115 = "1115";
    public static final String EVENT_ID_1116 = "1116";
    public static final String EVENT_ID_1117 = "1117";
    public static final String EVENT_ID_1118 = "1118";
    public static final String EVENT_ID_1119 = "1119";
    public static final String EVENT_ID_1120 = "1120";
    public static final String EVENT_ID_1121 = "1121";
    public static final String EVENT_ID_1122 = "1122";
    public static final String EVENT_ID_1123 = "1123";
    public static final String EVENT_ID_1124 = "1124";
    public static final String EVENT_ID_1125 = "1125";
    public static final String EVENT_ID_1126 = "1126";
    public static final String EVENT_ID_1127 = "1127";
    public static final String EVENT_ID_1128 = "1128";
    public static final String EVENT_ID_1129 = "1129";
    public static final String EVENT_ID_1130 = "1130";
    public static final String EVENT_ID_1131 = "1131";
    public static final String EVENT_ID_1132 = "1132";
    public static final String EVENT_ID_1133 = "1133";
    public static final String EVENT_ID_1134 = "1134";

    /**
     * Four consecutive ids, 1200 to 1203.
     */
    public static final String EVENT_ID_1200 = "1200";
    public static final String EVENT_ID_1201 = "1201";
    public static final String EVENT_ID_1202 = "1202";
    public static final String EVENT_ID_1203 = "1203";
}
