/*
 * Declares a final class B holding nine empty nested static classes: array, attr, bool, color,
 * dimen, drawable, id, integer and string.
 */
package com.tencent.mtgp.show;

public final class B {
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
