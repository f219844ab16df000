/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.mtgp.home;

public class BlurDrawable {
}
