/*
 * A holder for reporting constants; the nested EventId class declares no members.
 */
package com.tencent.mtgp.media.sticker;

public class ReportConstant {
    public static class EventId {
    }
}
