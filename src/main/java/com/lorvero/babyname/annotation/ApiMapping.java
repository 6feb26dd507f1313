/*
 * Runtime-retained annotation with one required string, so reflection can read it while the app
 * runs.
 */
package com.lorvero.babyname.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * api接口绑定注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiMapping {
    String value();
}
