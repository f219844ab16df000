/*
 * Marks an Activity type or a method with zero or more route names, plus the names of parameters
 * to convert to string, int, long or boolean. Every array defaults to empty, and CLASS retention
 * keeps the annotation out of runtime reflection.
 */
package com.tencent.bible.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注一个可以通过路由打开的页面(Activity)或打开页面的静态方法。
 * 路由表(RouterMapping_*)按此注解生成：value为路由名，*Params声明需要转换类型的参数，未声明的参数按字符串传递。
 */
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface Router {
    String[] value() default {};

    String[] stringParams() default {};

    String[] intParams() default {};

    String[] longParams() default {};

    String[] booleanParams() default {};
}
