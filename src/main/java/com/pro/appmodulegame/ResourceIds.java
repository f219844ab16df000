/*
 * Empty nested holder classes that group resource identifiers by resource type; none of the
 * holders declares any member, so they carry no values.
 */
package com.pro.appmodulegame;

/**
 * Holder classes for the module's resource types.
 */
public final class ResourceIds {
    public static final class array {}

    public static final class attr {}

    public static final class bool {}

    public static final class color {}

    public static final class dimen {}

    public static final class drawable {}

    public static final class id {}

    public static final class integer {}

    public static final class string {}

}
