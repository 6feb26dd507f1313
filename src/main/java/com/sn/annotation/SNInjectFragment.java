/*
 * Fragment counterpart of SNInjectActivity. It is runtime-retained on types and carries the view
 * id and the inject class, which defaults to SNInject, plus an animated flag that defaults to
 * false.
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
public @interface SNInjectFragment {
    /**
     * 页面View ID
     */
    int injectView();

    /**
     * 注册Inject Class
     */
    Class injectClass() default SNInject.class;

    /**
     * 当前Fragment是否用作TabHost Fragment
     * 用作TabHost Fragment时是否需要添加动画
     */
    boolean animated() default false;
}
