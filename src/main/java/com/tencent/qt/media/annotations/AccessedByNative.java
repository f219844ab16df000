/*
 * Marker annotation for fields only, with no members; CLASS retention keeps it in class files but
 * not for runtime reflection.
 */
package com.tencent.qt.media.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.FIELD})
public @interface AccessedByNative {
}
