package com.lorvero.babyname.cores.configs;

public class TempConfig {

    /**
     * A bare name holds no directory; prefixing APP_TEMP_FILE_ZH_CN gives etc/templates/base.html,
     * and prefixing APP_TEMP_FILE_ZH_TW gives etc/templates_tw/base.html.
     */
    public static final String APP_TEMP_FILE_NAME_BASE = "base.html";
    public static final String APP_TEMP_FILE_NAME_CHONGMING = "chongming.html";
    public static final String APP_TEMP_FILE_NAME_MINGPAN = "MingPan.html";
    public static final String APP_TEMP_FILE_NAME_JS_UNDERLINESCORE = "underscore.min.js";
    /**
     * Unlike its neighbours, this value is an absolute https URL, so prefixing a template
     * directory to it would not give a usable path.
     */
    public static final String APP_TEMP_FILE_NAME_JS_HIGHCHART = "https://cdn.hcharts.cn/highcharts/highcharts.js";
    public static final String APP_TEMP_FILE_NAME_JS_HIGHCHART3D = "https://cdn.hcharts.cn/highcharts/highcharts-3d.js";
    public static final String APP_TEMP_FILE_NAME_JS_JQUERY = "jquery.min.js";
    public static final String APP_TEMP_FILE_NAME_JS_CHONGMINGCHAXUN = "chongmingchaxun.js";
    public static final String APP_TEMP_FILE_NAME_JS_JSONTOTEMP = "jsontotemp.js";
    /**
     * APP_TEMP_FILE_NAME_CSS_STYLE and APP_TEMP_FILE_NAME_STYLE both hold "style.css", so either
     * name reaches the same file.
     */
    public static final String APP_TEMP_FILE_NAME_CSS_STYLE = "style.css";
    public static final String APP_TEMP_FILE_NAME_STYLE = "style.css";
    public static final String APP_TEMP_FILE_NAME_WUGE = "SanCaiWuGe.html";
    public static final String APP_TEMP_FILE_NAME_BAZI_REMIND_IMG = "file:///android_asset/etc/static/miao_bazi.jpg";
    public static final String APP_TEMP_FILE_NAME_BAZI = "BaZi.html";
    public static final String APP_TEMP_FILE_NAME_ZONGHE_REMIND_IMG = "file:///android_asset/etc/static/miao_zonghe.jpg";
    public static final String APP_TEMP_FILE_NAME_WUGE_REMIND_IMG = "file:///android_asset/etc/static/miao_wuge.jpg";
    public static final String APP_TEMP_FILE_NAME_LUNYU_REMIND_IMG = "file:///android_asset/etc/static/miao_lunyu.jpg";
    public static final String APP_TEMP_FILE_NAME_SHICI_REMIND_IMG = "file:///android_asset/etc/static/miao_shici.jpg";
    public static final String APP_TEMP_FILE_NAME_SHIJING_REMIND_IMG = "file:///android_asset/etc/static/miao_shijing.jpg";
    public static final String APP_TEMP_FILE_NAME_CHUCI_REMIND_IMG = "file:///android_asset/etc/static/miao_chuci.jpg";
    public static final String APP_TEMP_FILE_NAME_SIZI_REMIND_IMG = "file:///android_asset/etc/static/miao_sizi.jpg";
    public static final String APP_TEMP_FILE_NAME_SHUANGBAOTAI_REMIND_IMG = "file:///android_asset/etc/static/miao_shuangbao.jpg";
    public static final String APP_TEMP_FILE_NAME_YINGWEN_REMIND_IMG = "file:///android_asset/etc/static/miao_yingwen.jpg";
    public static final String APP_TEMP_FILE_NAME_XIAOMING_REMIND_IMG = "file:///android_asset/etc/static/miao_xiaoming.jpg";
    public static final String APP_TEMP_FILE_NAME_BAGUA = "ZhouYi.html";
    public static final String APP_TEMP_FILE_NAME_ZHOUYI_REMIND_IMG = "file:///android_asset/etc/static/miao_zhouyi.jpg";
    public static final String APP_TEMP_FILE_NAME_WUXING = "WuXing.html";
    public static final String APP_TEMP_FILE_NAME_WORDDETAIL = "WordDetail.html";
    public static final String APP_TEMP_FILE_NAME_NAMEDETAIL = "NameDetail.html";
    public static final String APP_TEMP_FILE_NAME_BAZI_WUXING = "baziAll.html";
    public static final String APP_TEMP_FILE_NAME_NAME_REMIND = "remind.html";
    public static final String APP_TEMP_FILE_NAME_POEM = "Poem.html";

    /**
     * The three directory prefixes are relative to the assets root and end in a slash, so a file
     * name is appended directly; APP_TEMP_STATIC plus style.css gives etc/static/style.css.
     */
    public static final String APP_TEMP_FILE_ZH_CN = "etc/templates/";
    public static final String APP_TEMP_FILE_ZH_TW  = "etc/templates_tw/";
    public static final String APP_TEMP_STATIC = "etc/static/";
    /**
     * There is one protocol page per language, each a full URL that needs no directory prefix.
     */
    public static final String APP_TEMP_FILE_APP_PROTOCOL_CN = "file:///android_asset/etc/bqxx_cn.html";
    public static final String APP_TEMP_FILE_APP_PROTOCOL_TW = "file:///android_asset/etc/bqxx_tw.html";
    public static final String APP_TEMP_FILE_COMMUNITY_GUANSHUI_REMIND_HTML = "file:///android_asset/etc/static/guanshui_remind.html";

}
