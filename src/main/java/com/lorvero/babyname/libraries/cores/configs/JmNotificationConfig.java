/*
 * Holds the two string keys "messageType" and "customerInfo" used as notification argument names.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class JmNotificationConfig {
    public static final String NOTIFICATION_ARGS_MESSAGETYPE = "messageType";
    public static final String NOTIFICATION_ARGS_CUSTOMERINFO = "customerInfo";
}
