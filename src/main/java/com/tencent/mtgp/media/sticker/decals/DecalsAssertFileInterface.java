/*
 * Declares one operation, extractAssets, taking no arguments and returning nothing.
 */
package com.tencent.mtgp.media.sticker.decals;

public interface DecalsAssertFileInterface {
  void extractAssets();
}
