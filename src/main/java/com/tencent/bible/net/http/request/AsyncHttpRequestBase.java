/*
 * Holds the state that every concrete request shares, leaving only getKey and buildRequest to
 * subclasses. Setters store values as given, while some getters supply defaults: NORMAL priority,
 * a DefaultResponseHandler created on first use, and a 30-second timeout.
 */
package com.tencent.bible.net.http.request;

import com.tencent.bible.net.http.AsyncRequestListener;
import com.tencent.bible.net.http.AsyncResponseHandler;
import com.tencent.bible.net.http.DefaultResponseHandler;
import com.tencent.bible.net.http.strategy.AsyncRetryHandler;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.concurrent.ConcurrentHashMap;

public abstract class AsyncHttpRequestBase implements AsyncHttpRequest {

    private ThreadPool.Priority priority = ThreadPool.Priority.NORMAL;

    private String url;

    private boolean cancelled;

    private AsyncRequestListener listener;

    private AsyncResponseHandler responseHandler;

    private AsyncRetryHandler retryHandler;

    private ConcurrentHashMap<String, Object> attributes;

    private int retryCount;

    private long timeout;

    public AsyncHttpRequestBase() {
        super();
        // A ConcurrentHashMap lets attributes be set and read from different threads, but it
        // throws NullPointerException on a null key or value, so callers must skip nulls.
        attributes = new ConcurrentHashMap<String, Object>();
    }

    public void setPriority(ThreadPool.Priority priority) {
        this.priority = priority;
    }

    @Override
    public ThreadPool.Priority getPriority() {
        return priority;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void cancel() {
        // Only raises a flag, and the flag is never cleared; nothing in this class stops work that
        // is already running.
        this.cancelled = true;
    }

    @Override
    public synchronized AsyncResponseHandler getResponseHandler() {
        if (responseHandler == null) {
            responseHandler = new DefaultResponseHandler();
        }
        return responseHandler;
    }

    public synchronized void setResponseHandler(AsyncResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public void setListener(AsyncRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public AsyncRequestListener getListener() {
        return listener;
    }

    public void setRetryHandler(AsyncRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
    }

    @Override
    public AsyncRetryHandler getRetryHandler() {
        return retryHandler;
    }

    @Override
    public void setRetryCount(int retryCount) {
        // Stored as given; the POST subclass builds its key from this value.
        this.retryCount = retryCount;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public long getTimeout() {
        // A zero or negative value means unset: setTimeout(0) or setTimeout(-5) yields 30000 ms,
        // while setTimeout(60000) is returned unchanged.
        return timeout > 0 ? timeout : 30000L;
    }

    @Override
    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    @Override
    public Object getAttribute(String key) {
        return attributes.get(key);
    }


}
