/*
 * Sends message-center user-behaviour events under the page name MSGCENTER: item clicks with the
 * message type, entrance clicks, and item deletes with the message sequence number.
 */
package com.tencent.mtgp.msgcenter;

import com.tencent.mtgp.statistics.report.ReportManager;

public class MsgCenterReport {
    public static void reportListItemClick(MsgInfo info) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("MSGCENTER", "MSGCENTER_LIST_ITEM_CLICK",
                ReportManager.PropertiesBuilder.create().putInt("type", info.msgType).build());
    }

    public static void reportEntranceClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("MSGCENTER", "MSGCENTER_ENTRANCE_CLICK");
    }

    public static void reportListItemDelete(MsgInfo info) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("MSGCENTER", "MSGCENTER_LIST_ITEM_DELETE",
                ReportManager.PropertiesBuilder.create().putLong("seq", info.seq).build());
    }
}
