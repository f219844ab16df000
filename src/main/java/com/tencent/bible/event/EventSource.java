/*
 * Identifies an event source by a fixed name, plus an owner object that can be changed; the
 * class-based constructor uses Class.getName as the name.
 */
package com.tencent.bible.event;

/**
 * 事件源，以名字区分，观察者按名字订阅。
 */
public class EventSource {
    public final String name;
    public Object owner;

    public EventSource(String name) {
        this(name, null);
    }

    public EventSource(String name, Object owner) {
        this.name = name;
        this.owner = owner;
    }

    public EventSource(Class<?> clazz, Object owner) {
        this(clazz.getName(), owner);
    }

    @Override
    public String toString() {
        return "EventSource{" + name + "}";
    }
}
