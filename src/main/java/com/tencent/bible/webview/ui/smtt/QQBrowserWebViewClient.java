/*
 * Feeds SDK page events into the owning GameWebView and a WebViewClientLogic built for this
 * client: resource requests are offered to the logic for interception, page finish cancels the
 * GameWebView load timeout, and errors make it show its error view. A value from the logic is used
 * only when it is an smtt WebResourceResponse; otherwise the SDK default applies.
 */
package com.tencent.bible.webview.ui.smtt;

import android.annotation.TargetApi;
import android.os.Build;

import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.plugin.WebViewPluginEngine;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.WebViewClientLogic;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class QQBrowserWebViewClient extends WebViewClient {

    private GameWebView gameWebView;
    private WebViewClientLogic clientLogic;

    public QQBrowserWebViewClient(GameWebView gameWebView, WebViewContext context, WebViewPluginEngine pluginEngine) {
        this.gameWebView = gameWebView;
        // Each instance builds its own WebViewClientLogic, so logic state is not shared between
        // clients.
        clientLogic = new WebViewClientLogic(gameWebView, context, pluginEngine);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
        // A null URL skips the logic and goes straight to the SDK default.
        if (url == null) {
            return super.shouldInterceptRequest(view, url);
        }

        // The logic receives gameWebView.webView rather than the SDK view argument.
        Object object = clientLogic.interceptRequest(gameWebView.webView, url);
        if (object != null && object instanceof WebResourceResponse) {
            return (WebResourceResponse) object;
        } else {
        	return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        gameWebView.cancelTimeout();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        clientLogic.onPageFinished(gameWebView.webView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        gameWebView.showErrorView();
    }
}
