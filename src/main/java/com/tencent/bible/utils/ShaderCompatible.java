/*
 * Sets supported to false when the device model exactly matches an entry in incompatibleModels.
 */
package com.tencent.bible.utils;

import android.os.Build;
import android.text.TextUtils;

public class ShaderCompatible {
  private static final String[] incompatibleModels = {
      "HTC D816t",
  };
  private static boolean supported = true;

  static {
    if (!TextUtils.isEmpty(Build.MODEL)) {
      for (String model : incompatibleModels) {
        if (model.equals(Build.MODEL)) {
          supported = false;
          break;
        }
      }
    }
  }

}
