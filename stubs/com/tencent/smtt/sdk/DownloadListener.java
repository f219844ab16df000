package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view SDK's DownloadListener: told when a page asks to download a file.
 */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                         long contentLength);
}
