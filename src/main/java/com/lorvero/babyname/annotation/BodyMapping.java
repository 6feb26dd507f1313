/*
 * Runtime-retained annotation with one required string, so reflection can read it while the app
 * runs.
 */
package com.lorvero.babyname.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 接口返回数据解析
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface BodyMapping {
    String value();
}
