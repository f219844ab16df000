/*
 * Engine-neutral chrome-client callbacks: subclasses supply progress, URL rewriting and the older
 * single-file picker, and custom-view requests go to an optional listener. Without a listener,
 * show and hide do nothing and isCustomViewShowing is false.
 */
package com.tencent.bible.webview.ui;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public abstract class WebChromeClientProxy {

	

	public interface WebChromeClientProxyListener {
		public void showCustomView(ViewGroup view);
		public boolean isCustomViewShowing();
		public void hideCustomView();
	}
	
	private WebChromeClientProxyListener listener;
	
	public void setListener(WebChromeClientProxyListener listener) {
		this.listener = listener;
	}

	public abstract void onProgressChanged(IWebView view, int newProgress);

	public void showCustomView(ViewGroup view) {
		if (listener != null) listener.showCustomView(view);
	}

	public boolean isCustomViewShowing() {
		if (listener!= null) return listener.isCustomViewShowing();
		return false;
	}

	public void hideCustomView() {
		if (listener != null) listener.hideCustomView();
	}
	
	public abstract String rewriteUrl(IWebView view, String url);
	
	public abstract void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,String capture);
	
	/**
	 * Both showFileChooser overloads, one for the platform WebView and one for the smtt SDK
	 * WebView, return false unless a subclass overrides them, as WebViewUILogic does.
	 */
	public boolean showFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		return false;
	}

	public boolean showFileChooser(com.tencent.smtt.sdk.WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
		return false;
	}

}
