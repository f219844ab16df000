/*
 * Mutable options read by HttpUtil.createAgent, which may overwrite writeTimeout and readTimeout
 * while they are still -1.
 */
package com.tencent.bible.net.http;

/**
 * HTTP客户端的选项，超时单位为毫秒，-1表示使用默认值
 */
public class ClientOptions {
    public String userAgent;
    public boolean debugEnabled;
    public boolean keepAlive = true;
    public long timeout = -1L;
    public long writeTimeout = -1L;
    public long readTimeout = -1L;
}
