/*
 * Downloads a URL into a directory at a priority, notifying a listener, and accepts a statistics
 * reporter.
 */
package com.tencent.bible.image.dependence;

import com.tencent.bible.utils.thread.ThreadPool;

import java.util.HashMap;

public interface IDownloader {
    boolean download(String url, String dirPath, ThreadPool.Priority priority, HashMap requestHeaders, IDownloadListener listener);
    void setReporter(IDownloadReporter reporter);
}
