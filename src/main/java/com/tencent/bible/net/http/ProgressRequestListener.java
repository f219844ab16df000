/*
 * Reports request body upload progress as bytes sent so far against the total size.
 */
package com.tencent.bible.net.http;

/**
 * 请求体发送进度
 */
public interface ProgressRequestListener {
    void onProgress(long curSize, long totalSize);
}
