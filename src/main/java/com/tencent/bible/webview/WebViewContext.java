/*
 * Host hooks for the built-in WebView: starting activities, URL allow and trust checks, URL
 * rewriting, request headers, a User-Agent tag and an error view, plus default handling of local
 * file URLs.
 */
package com.tencent.bible.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;

/**
 * 内置WebView所在的环境：启动页面、过滤地址、请求参数、出错时的视图等由宿主提供
 */
public interface WebViewContext {

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * @return 是否允许在WebView中打开这个地址
     */
    boolean canLoadUrl(String url);

    /**
     * @return 是否为可信的地址（可以调用JS接口、带上登录参数）
     */
    boolean isTrustedUrl(String url);

    /**
     * 加载出错时显示的视图
     */
    View createEmptyView(Context context, String tips);

    /**
     * 加载前对地址的处理
     */
    String filterUrl(String url);

    /**
     * @return 附加在User-Agent后面的版本标识
     */
    String getVersionTag();

    /**
     * @return 请求这个地址时附带的参数（请求头）
     */
    HashMap<String, String> getRequestParams(String url);

    /**
     * @return 地址是否指向本机上的文件（file://）
     */
    default boolean isLocalResource(String url) {
        if (url == null || !url.startsWith("file:")) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && new File(path).isFile();
    }

    /**
     * @return 本机文件的输入流，文件不存在时为null
     */
    default FileInputStream getLocalResource(String url) {
        try {
            String path = Uri.parse(url).getPath();
            // The caller receives an open stream and must close it; a missing file gives null
            // rather than an exception.
            return path != null ? new FileInputStream(path) : null;
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
