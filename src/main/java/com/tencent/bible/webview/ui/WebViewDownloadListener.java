package com.tencent.bible.webview.ui;

import android.webkit.DownloadListener;

/**
 * WebView中触发下载时的回调
 */
public interface WebViewDownloadListener extends DownloadListener {
}
