/*
 * Builds a "javascript:" URL that calls a page function and loads it in the WebView on the main
 * thread; the other public methods are aliases.
 */
package com.tencent.bible.webview;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.bible.webview.ui.IWebView;

/**
 * 调用页面中的JS函数：function(param)。param原样拼入，字符串参数需要调用者自己加引号
 */
public class JSHelper {

    private JSHelper() {
    }

    public static void callJs(IWebView webView, String function) {
        callJsWithParam(webView, function, null);
    }

    public static void callJsWithParam(final IWebView webView, String function, String param) {
        // A null WebView or an empty function name makes the call a silent no-op.
        if (webView == null || TextUtils.isEmpty(function)) {
            return;
        }
        // Example: function "onResult" with param "'ok'" gives "javascript:onResult('ok')"; a null
        // param gives "onResult()".
        final String script = "javascript:" + function + "(" + (param != null ? param : "") + ")";
        // WebView只能在主线程中调用
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(script);
        } else {
            // Off the main thread the script is posted and runs later, so this method returns
            // before the page sees the call.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    public static void callJsFunction(IWebView webView, String function, String param) {
        callJsWithParam(webView, function, param);
    }

    /**
     * 回调页面传来的callback函数
     */
    public static void invokeCallback(IWebView webView, String callback, String param) {
        callJsWithParam(webView, callback, param);
    }
}
