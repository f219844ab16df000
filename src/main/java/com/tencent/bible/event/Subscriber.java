/*
 * Declares a generic single-method callback typed by the event's class.
 */
package com.tencent.bible.event;

/**
 * 按事件类订阅的订阅者，收到投递的事件对象。
 */
public interface Subscriber<T> {
    void onEvent(T event);
}
