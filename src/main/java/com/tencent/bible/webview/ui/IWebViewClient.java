/*
 * Declares the page-load callbacks a WebView wrapper reports to: the decision for each address,
 * load start, load finish and load errors, each with the wrapping view passed in.
 */
package com.tencent.bible.webview.ui;

import android.graphics.Bitmap;

/**
 * 与具体WebView实现无关的页面加载回调
 */
public interface IWebViewClient {

    /**
     * @return true表示已处理，WebView不再加载这个地址
     */
    boolean shouldOverrideUrlLoading(IWebView webView, String url);

    void onReceivedError(IWebView view, int errorCode, String description, String failingUrl);

    void onPageStarted(IWebView view, String url, Bitmap favicon);

    void onPageFinished(IWebView view, String url);
}
