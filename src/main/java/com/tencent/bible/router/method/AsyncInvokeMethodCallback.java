/*
 * Receives a module method's result once it becomes available later.
 */
package com.tencent.bible.router.method;

/**
 * 模块方法的异步结果回调
 */
public interface AsyncInvokeMethodCallback<T> {
    void onInvokeFinish(T result);
}
