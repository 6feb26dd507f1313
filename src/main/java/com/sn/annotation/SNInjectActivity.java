/*
 * Runtime-retained annotation on types, readable by reflection, that gives an activity its page
 * view id and an inject class, which defaults to SNInject.
 */
package com.sn.annotation;

import com.sn.models.SNInject;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SNInjectActivity {
    /**
     * 页面View ID
     */
    int injectView();

    /**
     * 注册Inject Class
     */
    Class injectClass() default SNInject.class;
}
