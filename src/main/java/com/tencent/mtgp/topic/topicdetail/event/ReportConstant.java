package com.tencent.mtgp.topic.topicdetail.event;

/**
 * 事件ID
 */
public class ReportConstant {
    // 页面ID
    static public class PageId{
    }
    // 事件
    public static class EventId{
    }

    // 事件参数key
    public static class EventParam {

    }
}
