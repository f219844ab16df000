/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.mtgp.media.sticker.decals.data;

public class DecalsCode {
}
