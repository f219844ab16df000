/*
 * Base class for WebView plugins. The engine attaches each instance, then forwards URLs, jsbridge
 * requests, events and activity results to its hooks, whose defaults do nothing and handle
 * nothing.
 */
package com.tencent.bible.webview.plugin;

import android.content.Context;
import android.content.Intent;

import com.tencent.bible.webview.JSHelper;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.bible.webview.ui.WebViewContainer;

import java.util.Map;

/**
 * WebView插件：处理页面发来的请求和WebView的事件。插件类通过WebViewPluginEngine.registerPlugin注册，
 * 每个WebView创建一组实例，所以插件类需要public的无参构造器
 */
public abstract class WebViewPlugin {

    /**
     * Set once by attach; every accessor below dereferences it, so they need a plugin that has
     * been attached.
     */
    private WebViewPluginEngine engine;

    /**
     * Package-private and final, so only the engine can attach a plugin and subclasses cannot
     * change how that is done.
     */
    final void attach(WebViewPluginEngine engine) {
        this.engine = engine;
    }

    public Context getContext() {
        GameWebView webView = engine.getGameWebView();
        // Null when the engine was built without a GameWebView.
        return webView != null ? webView.getContext() : null;
    }

    public IWebView getWebView() {
        GameWebView webView = engine.getGameWebView();
        return webView != null ? webView.getWebView() : null;
    }

    public WebViewContext getWebViewContext() {
        return engine.getWebViewContext();
    }

    /**
     * @return 承载WebView的界面
     */
    public WebViewContainer getUiController() {
        return engine.getWebViewContainer();
    }

    /**
     * 回调页面的JS函数
     */
    public void callbackJs(String callbackName, String param) {
        // Goes through JSHelper, so it does nothing when there is no WebView or the name is empty,
        // and off the main thread it is posted there.
        JSHelper.invokeCallback(getWebView(), callbackName, param);
    }

    /**
     * WebView要打开url时先交给插件
     *
     * @return true表示已处理，WebView不再打开
     */
    protected boolean handleUrl(String url) {
        // Returning false passes the URL on to the next plugin.
        return false;
    }

    /**
     * 页面通过jsbridge地址发来的请求
     *
     * @return true表示已处理
     */
    protected boolean handleJsRequest(String url) {
        return false;
    }

    /**
     * WebView和页面的事件，type见WebViewPluginEngine.handleEvent
     */
    protected void handleEvent(String url, int type, Map<String, Object> info) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
