/*
 * Registers the share, common and UI-display JavaScript plugin classes with WebViewPluginEngine;
 * this must run before a page calls those modules.
 */
package com.tencent.mtgp.webview.jsplugin;

import com.tencent.bible.webview.plugin.WebViewPluginEngine;

public class CommJsPluginInitializer {

    /**
     * 注册默认插件
     */
    public static void registerPlugins(){
        WebViewPluginEngine.registerPlugin(SharePlugin.class);
        WebViewPluginEngine.registerPlugin(CommPlugin.class);
        WebViewPluginEngine.registerPlugin(UIShowPlugin.class);
    }
}
