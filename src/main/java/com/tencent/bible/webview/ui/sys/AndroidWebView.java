/*
 * Wraps a platform WebView behind the IWebView interface so the owning GameWebView can drive it.
 * The constructor creates the WebView and applies its settings once. Callers then install a chrome
 * client and a web-view client. Each is an anonymous subclass that passes platform callbacks to
 * the supplied proxy or client, around the base behaviour. GameWebChromeClient swaps the
 * GameWebView for a full-screen custom view inside a container that the proxy supplies, and
 * restores it on hide. Cookies are written one entry at a time for a host cut down to its last two
 * labels.
 */
package com.tencent.bible.webview.ui.sys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.bible.utils.DebugUtil;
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

import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 继承IWebView作为App内置的WebView
 */
@SuppressLint("NewApi")
public class AndroidWebView implements IWebView, DownloadListener {

    // webview实体
    private WebView           webView;
    /**
     * Kept so getChromeClient can return it; it becomes null once setChromeClient(null) clears it.
     */
    private WebChromeClientProxy chromeClientProxy;
    /**
     * Owner view passed to both the chrome client and the web-view client built here; they use it
     * for the load timeout, the error view and visibility swaps.
     */
    private GameWebView         gameWebView;

    public AndroidWebView(Context context, GameWebView gameWebView) {
        webView = new WebView(context);
        this.gameWebView = gameWebView;
        // Settings are applied once, here; the download listener set inside is this object until
        // setDownloadListener replaces it.
        configureSettings(context);
    }

    private void configureSettings(Context context) {
        this.webView.getSettings().setSupportMultipleWindows(false);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSavePassword(false);
        this.webView.setDownloadListener(this);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);

        // The removed name is a JavaScript bridge that some platform versions inject on their own;
        // removeJavascriptInterface exists only from API 11.
        if (PlatformUtil.getSdkVersion() >= 11) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        if (PlatformUtil.getSdkVersion() > 7) {
            try {
                // setDomStorageEnabled is looked up by reflection first; if any call in this block
                // throws, the exception is printed and the storage settings after it are skipped.
                Method method = this.webView.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[] { Boolean.TYPE });
                if (method != null) {
                    method.invoke(this.webView.getSettings(), new Object[] { Boolean.valueOf(true) });
                }
                this.webView.getSettings().setDatabaseEnabled(true);
                // getDir with mode 0 (private) creates the directory under the app's data folder
                // if it is absent, so the database and app-cache paths exist before use.
                String dir = context.getApplicationContext().getDir("storage", 0).getPath();
                this.webView.getSettings().setDatabasePath(dir);
                this.webView.getSettings().setDomStorageEnabled(true);
                this.webView.getSettings().setAppCacheEnabled(true);
                String appCachePath = context.getApplicationContext().getDir("cache", 0).getPath();
                this.webView.getSettings().setAppCachePath(appCachePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Remote debugging of page contents is turned on only for debuggable builds on API 19 or
        // later, where this static method exists.
        if (DebugUtil.isDebuggable(context)) {
            if (PlatformUtil.getSdkVersion() >= 19)
                WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    }
    /** 分发外部事件的方法 **/

    // 加载指定url
    @Override
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void setProgress(int progress) {
        webView.setVisibility(progress);
    }

    // 设置自定义ChromeClient
    @Override
    public void setChromeClient(final WebChromeClientProxy chromeClientProxy) {
        // The proxy is stored before the null check, so getChromeClient also reflects a cleared
        // client.
        this.chromeClientProxy = chromeClientProxy;
        if (this.chromeClientProxy == null) {
            this.webView.setWebChromeClient(null);
        } else {
            // The anonymous client lets the proxy rewrite titles, handle file choosers and observe
            // progress, while the base class still cancels the load timeout.
            final GameWebChromeClient client = new GameWebChromeClient(gameWebView) {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    String rewrittenTitle = chromeClientProxy.rewriteUrl(AndroidWebView.this, title);
                    // A null or empty rewrite falls back to the raw title; for example, a proxy
                    // that returns "" keeps the page's own title.
                    super.onReceivedTitle(view, !TextUtils.isEmpty(rewrittenTitle) ? rewrittenTitle : title);
                }

                @Override
                public boolean onShowFileChooser(WebView webView,
                        ValueCallback<Uri[]> filePathCallback,
                        WebChromeClient.FileChooserParams fileChooserParams) {
                    // File choosing is fully delegated; the proxy's boolean tells the platform
                    // whether it has taken ownership of filePathCallback.
                    return chromeClientProxy.showFileChooser(webView, filePathCallback, fileChooserParams);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The base call runs first, so the timeout is cancelled before the proxy sees
                    // the same progress value.
                    super.onProgressChanged(view, newProgress);
                    chromeClientProxy.onProgressChanged(AndroidWebView.this, newProgress);
                }
            };

            // 设置Sub ChromeClient监听
            chromeClientProxy.setListener(new WebChromeClientProxy.WebChromeClientProxyListener() {
                @Override
                public void showCustomView(ViewGroup view) {
                    // The proxy supplies the container later through this listener; until then
                    // onShowCustomView ignores requests because the container is null.
                    client.setCustomViewContainer(view);
                }

                @Override
                public boolean isCustomViewShowing() {
                    return client.isCustomViewShowing();
                }

                @Override
                public void hideCustomView() {
                    // Routed through onHideCustomView so the same restore steps run as when the
                    // platform hides the view.
                    client.onHideCustomView();
                }
            });

            this.webView.setWebChromeClient(client);
        }
    }

    @Override
    public WebChromeClientProxy getChromeClient() {
        return chromeClientProxy;
    }

    /**
     * Chrome client that owns the full-screen custom-view state; a non-null customView means one
     * view is attached to customViewContainer.
     */
    public static class GameWebChromeClient extends WebChromeClient {
        ViewGroup customViewContainer;
        /**
         * Optional side panel: it is hidden while a custom view shows, made visible again on hide,
         * and skipped when null.
         */
        ViewGroup sideContainer;
        boolean customViewShowing = false;
        View customView;
        CustomViewCallback customViewCallback; // 清除View的回调
        GameWebView gameWebView;

        /**
         * The soft reference lets the composed poster be reclaimed under memory pressure; it is
         * rebuilt on the next request.
         */
        private SoftReference<Bitmap> posterCache;

        public GameWebChromeClient(GameWebView wifiWebView) {
            this.gameWebView = wifiWebView;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // The platform default is used when present; otherwise a gray bitmap the size of the
            // bundled poster drawable is drawn with that drawable on top, then cached.
            Bitmap defBitmap = super.getDefaultVideoPoster();
            if (defBitmap == null) {
                Bitmap src = null;
                if (posterCache != null) {
                    src = posterCache.get();
                }
                if (src == null) {
                    Bitmap storage = BitmapFactory.decodeResource(gameWebView.getContext()
                            .getResources(), R.drawable.ic_media_video_poster);
                    // A new bitmap is created because decoded resources are normally immutable,
                    // and eraseColor and Canvas need a mutable one.
                    src = Bitmap.createBitmap(storage.getWidth(), storage.getHeight(),
                            storage.getConfig());
                    src.eraseColor(Color.GRAY);
                    Canvas canvas = new Canvas(src);
                    canvas.drawBitmap(storage, 0, 0, null);
                    posterCache = new SoftReference<Bitmap>(src);
                }
                defBitmap = src;
            }
            return defBitmap;
        }

        /**
         * 设置自定义的droid容器
         *
         * @param view 需要显示自定义View的容器
         */
        public void setCustomViewContainer(ViewGroup view) {
            customViewContainer = view;
        }

        /**
         * 当前是否已经显示自定义view
         */
        public boolean isCustomViewShowing() {
            return customViewShowing;
        }

        /**
         * 进度变化的回调
         */
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Above 30 percent the page is treated as receiving data, so the owner's load timeout
            // is cancelled; for example, 31 cancels it and 30 does not.
            if (progress > 30) {
                this.gameWebView.cancelTimeout(); // 已经请求到数据,取消超时的倒计时
            }
            Log.e("webvewperformance", "onProgressChanged:" + progress);
        };

        /**
         * 显示自定义view
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.d("SubWebViewActivity", "onShowCustomView view :" + view + " callback:" + callback); //$NON-NLS-0$
            // Without both the owner and a container, the request is ignored.
            if (gameWebView != null && customViewContainer != null) {
                try {
                    gameWebView.setVisibility(View.GONE);
                    customViewContainer.setVisibility(View.VISIBLE);
                    //side
                    if (sideContainer != null) {
                        sideContainer.setVisibility(View.GONE);
                    }
                    // Only one custom view is shown at a time: a second request is refused at once
                    // through its own callback, while the owner stays hidden and the container
                    // stays visible.
                    if (this.customView != null) { //同一时刻只显示一个view
                        callback.onCustomViewHidden();
                    } else {
                        customViewContainer.addView(view);
                        customView = view;
                        customViewCallback = callback;
                        customViewContainer.setVisibility(View.VISIBLE);
                        customViewShowing = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 隐藏自定义view
         */
        @Override
        public void onHideCustomView() {
            Log.d("SubWebViewActivity", "onHideCustomView view :"); //$NON-NLS-0$
            // Runs only while a view is attached, so a repeated hide does nothing.
            if (customView != null && customViewContainer != null) {
                try {
                    if (sideContainer != null) {
                        sideContainer.setVisibility(View.VISIBLE);
                    }
                    customView.setVisibility(View.GONE);
                    customViewContainer.removeView(customView);
                    // Clearing customView frees the slot for the next onShowCustomView.
                    customView = null;
                    customViewContainer.setVisibility(View.GONE);
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                    // The owner is shown again only after the container is hidden, reversing the
                    // order used in onShowCustomView.
                    gameWebView.setVisibility(View.VISIBLE);
                    customViewShowing = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public View getView() {
        return this.webView;
    }

    @Override
    public void loadUrlWithHeaders(String url, Map additionalHttpHeaders) {
        // The raw-typed header map is passed unchanged to the platform's header overload.
        this.webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public Object interceptRequest(String url, FileInputStream fis) {
        // A null stream yields null, so the request is not intercepted; otherwise the stream is
        // wrapped with utf-8 encoding.
        if (fis != null) {
            return new WebResourceResponse(url, "utf-8", fis);
        }
        return null;
    }

    // 设置WebViewClient
    @Override
    public void setWebViewClient(final IWebViewClient webViewClient, WebViewContext webViewContext,
            WebViewPluginEngine webViewPluginEngine) {
        // A null client also clears the platform client, which drops the interception and timeout
        // handling in AndroidWebViewClient.
        if (webViewClient == null) {
            this.webView.setWebViewClient(null);
        } else {
            // Each callback first goes to the caller's client, with this wrapper as the view, and
            // then runs the base AndroidWebViewClient logic.
            this.webView.setWebViewClient(new AndroidWebViewClient(gameWebView, webViewContext, webViewPluginEngine) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    webViewClient.onPageFinished(AndroidWebView.this, url);
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    webViewClient.onPageStarted(AndroidWebView.this, url, favicon);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                        String description, String failingUrl) {
                    webViewClient.onReceivedError(AndroidWebView.this, errorCode, description, failingUrl);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // If the caller's client returns true, that is the answer; otherwise the base
                    // class decides.
                    if (webViewClient.shouldOverrideUrlLoading(AndroidWebView.this, url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        }
    }

    @Override
    public void bindContext(WebViewContext context, WebViewPluginEngine pluginEngine) {
    }

    @Override
    public String getUrl() {
        return webView.getTitle();
    }

    // 获取WebView的offsetY
    @Override
    public int getScrollY() {
        return webView.getScrollY();
    }

    // 恢复
    @Override
    public void resume() {
        try {
            // Platform errors on resume are logged instead of thrown, so the caller's lifecycle
            // handling continues.
            webView.onResume();
        } catch (Exception e) {
            LogUtil.errorWithThrowable("AndroidWebView", e.getMessage(), e);
        }
    }

    @Override
    public void resumeTimers() {
        // resumeTimers acts on every WebView in the process, not only this one.
        webView.resumeTimers();
    }

    // 重载当前页面
    @Override
    public void stopLoading() {
        webView.reload();
    }

    // 当前webview是否可以向后退
    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    // go back
    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void setUserAgent(String commonUserAgent) {
        WebSettings settings = webView.getSettings();
        if (settings != null) {
           // The value is appended, not replaced, so each call adds another suffix; for example,
           // "UA" with "X" becomes "UA X", and a second call gives "UA X X".
           settings.setUserAgentString(settings.getUserAgentString() + " " + commonUserAgent); 
       }
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        webView.setLayerType(layerType, paint);
    }

    @Override
    public String getOriginalUrl() {
        return webView.getUrl();
    }

    @Override
    public void setOnScrollChangedListener(GameWebView.onScrollChangedListener onScrollChangedListener) {
    }

    @Override
    public void setDownloadListener(WebViewDownloadListener webDownloadListener) {
        webView.setDownloadListener(webDownloadListener);
    }

    @Override
    public void setCookies(String url, HashMap<String, String> headers) {
        // Null or empty header maps write no cookies.
        if (headers != null && headers.size() != 0) {
            // CookieSyncManager must be created before getInstance is used; this sync runs before
            // the new cookies are set.
            CookieSyncManager.createInstance(webView.getContext().getApplicationContext());
            CookieSyncManager.getInstance().sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String domainSyntax = "webhost.example";
            try {
                // A malformed url makes URI.create throw, and a url without a host keeps the
                // default; both cases use the fixed default domain.
                URI originalUri = URI.create(url);
                // The greedy pattern strips everything up to the last dot that still has another
                // dot after it; for example, "a.b.example.com" becomes "example.com", and
                // "example.com" stays unchanged.
                String host = originalUri.getHost();
                // 只保留最后两级域名
                domainSyntax = host == null ? domainSyntax : host.replaceAll(".*\\.(?=.*\\.)", "");
            } catch (Exception e) {
                LogUtil.errorWithThrowable("AndroidWebView", e.getMessage(), e);
                domainSyntax = "webhost.example";
            }
            String cookieUrl = String.format("http://www.%s/", domainSyntax);
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                // Entries with null or empty keys are skipped.
                if (!TextUtils.isEmpty(key)) {
                    String value = headers.get(key);
                    // Each cookie is written as key=value;domain=<domain>; path=/, so key "uid"
                    // with value "7" gives "uid=7;domain=example.com; path=/".
                    cookieManager.setCookie(cookieUrl, String.format(key + "=%1$s;domain=%2$s; path=/", value, domainSyntax)); //$NON-NLS-0$
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Child views are removed before destroy, so nothing stays attached to the destroyed view.
        this.webView.removeAllViews();
        this.webView.destroy();
    }

    @Override
    public void pause() {
        this.webView.onPause();
    }
}
