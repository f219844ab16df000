/*
 * Marks a method with a route name. CLASS retention keeps the annotation in class files but out of
 * reach of runtime reflection.
 */
package com.tencent.bible.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注一个可以通过MethodRouters按路由名调用的模块方法，登记在MethodRouterMapping_模块名中
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface MethodRouter {
    String value();
}
