/*
 * Nested classes follow Android resource type names such as array, attr, color and string to group
 * resource ids; none of them declares any members.
 */
package com.tencent.mtgp.quora;

public final class ResourceIds {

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
