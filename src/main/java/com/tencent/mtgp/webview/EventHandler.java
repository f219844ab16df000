/*
 * Defines a callback that travels as a Parcelable in a result intent. BaseWebViewActivity first
 * calls setRequestCode and setCallback. If isWebViewRequired is true, it then calls onWebViewReady
 * once. Otherwise it keeps the handler and calls handleEvent for each later event it observes,
 * passing the current web view each time.
 */
package com.tencent.mtgp.webview;

import android.os.Parcelable;

import com.tencent.bible.event.Event;
import com.tencent.bible.webview.ui.IWebView;

public abstract class EventHandler implements Parcelable {

    /**
     * 设置请求码，某些Delegate需要回调
     * @param requestCode
     */
    public abstract void setRequestCode(int requestCode);

    /**
     * 设置回调地址，某些Delegate需要回调
     * @param callback
     */
    public abstract void setCallback(String callback);

    /**
     * 是否需要WebView对象
     * @return
     */
    public abstract boolean isWebViewRequired();

    /**
     * 当WebView就绪之时，此方法被调用
     * @param webView
     */
    public abstract void onWebViewReady(IWebView webView);

    /**
     * 处理广播消息
     * @param webView
     * @param event
     * @return
     */
    public abstract boolean handleEvent(IWebView webView, Event event);

}
