/*
 * Maps the msgcenter route to its activity class through Routers.map.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.msgcenter.MsgCenterActivity;

public final class RouterMapping_msgcenter {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        // Splitting on commas gives three count names, and all three are handed to setIntExtra for
        // the msgcenter route.
        extra0.setIntExtra("newCommentMsgCount,newPraiseMsgCount,newSysMsgCount".split(","));
        Routers.map("msgcenter", MsgCenterActivity.class, null, extra0);
    }
}
