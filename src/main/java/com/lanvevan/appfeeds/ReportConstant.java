/*
 * Groups three empty nested classes named for event parameters, event ids and page ids.
 */
package com.lanvevan.appfeeds;

/**
 * 上报数据常量
 */
public class ReportConstant {

    public static class EventParam {

    }

    /**
     * 事件id
     */
    public static class EventId {

    }

    /**
     * 页面标识
     */
    public static class PageId {

    }
}
