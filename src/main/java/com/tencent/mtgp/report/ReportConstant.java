/*
 * Groups three empty nested holder classes named for event ids, event parameters and page ids.
 */
package com.tencent.mtgp.report;

public class ReportConstant {
    public static class EventId {}

    public static class EventParam {}

    public static class PageId{}
}
