/*
 * Empty holder classes named after Android resource kinds; none declares any members, so nothing
 * can be looked up through them.
 */
package com.tencent.mtgp.search;

public final class ResourceTypes {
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
    public static final class array {
    }
}
