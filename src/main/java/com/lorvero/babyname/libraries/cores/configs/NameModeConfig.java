/*
 * Numbers the naming modes one after another, from 0 (bagua) to 13 (wuxing cesuan), and picks bazi
 * as the default mode.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class NameModeConfig {

    public static final int NAME_MODE_BAGUA = 0;
    public static final int NAME_MODE_BAZI = 1;
    public static final int NAME_MODE_WUGE = 2;
    public static final int NAME_MODE_ZONGHE = 3;
    public static final int NAME_MODE_SHICI = 4;

    public static final int NAME_MODE_LUNYU = 5;
    public static final int NAME_MODE_SHIJING = 6;
    public static final int NAME_MODE_CHUCI = 7;
    public static final int NAME_MODE_SIZI = 8;
    public static final int NAME_MODE_SHUANGBAOTAI = 9;
    public static final int NAME_MODE_YINGWEN = 10;
    public static final int NAME_MODE_XIAOMING = 11;
    public static final int NAME_MODE_BAZI_CESUAN = 12;
    public static final int NAME_MODE_WUXING_CESUAN = 13;

    /**
     * The default is an alias of NAME_MODE_BAZI and so equals 1. Pointing it at another mode needs
     * no other change in this class.
     */
    public static final int NAME_MODE_DEFAULT = NAME_MODE_BAZI;

}
