/*
 * Describes an HTTP POST whose body comes from setBody and is passed, with the base class URL, to
 * the agent's createPostRequest when the request is built.
 */
package com.tencent.bible.net.http.request;

import android.content.Context;

import com.tencent.bible.net.http.HttpUtil;
import com.tencent.bible.net.http.IHttpAgent;
import com.tencent.bible.net.http.RequestBody;

import java.net.MalformedURLException;

public class AsyncHttpPostRequest extends AsyncHttpRequestBase {

    private RequestBody body;

    public AsyncHttpPostRequest() {
        super();
    }

    @Override
    public String getKey() {
        // The key is the retry count as text, so a request that was never given a retry count has
        // the key "0".
        return String.valueOf(getRetryCount());
    }

    @Override
    public RequestWrapper buildRequest(Context context, IHttpAgent agent,
            HttpUtil.RequestOptions options) throws MalformedURLException {
        return agent.createPostRequest(context, getUrl(), body, options);
    }

    public void setBody(RequestBody body) {
        this.body = body;
    }

}
