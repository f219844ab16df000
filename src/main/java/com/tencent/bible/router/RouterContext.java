/*
 * Holds the application Context that the RouterManager constructor stores, so the rest of the
 * router can read it.
 */
package com.tencent.bible.router;

import android.content.Context;

/**
 * 路由使用的全局Context(ApplicationContext)，由RouterManager.getInstance设置
 */
public class RouterContext {
    public static volatile Context sContext;
}
