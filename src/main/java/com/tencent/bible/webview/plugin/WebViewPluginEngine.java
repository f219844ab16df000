/*
 * Owns one WebView's plugin instances, created from a process-wide list of registered plugin
 * classes. URLs and jsbridge requests go to the plugins in registration order until one returns
 * true, while events and activity results reach every plugin. Plugins get back to the WebView, its
 * container and the host context through the engine's package-private getters.
 */
package com.tencent.bible.webview.plugin;

import android.content.Intent;

import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.bible.webview.ui.WebViewContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理一个WebView的插件：按注册顺序创建插件实例，把地址、jsbridge请求和事件依次交给它们，
 * 第一个处理了的插件之后的插件不再收到
 */
public class WebViewPluginEngine {

    /**
     * Static, so classes registered here are shared by every engine; copy-on-write lets engines
     * iterate over it while registration goes on.
     */
    private static final List<Class<? extends WebViewPlugin>> registeredPlugins = new CopyOnWriteArrayList<Class<? extends WebViewPlugin>>();

    private final GameWebView webView;
    private final WebViewContainer container;
    private final WebViewContext webViewContext;
    /**
     * Copy-on-write, so a dispatch loop keeps iterating a stable snapshot if update adds a plugin
     * in the meantime.
     */
    private final List<WebViewPlugin> plugins = new CopyOnWriteArrayList<WebViewPlugin>();
    /**
     * Records every class already tried, including ones whose instance failed to build, so update
     * never tries them again.
     */
    private final List<Class<? extends WebViewPlugin>> createdPlugins = new ArrayList<Class<? extends WebViewPlugin>>();

    public static void registerPlugin(Class<? extends WebViewPlugin> pluginClass) {
        if (pluginClass != null && !registeredPlugins.contains(pluginClass)) {
            registeredPlugins.add(pluginClass);
        }
    }

    public WebViewPluginEngine(GameWebView webView, WebViewContainer container, WebViewContext webViewContext) {
        this.webView = webView;
        this.container = container;
        this.webViewContext = webViewContext;
        // Builds instances for all classes registered so far; classes registered later need
        // another call to update.
        update();
    }

    /**
     * 为构造后才注册的插件类创建实例
     */
    public void update() {
        for (Class<? extends WebViewPlugin> pluginClass : registeredPlugins) {
            if (createdPlugins.contains(pluginClass)) {
                continue;
            }
            createdPlugins.add(pluginClass);
            try {
                // Needs a public no-argument constructor; any failure is logged and that class is
                // skipped for this engine.
                WebViewPlugin plugin = pluginClass.newInstance();
                // Attached before it is added, so the plugin can use its accessors as soon as it
                // receives calls.
                plugin.attach(this);
                plugins.add(plugin);
            } catch (Exception e) {
                LogUtil.errorWithThrowable("WebViewPluginEngine", "can't create plugin " + pluginClass.getName(), e);
            }
        }
    }

    GameWebView getGameWebView() {
        return webView;
    }

    WebViewContainer getWebViewContainer() {
        return container;
    }

    WebViewContext getWebViewContext() {
        return webViewContext;
    }

    /**
     * @return true表示地址已由插件处理，WebView不再打开
     */
    public boolean handleUrl(String url) {
        for (WebViewPlugin plugin : plugins) {
            if (plugin.handleUrl(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理页面发来的jsbridge请求；只接受可信页面（WebViewContext.isTrustedUrl）发来的请求
     *
     * @return true表示已由插件处理
     */
    public boolean handleJsRequest(String url) {
        IWebView current = webView != null ? webView.getWebView() : null;
        String pageUrl = current != null ? current.getOriginalUrl() : null;
        // Trust is judged on the page's original URL, not on the request URL; a null page URL is
        // rejected, and with no WebViewContext the check is skipped.
        if (webViewContext != null && (pageUrl == null || !webViewContext.isTrustedUrl(pageUrl))) {
            LogUtil.warn("WebViewPluginEngine", "js request from untrusted page " + pageUrl + " ignored");
            return false;
        }
        for (WebViewPlugin plugin : plugins) {
            if (plugin.handleJsRequest(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param type 0 页面开始加载，1 页面加载完成，2 加载地址，3 创建，4 暂停，5 开始，6 停止，8 返回键，
     *             9 页面后退，11 页面内跳转
     */
    public void handleEvent(String url, int type, Map<String, Object> info) {
        // No short-circuit here: every plugin sees each event, in registration order.
        for (WebViewPlugin plugin : plugins) {
            plugin.handleEvent(url, type, info);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WebViewPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
