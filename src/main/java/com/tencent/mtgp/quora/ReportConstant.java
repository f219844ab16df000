/*
 * Groups reporting constants into page ids, event ids and event parameters; each group is empty.
 */
package com.tencent.mtgp.quora;

public class ReportConstant {
    public static class PageId{

    }
    public static class EventId{

    }
    public static class EventParam{

    }
}
