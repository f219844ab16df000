/*
 * Kept at runtime and allowed only on types, with a single version member that defaults to 1.
 */
package com.tencent.bible.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 以Parcel序列化后存成BLOB列的类型；版本变化时其所在的表视为结构改变
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BlobParcel {
    int version() default 1;
}
