package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.utils.Logger;

/**
 * Stand-in for the video player SDK's ReportManager, which sends playback reports to its server.
 * Nothing is sent from this build.
 */
public class ReportManager {

    private ReportManager() {
    }

    public static void init(Context context) {
        Logger.log("ReportManager.java", 0, 40, "MediaPlayerMgr", "playback reports are not sent in this build");
    }
}
