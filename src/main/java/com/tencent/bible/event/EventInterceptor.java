/*
 * Declares a single-method callback type for the event package.
 */
package com.tencent.bible.event;

/**
 * 在观察者之前收到每个事件；返回true则事件不再分发。
 */
public interface EventInterceptor {
    boolean intercept(Event event);
}
