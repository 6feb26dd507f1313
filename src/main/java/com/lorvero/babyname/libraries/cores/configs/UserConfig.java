/*
 * Groups integer codes used across the app into three separate numberings: login provider codes,
 * permission type codes and task type codes. Other classes read them directly as public static
 * final ints. Because the groups are independent, equal values in different groups do not clash,
 * as with task 6 and permission 6.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class UserConfig {
    
    /**
     * COMMON is -1, so it sits outside the 0-based provider codes 0 to 2.
     */
    final static public int AUTH_TYPE_COMMON = -1 ;
    final static public int AUTH_TYPE_SINA = 0 ;
    final static public int AUTH_TYPE_WECHAT = 1 ;
    final static public int AUTH_TYPE_QQ = 2 ;
    
    // 权限类型
    final static public int PERMISSION_TYPE_ZONGHE_OLD = 6 ;
    /**
     * The permission codes are sparse and out of numeric order, since GAOFENPAIXU 15 is listed
     * after DAFEN 16. A new code must avoid 6, 7, 9, 10 and 15 to 18.
     */
    final static public int PERMISSION_TYPE_SHIJING = 7 ;
    final static public int PERMISSION_TYPE_CHUCI = 9 ;
    final static public int PERMISSION_TYPE_GUANGGAO = 10 ;
    final static public int PERMISSION_TYPE_DAFEN = 16 ;
    final static public int PERMISSION_TYPE_GAOFENPAIXU = 15 ;
    final static public int PERMISSION_TYPE_ONE_DAFEN = 17 ;
    final static public int PERMISSION_TYPE_ZONGHE = 18 ;
    
    // 任务类型:    
    final static public int TASK_TYPE_QIANDAO = 0 ;
    final static public int TASK_TYPE_FATIE = 1 ;
    final static public int TASK_TYPE_SHARE = 2 ;
    final static public int TASK_TYPE_HUITIE = 3 ;
    final static public int TASK_TYPE_INVITE = 4 ;
    final static public int TASK_TYPE_GUANZHU_WECHAT = 5 ;
    final static public int TASK_TYPE_PINGFEN = 6 ;
}
