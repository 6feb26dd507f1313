/*
 * Collects default values and option codes for name generation: language, number and date
 * patterns, scoring, comparison, twins, gender, page size, word count, four-word and poem modes.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class NameOptionConfig {
    public static final String LANG_TYPE_ZH_CN = "";
    public static final String LANG_TYPE_ZH_TW = "tw";

    /**
     * Read as a DecimalFormat pattern, "#.00" always prints two decimals and omits a zero integer
     * part, so 3.14159 gives "3.14" and 0.5 gives ".50".
     */
    public static final String SCORE_FORMAT_TYPE = "#.00";
    public static final String DATE_FORMAT_TYPE = "yyyy-MM-dd";
    public static final String TIME_FORMAT_TYPE = "HH:mm";

    public static final boolean SCORE_RANDOM_YES = true;
    public static final boolean SCORE_RANDOM_NO = false;

    public static final int SCORE_TYPE_BAZI = 0;
    public static final int SCORE_TYPE_WUGE = 1;
    public static final int SCORE_TYPE_BAGUA = 2;

    /**
     * Judge codes follow compare-style signs (0 equal, 1 greater, -1 less), and the default is the
     * greater-than code.
     */
    public static final int JUDGE_TYPE_DEFAULT = 1;
    public static final int JUDGE_TYPE_EQ = 0;
    public static final int JUDGE_TYPE_GT = 1;
    public static final int JUDGE_TYPE_LT = -1;

    /**
     * The default twins type equals the male code 0. Gender codes are the other way round: male is
     * 1 and female is 0.
     */
    public static final int TWINS_TYPE_DEFAULT = 0;
    public static final int TWINS_TYPE_MALE = 0;
    public static final int TWINS_TYPE_FEMALE = 1;
    public static final int TWINS_TYPE_MIXED = 2;

    public static final int TWINS_MODE_DEFAULT = 1;
    public static final int TWINS_MODE_XIANDINGFIRST = 1;
    public static final int TWINS_MODE_XIANDINGLAST = 2;

    public static final boolean IGNORE_GRADE_DEFAULT = false;

    /**
     * Same value as RegionConfig.DEFAULT_LONGITUDE.
     */
    public static final double LONGITUDE_DEFAULT = 116.407395;

    public static final int GENDER_TYPE_DEFAULT = 1;
    public static final int GENDER_TYPE_MALE = 1;
    public static final int GENDER_TYPE_FEMALE = 0;

    public static final int PAGE_COUNT_DEFAULT = 50;

    public static final int WORD_COUNT_DEFAULT = 2;
    public static final int WORD_COUNT_ONE = 1;
    public static final int WORD_COUNT_TWO = 2;

    public static final int DICT_TYPE_DEFAULT = 3;

    /**
     * The default four mode is FOUR_MODE_FXXX, code 3.
     */
    public static final int FOUR_MODE_DEFAULT = 3;
    public static final int FOUR_MODE_FMFM = 0;
    public static final int FOUR_MODE_FMXX = 1;
    public static final int FOUR_MODE_FXXM = 2;
    public static final int FOUR_MODE_FXXX = 3;

    public static final int HAOTING_TYPE_SHIJING = 0;
    public static final int HAOTING_TYPE_CHUCI = 1;

    /**
     * The default poem mode equals POEM_MODE_ZHUJU, code 0.
     */
    public static final int POEM_MODE_DEFAULT = 0;
    public static final int POEM_MODE_ZHUJU = 0;
    public static final int POEM_MODE_ZHENGPIAN = 1;
}
