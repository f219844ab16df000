/*
 * Adapts the generic Downloader to images. The constructor installs a content handler that checks
 * each response's MIME type, and createThreadPool builds an "image-download" pool. The handler
 * accepts a response only when the trimmed content type starts with "image" or equals, ignoring
 * case, one of two binary types.
 */
package com.tencent.bible.image.dependence.download;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.net.http.AsyncHttpResult;
import com.tencent.bible.net.http.ContentHandler;
import com.tencent.bible.net.http.HttpResponseWrapper;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;

public class ImageDownloader extends Downloader {
    
    public ImageDownloader(Context context) {
        super(context);
        setContentHandler(new ContentHandler() {
            // Accepts only responses whose content type looks like an image
            @Override
            public boolean checkContent(AsyncHttpResult asyncHttpResult, HttpResponseWrapper httpResponseWrapper) {
                String contentType = asyncHttpResult.getContent().mimeType;
                // An empty or missing content type is rejected without a log entry, and only a
                // non-empty mismatch is logged.
                if (!TextUtils.isEmpty(contentType)) {
                    contentType = contentType.trim();
                    // For example, " image/png " trims to "image/png" and passes, while
                    // "text/html" fails and is logged.
                    if (StringUtils.startsWith(contentType, "image") || "application/octet-stream".equalsIgnoreCase(contentType) ||
                            "application/x-bmp".equalsIgnoreCase(contentType)) {
                        return true;
                    }
                    LogUtil.error("ImageDownloader", "Content type mismatch , cotent-type :" + contentType);
                }
                return false;
            }
        });
    }

    @Override
    protected ThreadPool createThreadPool() {
        // The third argument is never below 4: a poolSize of 2 gives max(2, 4) = 4, and a poolSize
        // of 8 gives 8.
        return new ThreadPool("image-download", 4, Math.max(poolSize, 4));
    }
}
