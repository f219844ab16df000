/*
 * Numbers the forum feed change events. Each value equals its constant's ordinal, which onNotify
 * relies on when it maps e.what through values().
 */
package com.lanvevan.appfeeds.event;

public class ForumEventName {
    public enum EventType{
        DELETE(0),
        REPLY(1),
        PRAISE(2),
        SET_TOP(3),
        CANCEL_SET_TOP(4),
        SET_AS_CHOSEN(5),
        CANCEL_SET_AS_CHOSEN(6),
        SET_AS_ACCEPT(7),
        CANCEL_SET_AS_ACCEPT(8),
        CANCEL_PRAISE(9);

        public final int value;
        EventType(int value) {
            this.value = value;
        }
    }
}
