/*
 * Adapts an smtt SDK WebView to the IWebView interface. The constructor builds an
 * ExtendSmttWebView and configures it once, and most interface methods forward to that one view.
 * setChromeClient and setWebViewClient wrap the caller's proxy or client in GameWebChromeClient or
 * QQBrowserWebViewClient subclasses, so each SDK callback reaches the caller (with this wrapper
 * passed as the view) as well as the shared GameWebView logic. GameWebChromeClient holds
 * fullscreen custom-view state: the container it needs comes in through the proxy listener,
 * onShowCustomView swaps the GameWebView out for that container, and onHideCustomView swaps it
 * back. Downloads go to the optional WebViewDownloadListener.
 */
package com.tencent.bible.webview.ui.smtt;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.PlatformUtil;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.webview.R;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.plugin.WebViewPluginEngine;
import com.tencent.bible.webview.ui.GameWebView;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.bible.webview.ui.IWebViewClient;
import com.tencent.bible.webview.ui.WebChromeClientProxy;
import com.tencent.bible.webview.ui.WebViewDownloadListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class QQBrowserWebView implements IWebView, DownloadListener {

    /**
     * The single underlying view, created in the constructor and never reassigned here; getView
     * hands it to layouts, and every forwarding method acts on it.
     */
    private ExtendSmttWebView smttWebView;
    /**
     * Owning GameWebView, handed to each chrome and view client so they can cancel its load
     * timeout, show its error view and toggle its visibility.
     */
    private GameWebView gameWebView;
    /**
     * Optional; while null, onDownloadStart drops download events.
     */
    private WebViewDownloadListener downloadListener;
    /**
     * Kept only so getChromeClient can return what was last set, including null.
     */
    private WebChromeClientProxy chromeClientProxy;

    public QQBrowserWebView(Context context, GameWebView gameWebView) {
        smttWebView = new ExtendSmttWebView(context);
        this.gameWebView = gameWebView;
        // Must run after smttWebView exists, since every setting is applied to it.
        initSettings(context);
    }

    //初始化配置
    private void initSettings(Context context) {
        smttWebView.getSettings().setSupportMultipleWindows(false);
        smttWebView.getSettings().setJavaScriptEnabled(true);
        smttWebView.getSettings().setSavePassword(false);
        // Registers this object, so SDK download requests arrive in onDownloadStart below.
        smttWebView.setDownloadListener(this);
        smttWebView.getSettings().setPluginsEnabled(true);
        smttWebView.getSettings().setUseWideViewPort(true);
        smttWebView.getSettings().setLoadWithOverviewMode(true);
        // removeJavascriptInterface is only available from API level 11.
        if (PlatformUtil.getSdkVersion() >= 11) {
            //移除敏感 JS 接口，避免高危漏洞问题
            smttWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        if (PlatformUtil.getSdkVersion() > 7) {
            try {
                // Looked up by reflection with a primitive boolean parameter; if the method is
                // absent, getMethod throws and the catch skips every remaining storage setting in
                // this block.
                Method method = smttWebView.getSettings().getClass().getMethod("setDomStorageEnabled", Boolean.TYPE);
                if (method != null) {
                    method.invoke(smttWebView.getSettings(), true);
                }
                smttWebView.getSettings().setDatabaseEnabled(true);
                // getDir creates the directory when it is missing; mode 0 is Context.MODE_PRIVATE.
                // The path is resolved from the application context, so every instance shares the
                // same database directory.
                String dir = context.getApplicationContext().getDir("storage", 0).getPath();
                smttWebView.getSettings().setDatabasePath(dir);
                smttWebView.getSettings().setDomStorageEnabled(true);
                smttWebView.getSettings().setAppCacheEnabled(true);
                String cacheDirPath = context.getApplicationContext().getDir("cache", 0).getPath();
                smttWebView.getSettings().setAppCachePath(cacheDirPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Static SDK call, so it affects all smtt WebViews in the process; debugging is on only
        // when the app's manifest marks it debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Override
    public void loadUrl(String url) {
        smttWebView.loadUrl(url);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
    		long contentLength) {
    	if (downloadListener != null) {
    		downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
    	}
    }

    @Override
    public void setProgress(int progress) {
        smttWebView.setVisibility(progress);
    }

    @Override
    public void setChromeClient(final WebChromeClientProxy proxy) {
        // Stored before branching, so passing null both clears the SDK client and makes
        // getChromeClient return null.
        this.chromeClientProxy = proxy;
        if (chromeClientProxy == null) {
            smttWebView.setWebChromeClient(null);
        } else {
            // The anonymous subclass sends file choosing, titles and progress through the proxy.
            // Fullscreen handling stays in GameWebChromeClient.
            final GameWebChromeClient chromeClient = new GameWebChromeClient(gameWebView) {

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                    proxy.openFileChooser(uploadFile, acceptType, capture);
                }

                @SuppressWarnings("deprecation")
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile,
                                                 FileChooserParams fileChooserParams) {
                    return proxy.showFileChooser(webView, uploadFile, fileChooserParams);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The proxy gets the title through rewriteUrl. A null or empty result keeps
                    // the original: rewrite returning "" yields the SDK's title, and returning
                    // "Game" yields "Game".
                    String rewriteTitle = proxy.rewriteUrl(QQBrowserWebView.this, title);
                    if (!TextUtils.isEmpty(rewriteTitle)) {
                        super.onReceivedTitle(view, rewriteTitle);
                    } else {
                        super.onReceivedTitle(view, title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // super runs first, so the GameWebView timeout check happens before the proxy
                    // sees the progress value.
                    super.onProgressChanged(view, newProgress);
                    proxy.onProgressChanged(QQBrowserWebView.this, newProgress);
                }

            };
            // Gives the proxy a way to hand over the fullscreen container and to query or close
            // the custom view, all backed by this chromeClient instance.
            proxy.setListener(new WebChromeClientProxy.WebChromeClientProxyListener() {

                @Override
                public void showCustomView(ViewGroup container) {
                    chromeClient.setCustomViewContainer(container);
                }

                @Override
                public boolean isCustomViewShowing() {
                    return chromeClient.isCustomViewShowing();
                }

                @Override
                public void hideCustomView() {
                    chromeClient.onHideCustomView();
                }
            });
            // Installed only after the listener is wired, so the proxy can reach the client as
            // soon as the SDK begins calling it.
            smttWebView.setWebChromeClient(chromeClient);
        }
    }

    @Override
    public WebChromeClientProxy getChromeClient() {
        return chromeClientProxy;
    }

    @Override
    public void setWebViewClient(final IWebViewClient client, WebViewContext context, WebViewPluginEngine pluginEngine) {
        if (client == null) {
            smttWebView.setWebViewClient(null);
        } else {
            // Each call creates a new QQBrowserWebViewClient, and with it a fresh
            // WebViewClientLogic, replacing whatever client was installed before.
            smttWebView.setWebViewClient(new QQBrowserWebViewClient(gameWebView, context, pluginEngine) {

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The caller is notified first, before the base client cancels the GameWebView
                    // timeout.
                    client.onPageFinished(QQBrowserWebView.this, url);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    client.onPageStarted(QQBrowserWebView.this, url, favicon);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    client.onReceivedError(QQBrowserWebView.this, errorCode, description, failingUrl);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The caller decides first; returning true keeps the WebView from loading the
                    // URL, and otherwise the base client's default decides.
                    if (client.shouldOverrideUrlLoading(QQBrowserWebView.this, url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
    }

    @Override
    public View getView() {
        return smttWebView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void loadUrlWithHeaders(String url, Map map) {
        // The raw Map is passed straight through as the request header map.
        smttWebView.loadUrl(url, map);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public Object interceptRequest(String url, FileInputStream stream) {
        // A null stream yields null, which the caller reads as "no interception".
        if (stream != null) {
            return new WebResourceResponse(url, "utf-8", stream);
        }
        return null;
    }

    @Override
    public void bindContext(WebViewContext context, WebViewPluginEngine pluginEngine) {
        // Replaces any chrome or view client set earlier with a plain WebChromeClient and a
        // default QQBrowserWebViewClient that carries no caller callbacks.
        smttWebView.setWebChromeClient(new WebChromeClient());
        smttWebView.setWebViewClient(new QQBrowserWebViewClient(gameWebView, context, pluginEngine));
    }

    @Override
    public String getUrl() {
        return smttWebView.getTitle();
    }

    @Override
    public int getScrollY() {
        return smttWebView.getWebScrollY();
    }

    @Override
    public void resume() {
        try {
            // Exceptions from the SDK's onResume are logged and swallowed, so lifecycle callers
            // never see them.
            smttWebView.onResume();
        } catch (Exception e) {
            LogUtil.errorWithThrowable("QQBrowserWebView", e.getMessage(), e);
        }
    }

    @Override
    public void resumeTimers() {
        smttWebView.resumeTimers();
    }

    @Override
    public void stopLoading() {
        smttWebView.reload();
    }

    @Override
    public boolean canGoBack() {
        return smttWebView.canGoBack();
    }

    @Override
    public void goBack() {
        smttWebView.goBack();
    }

    @Override
    public void setUserAgent(String userAgent) {
        WebSettings settings = smttWebView.getSettings();
        if (settings != null) {
            // Appends to the current agent string instead of replacing it, so each call adds more:
            // "UA" then "UA A" then "UA A B".
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void setLayerType(int layerType, Paint paint) {
        // setLayerType only exists from API level 11; on older levels the call is a no-op.
        if (PlatformUtil.getSdkVersion() >= 11) {
            smttWebView.setLayerType(layerType, paint);
        }
    }

    @Override
    public String getOriginalUrl() {
        return smttWebView.getUrl();
    }

    @Override
    public void setOnScrollChangedListener(GameWebView.onScrollChangedListener listener) {
        smttWebView.setScrollChangedListener(listener);
    }

	@Override
	public void setDownloadListener(WebViewDownloadListener listener) {
		downloadListener = listener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setCookies(String url, HashMap<String, String> cookies) {
		// A null or empty map does nothing at all, not even the cookie sync setup.
		if (cookies != null && cookies.size() != 0) {
			// 主动将cookies设置到对应的domain中
			CookieSyncManager.createInstance(smttWebView.getContext()
					.getApplicationContext());
			CookieSyncManager.getInstance().sync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true); // 设置接受Cookie
			String domainName = null;
			try {
				// The regex keeps only the last two host labels: "a.b.example.com" becomes
				// "example.com", while "example.com" stays the same. A null host or unparseable
				// URL throws, and the code falls back to a fixed default domain.
				domainName = URI.create(url).getHost().replaceAll(".*\\.(?=.*\\.)", "");
			} catch (Exception e) {
				LogUtil.errorWithThrowable("QQBrowserWebView", e.getMessage(), e);
				domainName = "tencent.com";
			}
			final String domainUrl = String.format("http://www.%s/", domainName);
			
			for (Map.Entry<String, String> entry : cookies.entrySet()) {
				String key = entry.getKey();
				// Null or empty keys are skipped, and other entries still apply.
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				String value = entry.getValue();
				// Each entry becomes one cookie string scoped to the trimmed domain and the root
				// path, e.g. "sid=42;domain=example.com; path=/".
				final String cValue = String.format(
						key + "=%1$s;domain=%2$s; path=/", value, domainName);
				cookieManager.setCookie(domainUrl, cValue);
			}
		}
	}

	@Override
	public void destroy() {
		try {
            if (smttWebView != null) {
                // Any exception from the SDK's destroy is logged rather than rethrown.
                smttWebView.destroy();
            }
		} catch (Exception e) {
			LogUtil.errorWithThrowable("QQBrowserWebView", e.getMessage(), e);
		}
	}

	@Override
	public void pause() {
		try {
            if (smttWebView != null) {
                // onPause is looked up and invoked reflectively; a missing method or an exception
                // inside it lands in the catch and is only logged.
                Method pause = smttWebView.getClass().getMethod("onPause");
                pause.invoke(smttWebView);
            }
		} catch (Exception e) {
			LogUtil.errorWithThrowable("QQBrowserWebView", e.getMessage(), e);
		}
	}

    /**
     * SDK WebView subclass that adds one optional scroll listener, set through
     * setScrollChangedListener.
     */
    private static class ExtendSmttWebView extends WebView {

        private GameWebView.onScrollChangedListener scrollChangedListener;

        public ExtendSmttWebView(Context context) {
            super(context);
        }

        public ExtendSmttWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ExtendSmttWebView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setScrollChangedListener(GameWebView.onScrollChangedListener listener) {
            this.scrollChangedListener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The SDK's own handling runs first, and the listener is told only when one is set.
            super.onScrollChanged(l, t, oldl, oldt);
            if (scrollChangedListener != null) {
                scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }

    /**
     * Chrome client that supplies a fallback video poster, cancels the GameWebView timeout as
     * progress arrives, and manages fullscreen custom views.
     */
    public static class GameWebChromeClient extends WebChromeClient {

        GameWebView gameWebView;
        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        ViewGroup customViewContainer;
        /**
         * True only between a successful onShowCustomView and the matching onHideCustomView.
         */
        boolean customViewShowing = false;
        /**
         * Soft reference so the built poster can be reclaimed under memory pressure and rebuilt on
         * the next request.
         */
        private SoftReference<Bitmap> defaultVideoPosterRef;

        // 全屏播放时的控件内容
        ViewGroup hiddenContainer;

        public GameWebChromeClient(GameWebView gameWebView) {
            this.gameWebView = gameWebView;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Order of preference: the SDK's poster, then the cached bitmap, then a newly built
            // one.
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (bitmap == null) {
                if (defaultVideoPosterRef != null) {
                    bitmap = defaultVideoPosterRef.get();
                }
                if (bitmap == null) {
                    Bitmap srcBitmap = BitmapFactory.decodeResource(
                            gameWebView.getContext().getResources(),
                            R.drawable.ic_media_video_poster);
                    // Same size and config as the drawable; filling it gray first means
                    // transparent areas of the drawable show gray once it is drawn on top.
                    bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), srcBitmap.getConfig());
                    bitmap.eraseColor(Color.GRAY);
                    Canvas mCanvas = new Canvas(bitmap);
                    mCanvas.drawBitmap(srcBitmap, 0, 0, null);
                    defaultVideoPosterRef = new SoftReference<Bitmap>(bitmap);
                }
            }
            return bitmap;
        }

        /**
         * Intentionally empty here; the anonymous subclass in setChromeClient overrides it to
         * forward to the proxy.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

        }

        public void setCustomViewContainer(ViewGroup customViewContainer) {
            this.customViewContainer = customViewContainer;
        }

        public boolean isCustomViewShowing() {
            return customViewShowing;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress is 0 to 100; any value above 30 cancels the load timeout. For example, 31
            // cancels and 30 does not, and each later update above 30 calls cancelTimeout again.
            if (newProgress > 30) {
                gameWebView.cancelTimeout();
            }

            Log.e("webvewperformance", "onProgressChanged:" + newProgress);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

            Log.d("SubWebViewActivity", "onShowCustomView view :" + view + " callback:" + callback);

            // Until the proxy has supplied a container, nothing changes and the SDK callback is
            // not invoked.
            if (gameWebView != null && customViewContainer != null) {
                try {
                    gameWebView.setVisibility(View.GONE);
                    customViewContainer.setVisibility(View.VISIBLE);
                    if (hiddenContainer != null) {
                        hiddenContainer.setVisibility(View.GONE);
                    }

                    // 已有自定义视图时，立即结束新的视图
                    if (customView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    // The view and callback are recorded so onHideCustomView can remove the view
                    // and notify the SDK.
                    customViewContainer.addView(view);
                    customView = view;
                    customViewCallback = callback;
                    customViewContainer.setVisibility(View.VISIBLE);
                    customViewShowing = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onHideCustomView() {
            Log.d("SubWebViewActivity", "onHideCustomView view :");
            // No-op when nothing is showing or no container was ever set.
            if (customView == null || customViewContainer == null) {
                return;
            }

            try {
                if (hiddenContainer != null) {
                    hiddenContainer.setVisibility(View.VISIBLE);
                }

                // The hidden content is already restored; next the custom view is removed and
                // forgotten, the container is hidden, the SDK is told, and the GameWebView is
                // shown again.
                customView.setVisibility(View.GONE);
                // 移除自定义的视图
                customViewContainer.removeView(customView);
                customView = null;
                customViewContainer.setVisibility(View.GONE);
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                gameWebView.setVisibility(View.VISIBLE);
                customViewShowing = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
