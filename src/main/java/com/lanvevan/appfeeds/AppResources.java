/*
 * Declares empty final nested classes named after Android resource kinds. None has members, so
 * nothing here yields a resource value.
 */
package com.lanvevan.appfeeds;

// 用来引用R文件的功能
public final class AppResources {
    public static final class array {
    }
    public static final class attr {
    }
    public static final class bool {
    }
    public static final class color {
    }
    public static final class dimen {
    }
    public static final class drawable {
    }
    public static final class id {
    }
    public static final class integer {
    }
    public static final class string {
    }
}
