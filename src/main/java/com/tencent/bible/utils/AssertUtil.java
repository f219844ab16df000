/*
 * Throws an AssertionError with no message when a condition is false.
 */
package com.tencent.bible.utils;

/**
 * 断言工具，条件不成立时抛出AssertionError
 */
public class AssertUtil {

    private AssertUtil() {
    }

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }
}
