/*
 * Three service result codes: warning -1, error 0 and success 1.
 */
package com.lorvero.babyname.libraries.cores.configs;

public class ServiceResultConfig {

    public static final int SERVICE_RESULT_WARNING = -1;
    public static final int SERVICE_RESULT_ERROR = 0;
    public static final int SERVICE_RESULT_SUCCESS = 1;
}
