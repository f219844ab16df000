/*
 * Sends user-behaviour events for the message center through the ReportManager agent, always under
 * the "MSGCENTER" category. List-item clicks carry the message's type and bizId, deletions carry
 * its seq, and user clicks carry the sender uid under the key "uin". The entrance click sends a
 * bare event with no properties.
 */
package com.tencent.mtgp.msgcenter;

import com.tencent.mtgp.statistics.report.ReportManager;

public class MsgCenterReportHelper {

    public static void reportListItemClick(MsgInfo msgInfo) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("MSGCENTER", "MSGCENTER_LIST_ITEM_CLICK", ReportManager.PropertiesBuilder.create()
                .putInt("type", msgInfo.msgType)
                .putInt("bizId", msgInfo.bizId)
                .build());
    }

    public static void reportEntranceClick() {
        ReportManager.getUserBehaviorReportAgent().startNamedEvent("MSGCENTER", "MSGCENTER_ENTRANCE_CLICK");
    }

    public static void reportListItemDelete(MsgInfo msgInfo) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("MSGCENTER", "MSGCENTER_LIST_ITEM_DELETE", ReportManager.PropertiesBuilder.create().putLong("seq", msgInfo.seq).build());
    }

    /**
     * Package-private; MsgListAdapter's avatar and name click handler calls it after opening the
     * sender's person page.
     */
    static void reportUserClick(MsgInfo msgInfo) {
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties("MSGCENTER", "USER_CLICK", ReportManager.PropertiesBuilder.create().putLong("uin", msgInfo.uid).build());
    }
}
