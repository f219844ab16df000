package com.tencent.smtt.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Stand-in for the X5 web view SDK's WebChromeClient: browser-chrome callbacks of the stand-in
 * WebView, handed on from android.webkit.WebChromeClient.
 */
public class WebChromeClient {

    /**
     * What a page's file input asks for; createIntent builds the picker intent for it.
     */
    public static abstract class FileChooserParams {
        public abstract Intent createIntent();
    }

    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    /**
     * Called by pages of older web views; the platform web view asks through onShowFileChooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }
}
