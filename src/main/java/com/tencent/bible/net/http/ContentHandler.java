/*
 * Hook that lets a caller reject a response by its content, given the result being filled and the
 * raw response.
 */
package com.tencent.bible.net.http;

/**
 * 检查响应内容（如Content-Type）是否可以接受
 */
public interface ContentHandler {
    boolean checkContent(AsyncHttpResult result, HttpResponseWrapper response);
}
