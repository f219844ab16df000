/*
 * Hosts one IWebView inside a FrameLayout, starting with QQBrowserWebView and optionally swapped
 * for AndroidWebView, and forwards lifecycle, client and load calls to it. Each load starts a
 * 10-second timer on timeoutHandler. If nothing cancels the timer, onTimeout shows a lazily
 * created error view, whose click calls reload, and then notifies the OnTimeoutListener. loadUrl
 * filters the URL through the WebViewContext, registers local resources and sends the previous URL
 * as Referer. setWebViewContext must come before setPluginEngine, because the engine is bound with
 * whatever context is stored at that moment.
 */
package com.tencent.bible.webview.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.bible.utils.PlatformUtil;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.plugin.WebViewPluginEngine;
import com.tencent.bible.webview.ui.smtt.QQBrowserWebView;
import com.tencent.bible.webview.ui.sys.AndroidWebView;

import java.util.HashMap;
import java.util.Map;

public class GameWebView extends FrameLayout implements WebViewDownloadListener {
	private View errorView ;
	/**
	 * Last URL dispatched by loadUrl, used as the Referer of the next load; it is set only after a
	 * non-empty URL was dispatched without an exception.
	 */
	private String currentUrl ;
	
	public interface OnTimeoutListener {
		public void onTimeout(GameWebView webView);
	}
	private OnTimeoutListener timeoutListener;

	private WebViewContext webViewContext;

	/**
	 * Public and replaced by replaceWebView, so a reference taken earlier from getWebView can
	 * point at the removed instance.
	 */
	public IWebView webView;

	public interface onScrollChangedListener {
		void onScrollChanged(int left, int top, int oldl, int oldt);
	}

	public GameWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebView(context);
	}

	public GameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView(context);
	}

	public GameWebView(Context context) {
		super(context);
		initWebView(context);
	}

	public void setWebViewContext(WebViewContext webViewContext) {
		this.webViewContext = webViewContext;
	}

	public int getWebViewScrollY() {
		if (webView != null) {
			return webView.getScrollY();
		}

		return 0;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView(Context context) {
        webView = new QQBrowserWebView(context, this);
        
        webView.setDownloadListener(this);
        addView(webView.getView());
	}
	
	/**
	 * Swaps in an AndroidWebView only when a view already exists. The chrome client, web view
	 * client, plugin binding and user agent were applied to the removed instance and are not
	 * copied; only the download listener is set again.
	 */
	public void replaceWebView() {
		if (webView != null) {
			removeView(webView.getView());
			webView = new AndroidWebView(getContext(), this);
			webView.setDownloadListener(this);
            addView(webView.getView());
		}
	}

	public void setPluginEngine(WebViewPluginEngine pluginEngine) {
		// Binds whatever webViewContext is stored now, which is null if setWebViewContext has not
		// been called yet.
		webView.bindContext(webViewContext, pluginEngine);
	}

	public void resume() {
		webView.resume();
		webView.resumeTimers();
	}

	public void pause() {
		webView.pause();
	}

	public void destroy() {
		webView.destroy();
	}
	
	public void loadUrl(String url) {
	    try {
	        if (!TextUtils.isEmpty(url)) {
	            // The timer starts before filtering, so an exception later in this block still
	            // leaves it running and the error view can appear.
	            startTimeout();
	            
	            if (webViewContext != null) {
	                // filterUrl may rewrite the URL; the local-resource check, the load and
	                // currentUrl all use the rewritten value.
	                url = webViewContext.filterUrl(url);
	    
	                if (webViewContext.isLocalResource(url)) {
	                    webView.interceptRequest(url, webViewContext.getLocalResource(url));
	                }
	            }
	    
	            // Example: loading A and then B sends no Referer for A and Referer: A for B.
	            if (TextUtils.isEmpty(currentUrl)) {
	                webView.loadUrl(url);
	            } else {
	                Map<String, String> mapHeaders = new HashMap<String, String>();
	                mapHeaders.put("Referer", currentUrl);
	                loadUrlWithReferer(url, mapHeaders);
	            }

	            currentUrl = url;
	        }
	    } catch (Exception e) {
	        LogUtil.errorWithThrowable("GameWebView", e.getMessage(), e);
	    }
	}
	
	private void loadUrlWithReferer(String url, Map<String, String> mapHeaders) {
        // Extra headers are used only when the reported SDK version is above 8; otherwise the page
        // loads without the Referer.
        if (PlatformUtil.getSdkVersion() > 8) {
            webView.loadUrlWithHeaders(url, mapHeaders);
        } else {
            webView.loadUrl(url);
        }
    }

	public IWebView getWebView() {
		return webView;
	}

	public void setChromeClient(WebChromeClientProxy client) {
		if (client != null) {
			webView.setChromeClient(client);
		}
	}

	public void setWebViewClient(IWebViewClient client,
			WebViewContext webViewContext, WebViewPluginEngine pluginEngine) {
		if (client != null) {
			webView.setWebViewClient(client, webViewContext, pluginEngine);
		}
	}

	public void setUserAgent(String ua) {
		if (!TextUtils.isEmpty(ua)) {
			webView.setUserAgent(ua);
		}
	}

	public void reload() {
	    if(webView != null) {
	        webView.stopLoading();
	    	startTimeout();
	    }
	}



	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Only the URL is
		// used, and a failure such as no matching activity is only logged.
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} catch (Exception e) {
			LogUtil.errorWithThrowable("GameWebView", e.getMessage(), e);
		}
	}
	
	public void setOnScrollChangListener(onScrollChangedListener listener) {
		webView.setOnScrollChangedListener(listener);
	}

	/*开始加载Timmer*/
	public void startTimeout() {
		// Each call queues another message without removing earlier ones, so the oldest pending
		// message fires first and onTimeout then removes the rest.
		timeoutHandler.sendEmptyMessageDelayed(0x11d7, 10000);
		//hide errorview
		synchronized (this) {
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }
        }
		webView.setProgress(0);
	}
	
	public void cancelTimeout() {
		timeoutHandler.removeMessages(0x11d7);
	}

	public void onTimeout() {
	    cancelTimeout();
		showErrorView();
		
		if (timeoutListener != null) {
			timeoutListener.onTimeout(GameWebView.this);
		}	
	}

	public void showErrorView() {
	    synchronized (this) {
            // Created once, on first need, and only when a WebViewContext exists; with no context
            // and no view yet, nothing is shown. Because it is added after the web view, it is
            // drawn above it in the FrameLayout.
            if (errorView == null && webViewContext != null) {
                errorView = webViewContext.createEmptyView(getContext(), "网络出错,点击重试");
                errorView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        //重试本页
                        reload();
                    }
                });
                addView(errorView);
            }
            
            if (errorView != null) {
                errorView.setVisibility(VISIBLE);
                //show errorview
            }
        }
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
	 * constructs the view.
	 */
	public Handler timeoutHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x11d7:
				onTimeout();
				break;
			}
		}
	};
	
	public OnTimeoutListener getTimeOutListener(){
		return timeoutListener;
	}
	
	public void setTimeOutListener(OnTimeoutListener timeoutListener){
		this.timeoutListener = timeoutListener;
	}
	
}
