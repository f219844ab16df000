/*
 * Declares what a screen hosting a WebView offers to JS plugins: opening an address in a new page,
 * closing itself, starting activities and reaching its action bar helper.
 */
package com.tencent.bible.webview.ui;

import android.content.Context;
import android.content.Intent;

/**
 * 承载WebView的界面（Activity、Fragment），由JS插件调用
 */
public interface WebViewContainer {

    /**
     * 在新的浏览页面中打开地址
     */
    void openBrowser(Context context, String url);

    /**
     * 关闭承载WebView的界面
     */
    void closeContainer();

    void launchActivity(Intent intent);

    void launchActivityForResult(Intent intent, int requestCode);

    IActionBarHelper getActionBarHelper();
}
