/*
 * Lets subclasses post events through the shared EventCenter singleton, using an EventSource built
 * once in the constructor from either a caller-supplied id or the runtime class, with this object
 * as its owner.
 */
package com.tencent.bible.event;

/**
 * 可发送事件的对象，以自身作为事件源通过EventCenter分发事件。
 */
public class Observable {
    public EventSource eventSource;

    public Observable(String sourceId) {
        eventSource = new EventSource(sourceId, this);
        eventSource.owner = this;
    }


    public Observable() {
        eventSource = new EventSource(this.getClass(), this);
        eventSource.owner = this;
    }


    /**
     * Events posted from subclasses always carry NORMAL rank.
     */
    protected void postEvent(int eventWhat, Object... eventArgs) {
        dispatchEvent(eventWhat, Event.EventRank.NORMAL, eventArgs);
    }

    private void dispatchEvent(int eventWhat, Event.EventRank eventRank, Object... eventArgs) {
        EventCenter.getInstance().post(eventSource, eventWhat, eventRank, eventArgs);

    }

}
