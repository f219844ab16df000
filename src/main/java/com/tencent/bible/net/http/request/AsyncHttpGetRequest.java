/*
 * Describes an HTTP GET: the URL passed to setUrl has each space replaced by %20, and that encoded
 * form is used both as the request key and as the address handed to the agent's createGetRequest.
 */
package com.tencent.bible.net.http.request;

import android.content.Context;

import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.IHttpAgent;

import java.net.MalformedURLException;
import java.util.Map;

public class AsyncHttpGetRequest extends AsyncHttpRequestBase {

    private String url;

    private Map<String, String> params;

    public AsyncHttpGetRequest() {
        super();
    }

    @Override
    public void setUrl(String url) {
        super.setUrl(url);
        refreshUrl();
    }

    private void refreshUrl() {
        // The encoded copy is kept apart from the base class URL, so getUrl still returns the
        // string as set: "a b" stays "a b" while getKey gives "a%20b".
        this.url = encodeUrl(true, getUrl(), params);
    }

    @Override
    public String getKey() {
        return url;
    }

    @Override
    public RequestWrapper buildRequest(Context context, IHttpAgent agent,
            HttpUtil.RequestOptions options) throws MalformedURLException {
        return agent.createGetRequest(context, url, options);
    }

    /**
     * Only spaces are touched and params is not read; with encode false the URL comes back exactly
     * as given.
     */
    public static String encodeUrl(boolean encode, String url, Map<String, String> params) {
        // 仅仅做空格转换处理
        return encode ? url.replace(" ", "%20") : url;
    }

}
