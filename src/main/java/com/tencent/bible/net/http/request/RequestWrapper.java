/*
 * Holds one request object from whichever HTTP client built it, so it can be passed around without
 * knowing its type. OkHttpUtil stores an OkHttp Request here.
 */
package com.tencent.bible.net.http.request;

/**
 * 包装HTTP代理自己的请求对象
 */
public class RequestWrapper {
    private final Object request;

    public RequestWrapper(Object request) {
        this.request = request;
    }

    public Object getRequest() {
        return request;
    }
}
