/*
 * Holds one notification as final fields: the source that raised it, an int type code in what, a
 * rank, and the varargs parameters passed through unchanged.
 */
package com.tencent.bible.event;

/**
 * 由EventCenter分发给观察者的事件：事件源、事件类型和参数。
 */
public class Event {

    public enum EventRank {
        NORMAL,
        CORE
    }

    public final EventSource source;
    public final int what;
    public final EventRank rank;
    public final Object[] params;

    public Event(EventSource source, int what, EventRank rank, Object... params) {
        this.source = source;
        this.what = what;
        this.rank = rank;
        this.params = params;
    }

    @Override
    public String toString() {
        // rank and params are left out of the text.
        return "Event{source=" + source + ", what=" + what + "}";
    }
}
