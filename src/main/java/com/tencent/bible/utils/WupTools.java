/*
 * Declares an empty public class with no members.
 */
package com.tencent.bible.utils;

public class WupTools {
}
