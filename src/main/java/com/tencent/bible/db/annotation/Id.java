/*
 * Runtime marker for id fields; strategy holds one of the int constants, and when omitted it is
 * STRATEGY_ASSIGNED, so the caller supplies the value.
 */
package com.tencent.bible.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    /**
     * 由使用者赋值
     */
    int STRATEGY_ASSIGNED = 1;

    /**
     * 由数据库自增生成（只用于整数字段）
     */
    int STRATEGY_AUTO_INCREMENT = 3;

    /**
     * 列名，为空时用字段名
     */
    String name() default "";

    int strategy() default STRATEGY_ASSIGNED;
}
