package com.tencent.bible.net.http.strategy;

/**
 * 请求使用代理的方式
 */
public enum ProxyStrategy {
    /**
     * 直连
     */
    NO_PROXY,
    /**
     * 使用系统设置
     */
    DEFAULT,
    /**
     * 使用网络的代理（如移动网络的APN代理）
     */
    FORCE_PROXY
}
