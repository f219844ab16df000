/*
 * Opens private SharedPreferences whose file name joins the package name, a per-user key and a
 * store name.
 */
package com.tencent.bible.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
  private static SharedPreferences getPreferences(Context context, long uid, String name) {
    // Null or empty names share one default store.
    if ((name == null) || (name.length() == 0)) {
      name = "preference";
    }

    // 文件名中，把/这个字符替换成%2F，避免路径问题
    name = name.replaceAll("/", "%2F");

    // A uid of 0 selects a store shared by all users; any other uid is hashed, so files are not
    // named by the raw id.
    String key = "global";

    if (uid != 0) {
      key = SecurityUtil.hash(String.valueOf(uid));
    }

    // Example: the package pkg with uid 0 and name cache gives the file pkg_global_cache.
    return context.getSharedPreferences(context.getPackageName() + "_" + key + "_" + name,
        Context.MODE_PRIVATE);
  }

  public static SharedPreferences getUserPreferences(Context context, long uid) {
    // Per-user cache store, kept apart from getCachePreferences, which uses the same name under
    // the global key.
    return getPreferences(context, uid, "cache");
  }

  public static SharedPreferences getDefaultPreferences(Context context) {
    return getNamedPreferences(context, null);
  }

  public static SharedPreferences getNamedPreferences(Context context, String name) {
    return getPreferences(context, 0, name);
  }

  public static SharedPreferences getCachePreferences(Context context) {
    return getNamedPreferences(context, "cache");
  }
}
