/*
 * Marker annotation that is kept in class files but not visible at runtime.
 */
package com.tencent.mtgp.module.personal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface PersonalApi {
}
