/*
 * Stetho setup entry point whose init does nothing with the context.
 */
package com.tencent.bible.app;

import android.content.Context;

/**
 * Stetho 初始化的入口，当前为空实现
 */
public class StethoInitializer {

    public static void init(Context context) {
    }
}
