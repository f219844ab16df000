/*
 * Groups empty nested classes named after Android resource types; none declares a field, so none
 * of them holds an id.
 */
package com.tencent.mtgp.module.personal;

public final class ResourceIds {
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
