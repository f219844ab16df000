/*
 * Lists module names as a string array. With CLASS retention the annotation is not visible to
 * runtime reflection.
 */
package com.tencent.bible.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在应用启动类上，列出RouterInit和MethodRouterInit要登记的全部模块
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Modules {
    String[] value();
}
