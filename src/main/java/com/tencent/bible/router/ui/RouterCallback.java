/*
 * Hooks for each step of opening a route. Routers calls the per-call instance first and then the
 * global one, and only beforeOpen can cancel.
 */
package com.tencent.bible.router.ui;

import android.content.Context;
import android.net.Uri;

/**
 * 打开路由的回调
 */
public interface RouterCallback {

    /**
     * 没有与uri匹配的路由
     */
    void notFound(Context context, Uri uri);

    /**
     * 打开之前调用
     *
     * @return true 拦截，不再打开
     */
    boolean beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    /**
     * 打开时出错
     */
    void error(Context context, Uri uri, Throwable e);
}
