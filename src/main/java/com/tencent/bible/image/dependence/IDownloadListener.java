/*
 * Reports each download's outcome by url; only onDownloadStopped has a default body, so
 * implementers may leave it out but must handle every other outcome.
 */
package com.tencent.bible.image.dependence;

/**
 * 图片下载的回调，在下载线程中调用
 */
public interface IDownloadListener {

    void onDownloadCanceled(String url);

    void onDownloadFailed(String url);

    void onDownloadError(String url);

    /**
     * @param path      下载得到的文件
     * @param noCache   服务器要求不缓存，文件用完后应删除
     */
    void onDownloadSucceed(String url, String path, boolean noCache);

    void onDownloadProgress(String url, long currentDownload, float progress);

    /**
     * 下载被停止；下载器的请求超时按失败报告，不会走到这里
     */
    default void onDownloadStopped(String url) {
    }
}
