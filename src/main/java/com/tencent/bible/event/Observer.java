/*
 * Declares the single notification callback that observers implement.
 */
package com.tencent.bible.event;

/**
 * 按事件源名字和事件类型订阅的观察者。
 */
public interface Observer {
    void onNotify(Event event);
}
