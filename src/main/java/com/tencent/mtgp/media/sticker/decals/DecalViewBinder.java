/*
 * Base holder of a binder type for decal pages; subclasses supply an icon and title, item count
 * defaults to 0, and release does nothing.
 */
package com.tencent.mtgp.media.sticker.decals;

import android.content.Context;

/**
 * Decal页面申明的一些方法集合
 * 相当于ViewHolder的功能
 */
public abstract class DecalViewBinder {

  public int binderType;

  public DecalViewBinder(int binderType) {
    this.binderType = binderType;
  }

  public int getItemCount() {
    return 0;
  }

  public void release() {

  }

  public abstract int getIconResId(Context context);

  public abstract String getTitle();
}
