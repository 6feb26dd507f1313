/*
 * Defines integer content-type codes for HTML detail pages and, for each naming mode, an ordered
 * array of those codes that forms its tab set. Several modes reuse another mode's array rather
 * than building their own.
 */
package com.lorvero.babyname.cores.configs;

public class HtmlContentConfig {
    /**
     * Detail codes run 1 to 7, while the standalone codes below sit at 100, 101, 200 and 1000, so
     * no value in this class is shared by two codes.
     */
    public static final int CONTENT_TYPE_NAME_DETAIL = 1;
    public static final int CONTENT_TYPE_BAGUA_DETAIL = 2;
    public static final int CONTENT_TYPE_BAZI_DETAIL = 3;
    public static final int CONTENT_TYPE_WUXING_DETAIL = 4;
    public static final int CONTENT_TYPE_BAZI_WUXING_DETAIL = 5;
    public static final int CONTENT_TYPE_WUGE_DETAIL = 6;
    public static final int CONTENT_TYPE_POEM_DETAIL = 7;

    public static final int CONTENT_TYPE_SHARE = 1000;
    public static final int CONTENT_TYPE_BAZI_CESUAN = 100;
    public static final int CONTENT_TYPE_WUXING_CESUAN = 101;
    public static final int CONTENT_TYPE_WORD = 200;

    /**
     * Each tab array is an ordered list of content codes; for BAGUA the sequence is 1, 2, 1000.
     */
    public static final int[] CONTENT_TAB_ITEMS_BAGUA = new int[] {CONTENT_TYPE_NAME_DETAIL, CONTENT_TYPE_BAGUA_DETAIL, CONTENT_TYPE_SHARE};
    public static final int[] CONTENT_TAB_ITEMS_BAZI = new int[] {CONTENT_TYPE_NAME_DETAIL, CONTENT_TYPE_BAZI_DETAIL, CONTENT_TYPE_WUXING_DETAIL, CONTENT_TYPE_SHARE};
    public static final int[] CONTENT_TAB_ITEMS_WUGE = new int[] {CONTENT_TYPE_NAME_DETAIL, CONTENT_TYPE_WUGE_DETAIL, CONTENT_TYPE_SHARE};
    /**
     * ZHONGHE is the only array built here without CONTENT_TYPE_SHARE, and it uses the combined
     * code 5 in place of the separate bazi (3) and wuxing (4) codes.
     */
    public static final int[] CONTENT_TAB_ITEMS_ZHONGHE = new int[] {CONTENT_TYPE_NAME_DETAIL, CONTENT_TYPE_BAZI_WUXING_DETAIL, CONTENT_TYPE_BAGUA_DETAIL, CONTENT_TYPE_WUGE_DETAIL};
    public static final int[] CONTENT_TAB_ITEMS_POEM = new int[] {CONTENT_TYPE_NAME_DETAIL, CONTENT_TYPE_POEM_DETAIL, CONTENT_TYPE_SHARE};

    /**
     * These four constants point at the same array object as CONTENT_TAB_ITEMS_POEM. The
     * references are final but the array contents are not, so writing an element through any of
     * the five names changes it for all of them.
     */
    public static final int[] CONTENT_TAB_ITEMS_SHICI = CONTENT_TAB_ITEMS_POEM;
    public static final int[] CONTENT_TAB_ITEMS_LUNYU = CONTENT_TAB_ITEMS_POEM;
    public static final int[] CONTENT_TAB_ITEMS_SHIJING = CONTENT_TAB_ITEMS_POEM;
    public static final int[] CONTENT_TAB_ITEMS_CHUCI = CONTENT_TAB_ITEMS_POEM;

    /**
     * SIZI and SHUANGBAOTAI share the BAZI array object in the same way.
     */
    public static final int[] CONTENT_TAB_ITEMS_SIZI = CONTENT_TAB_ITEMS_BAZI;
    public static final int[] CONTENT_TAB_ITEMS_SHUANGBAOTAI = CONTENT_TAB_ITEMS_BAZI;
    /**
     * The cesuan sets leave out the name-detail tab and hold only their own detail code followed
     * by share.
     */
    public static final int[] CONTENT_TAB_ITEMS_BAZI_CESUAN = new int[] {CONTENT_TYPE_BAZI_DETAIL, CONTENT_TYPE_SHARE};
    public static final int[] CONTENT_TAB_ITEMS_WUXING_CESUAN = new int[] {CONTENT_TYPE_WUXING_DETAIL, CONTENT_TYPE_SHARE};
}
