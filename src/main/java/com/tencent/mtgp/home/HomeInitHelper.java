/*
 * Registers the message entrance on the tab activity's lifecycle; HomeTabActivity.onCreate calls
 * it.
 */
package com.tencent.mtgp.home;

import com.tencent.mtgp.home.msgentrance.MsgEntranceManager;

public class HomeInitHelper {

    static void initMsgEntrance(HomeTabActivity activity){
        MsgEntranceManager.Tools.registerActivityLifecycle(activity);
    }
}
