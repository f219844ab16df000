/*
 * Marks a type as a routing module with a name, and useModuleNameAsHost defaults to true. CLASS
 * retention keeps it out of runtime reflection.
 */
package com.tencent.bible.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注一个路由模块，模块内的路由登记在RouterMapping_模块名和MethodRouterMapping_模块名中
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Module {
    String value();

    /**
     * 为true时模块名作为路由的host，例如 tgpmobile://模块名/路由名
     */
    boolean useModuleNameAsHost() default true;
}
