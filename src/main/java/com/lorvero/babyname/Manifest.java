/*
 * Holds custom permission names as compile-time string constants, each prefixed with the app
 * package; the last one sits apart in its own vendor push group.
 */
package com.lorvero.babyname;

public final class Manifest {

    // 自定义权限
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lorvero.babyname.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "com.lorvero.babyname.push.permission.MESSAGE";
        public static final String C2D_MESSAGE = "com.lorvero.babyname.permission.C2D_MESSAGE";

        // 厂商推送权限
        public static final String MIPUSH_RECEIVE = "com.lorvero.babyname.permission.MIPUSH_RECEIVE";
    }
}
