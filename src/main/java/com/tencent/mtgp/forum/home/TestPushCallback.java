/*
 * Push callback that shows each received push as a toast and logs its command. The byte array
 * appears in the toast as its default object string, not its contents.
 */
package com.tencent.mtgp.forum.home;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.network.FalconPushManager;

public class TestPushCallback implements FalconPushManager.IPushCallback {
    @Override
    public void onPush(int cmd, byte[] data) {
        UITools.showToast("receive push. cmd:" + cmd +",data:" +data);
        DLog.debug("PushCallback", "cmd:" + cmd);
    }
}
