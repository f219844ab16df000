/*
 * Gives business clients a common base on AsyncHttpClient, with its own thread pool named
 * "http-protocol" and default ClientOptions.
 */
package com.tencent.bible.net.http.template;

import com.tencent.bible.net.http.AsyncHttpClient;
import com.tencent.bible.net.http.ClientOptions;
import com.tencent.bible.utils.thread.ThreadPool;

/**
 * 用于建立使用到通用http组件访问业务的继承关系.
 */
public class HttpTemplate extends AsyncHttpClient {

    @Override
    protected ThreadPool createThreadPool() {
        // 2 -- 3
        return new ThreadPool("http-protocol", 2, 3);
    }

    @Override
    protected ClientOptions createOptions() {
        return new ClientOptions();
    }

    protected HttpTemplate() {
        // Passes a null context to the parent constructor, so subclasses start without one.
        super(null);
    }

}
