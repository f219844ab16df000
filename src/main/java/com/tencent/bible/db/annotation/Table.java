package com.tencent.bible.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体对应的表
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * 表名，为空时由类名生成
     */
    String name() default "";

    /**
     * 表结构的版本，版本变化时回调TableUpdateListener
     */
    int version() default 1;

    /**
     * 升级方式：2表示升级时保留数据（迁移到新表结构），其它值由升级监听者决定，默认删表重建
     */
    int upgradeMode() default 1;

    /**
     * 供使用方自行定义的标志
     */
    boolean flag() default false;
}
