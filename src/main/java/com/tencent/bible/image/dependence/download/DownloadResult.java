/*
 * Result type that Downloader's response handler creates for every download; after a successful
 * rename, that handler fills in the absolute saved path and whether Cache-Control forbids caching.
 */
package com.tencent.bible.image.dependence.download;

import com.tencent.bible.net.http.AsyncHttpResult;

/**
 * 下载结果：除了请求结果，还有文件保存的路径，以及服务器是否要求不缓存（Cache-Control: no-store / no-cache）
 */
public class DownloadResult extends AsyncHttpResult {

    private String path;
    private boolean noCache;

    public DownloadResult(String url) {
        super(url);
    }

    public String getPath() {
        return path;
    }

    void setPath(String path) {
        this.path = path;
    }

    public boolean isNoCache() {
        return noCache;
    }

    void setNoCache(boolean noCache) {
        this.noCache = noCache;
    }
}
