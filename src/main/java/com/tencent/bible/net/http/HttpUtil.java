/*
 * Static helpers for the HTTP layer: building the client agent from ClientOptions, looking up the
 * current network proxy, and detecting Stetho at runtime.
 */
package com.tencent.bible.net.http;

import android.content.Context;

import com.tencent.bible.net.http.okhttp.OkHttpAgent;
import com.tencent.bible.net.http.strategy.ProxyStrategy;
import com.tencent.bible.utils.NetworkUtil;

/**
 * HTTP组件的公共方法
 */
public class HttpUtil {

    /**
     * 单次请求的选项
     */
    public static class RequestOptions {
        /**
         * 为null时使用HTTP代理的默认设置
         */
        public ProxyStrategy proxyStrategy;
        public boolean debugEnabled;
    }

    private HttpUtil() {
    }

    /**
     * 按客户端选项创建HTTP代理；只设置了总超时（timeout）时，读写超时也使用它
     */
    public static IHttpAgent createAgent(Context context, ClientOptions options) {
        // Only a positive total timeout is copied, and only into fields still at -1. For example,
        // timeout 10000 with readTimeout 5000 keeps read at 5000 and sets write to 10000. The
        // options object passed in is modified.
        if (options.timeout > 0) {
            if (options.writeTimeout == -1L) {
                options.writeTimeout = options.timeout;
            }
            if (options.readTimeout == -1L) {
                options.readTimeout = options.timeout;
            }
        }
        return new OkHttpAgent(context, options);
    }

    /**
     * 当前网络的代理，没有时返回null
     */
    public static NetworkUtil.NetworkProxy getProxy(Context context, RequestOptions options) {
        return NetworkUtil.getProxy(context);
    }

    /**
     * Stetho库在类路径上时可以用Stetho查看请求
     */
    public static boolean isStethoEnabled() {
        try {
            // A reflective lookup avoids a compile-time dependency. Catching Throwable also covers
            // linkage errors, not just ClassNotFoundException.
            Class.forName("com.facebook.stetho.Stetho");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
