/*
 * Defines codes for message read state (1 read, 0 not read), three message types, and the filter
 * values for showing messages.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class MessageConfig {
    public static final int MESSAGE_READ_TYPE_READ = 1;
    public static final int MESSAGE_READ_TYPE_NOT_READ = 0;

    public static final int MESSAGE_TYPE_REPLY = 1;
    public static final int MESSAGE_TYPE_SYSTEM = 2;
    public static final int MESSAGE_TYPE_CUSTOMER_SERVICE = 3;

    /**
     * The show filters reuse the type codes, so each filter other than MESSAGE_TYPE_SHOW_ALL
     * equals its message type. The value 0 is the only filter that is not also a message type.
     */
    public static final int MESSAGE_TYPE_SHOW_ALL = 0;
    public static final int MESSAGE_TYPE_SHOW_REPLYTOME = MESSAGE_TYPE_REPLY;
    public static final int MESSAGE_TYPE_SHOW_SYSTEM = MESSAGE_TYPE_SYSTEM;
    public static final int MESSAGE_TYPE_SHOW_CUSTOMER_SERVICE = MESSAGE_TYPE_CUSTOMER_SERVICE;
}
