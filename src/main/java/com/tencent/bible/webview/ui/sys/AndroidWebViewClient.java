/*
 * A platform WebViewClient for AndroidWebView that lets a WebViewClientLogic serve intercepted
 * requests and ties page events to the owning GameWebView. A finished page cancels the owner's
 * load timeout, each loaded resource is reported to the logic, and any load error switches the
 * owner to its error view.
 */
package com.tencent.bible.webview.ui.sys;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.plugin.WebViewPluginEngine;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.WebViewClientLogic;

public class AndroidWebViewClient extends WebViewClient {

    private WebViewClientLogic webViewLogic;
    private GameWebView gameWebView;

    public AndroidWebViewClient(GameWebView wifiWebView, WebViewContext webViewContext, WebViewPluginEngine webViewPluginEngine) {
        super();
        this.gameWebView = wifiWebView;
        webViewLogic = new WebViewClientLogic(gameWebView, webViewContext, webViewPluginEngine);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (url == null)
            return super.shouldInterceptRequest(view, url);
        // Interception goes through the owner's webView field, not the view argument; a result
        // that is not a WebResourceResponse is ignored, and the request proceeds normally.
        Object result = webViewLogic.interceptRequest(gameWebView.webView, url);
        if (result != null) {
            if (result instanceof WebResourceResponse)
                return (WebResourceResponse) result;
        }
        return super.shouldInterceptRequest(view, url);
    }

    // Notify the host application that a page has finished loading.
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        gameWebView.cancelTimeout(); // 加载完成取消超时监听
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        webViewLogic.onPageFinished(gameWebView.webView, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        gameWebView.showErrorView();
    }
}
