/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.game.detail;

public class HeadAniHelper {
}
