/*
 * Holds empty nested classes named after Android resource types such as array, attr, color and
 * string; none of them declares any member.
 */
package com.tencent.mtgp.media;

/**
 * MediaLib的资源ID替换类
 */
public final class MediaResources {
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
