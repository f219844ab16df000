/*
 * A deprecated empty class with no fields or methods.
 */
package com.tencent.mtgp.show.viewholder;

@Deprecated
public class AutoPlayGifHelper {
}
