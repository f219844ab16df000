/*
 * Describes one HTTP GET download made of a network URL, a local save path and a header map. The
 * URL and save path are checked when the request is built, and the URL, passed through
 * normalizeUrl, serves as the request's key.
 */
package com.tencent.bible.image.dependence.download;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.bible.net.http.request.AsyncHttpGetRequest;
import com.tencent.bible.utils.AssertUtil;

import java.util.HashMap;

public class DownloadRequest extends AsyncHttpGetRequest {
    private final String savePath;
    private final String url;
    private final HashMap headers;
    public DownloadRequest(String url, String savePath, HashMap headers) {
        AssertUtil.assertTrue(isValid(url, savePath));
        this.savePath = savePath;
        this.url = url;
        this.headers = headers;
        setUrl(url);
    }
    public static boolean isValid(String url, String savePath) {
        return isValidUrl(url) && !TextUtils.isEmpty(savePath);
    }
    public static String normalizeUrl(String url) {
        return url;
    }
    private static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }
    /**
     * Returns the save path.
     */
    public String getSavePath() {
        return this.savePath;
    }
    public HashMap getHeaders() {
        return this.headers;
    }
    @Override
    public String getKey() {
        // Two requests for the same URL get the same key, since normalizeUrl returns its input
        // unchanged.
        return normalizeUrl(this.url);
    }
}
