/*
 * Engine-neutral view API that GameWebView, WebViewClientLogic and WebViewUILogic call,
 * implemented by QQBrowserWebView and AndroidWebView so either engine can be swapped in.
 */
package com.tencent.bible.webview.ui;

import android.graphics.Paint;
import android.view.View;

import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.plugin.WebViewPluginEngine;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public interface IWebView {
	
	public void setOnScrollChangedListener(GameWebView.onScrollChangedListener listener);

	public void stopLoading() ;
	
	public String getOriginalUrl();

	public String getUrl() ;

	public void setProgress(int progress) ;

	public void setLayerType(int layerType, Paint paint);
	
	public void resumeTimers();
	
	public void resume();

	public void goBack();

	public boolean canGoBack();

	public void destroy();

	public void pause() ;

	public void bindContext(WebViewContext context, WebViewPluginEngine pluginEngine);

    public void setWebViewClient(IWebViewClient client,
            WebViewContext webViewContext, WebViewPluginEngine pluginEngine);

    public void setChromeClient(WebChromeClientProxy client);

    public void setDownloadListener(WebViewDownloadListener listener);

    public void loadUrl(String url);

    /**
     * The HashMap overload forwards to the Map overload through a raw cast, so implementations
     * need only the Map version.
     */
    public default void loadUrlWithHeaders(String url,
            HashMap<String, String> extraHeaders) {
        loadUrlWithHeaders(url, (Map) extraHeaders);
    }

    public void loadUrlWithHeaders(String url, Map mapHeaders);

    public WebChromeClientProxy getChromeClient();

    public void setUserAgent(String userAgent);

    public View getView() ;

    /**
     * Callers differ in the first argument. GameWebView.loadUrl passes a URL with a local resource
     * stream, while WebViewClientLogic passes a MIME type and returns the result as its own
     * intercept response.
     */
    public Object interceptRequest(final String fileName,
            FileInputStream inputStream);

    public int getScrollY();

    public void setCookies(String url, HashMap<String, String> cookies);

}
