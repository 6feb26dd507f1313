/*
 * User-related codes: a fixed visitor identity (uid 100 with a default avatar and nickname), login
 * channel types, permission codes and task types.
 */
package com.lorvero.babyname.cores.configs;

public class UserConfig {

    public static final int VISITOR_UID = 100;
    public static final String VISITOR_AVATAR = "http://image.avatar-host.example/app/def_avatar.jpg";
    public static final String VISITOR_NICKNAME = "游客";
    /**
     * The auth types -1 (common) and 4 (device) sit outside the 0 to 2 range taken by the three
     * third-party sign-ins.
     */
    public static final int AUTH_TYPE_COMMON = -1;
    public static final int AUTH_TYPE_DEVICE = 4;

    public static final int AUTH_TYPE_SINA = 0;
    public static final int AUTH_TYPE_WECHAT = 1;
    public static final int AUTH_TYPE_QQ = 2;

    /**
     * Permission codes are not contiguous: ALL is 200, and LUNYU and SHICI share 999, so those two
     * cannot be separate cases in one switch.
     */
    public static final int PERMISSION_TYPE_ALL = 200;
    public static final int PERMISSION_TYPE_ZONGHE_OLD = 6;
    public static final int PERMISSION_TYPE_SHIJING = 7;
    public static final int PERMISSION_TYPE_CHUCI = 9;
    public static final int PERMISSION_TYPE_GUANGGAO = 10;
    public static final int PERMISSION_TYPE_GAOFENPAIXU = 15;
    public static final int PERMISSION_TYPE_DAFEN = 16;
    public static final int PERMISSION_TYPE_ONE_DAFEN = 17;
    public static final int PERMISSION_TYPE_ZONGHE = 18;
    public static final int PERMISSION_TYPE_CHONGMING = 19;
    public static final int PERMISSION_TYPE_LUNYU = 999;
    public static final int PERMISSION_TYPE_SHICI = 999;
    public static final int PERMISSION_TYPE_SHIJINGCHUCI = 21;

    /**
     * Task types run from 0 to 6 with no gaps.
     */
    public static final int TASK_TYPE_QIANDAO = 0;
    public static final int TASK_TYPE_FATIE = 1;
    public static final int TASK_TYPE_SHARE = 2;
    public static final int TASK_TYPE_HUITIE = 3;
    public static final int TASK_TYPE_INVITE = 4;
    public static final int TASK_TYPE_GUANZHU_WECHAT = 5;
    public static final int TASK_TYPE_PINGFEN = 6;

}
