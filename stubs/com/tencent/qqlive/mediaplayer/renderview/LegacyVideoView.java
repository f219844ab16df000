package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;

/**
 * Stand-in for the video player SDK's LegacyVideoView, its video view for old systems and for
 * showing on several views at once. It is the SurfaceView-based TVK_PlayerVideoView.
 */
public class LegacyVideoView extends TVK_PlayerVideoView {

    public LegacyVideoView(Context context) {
        super(context);
    }

    public LegacyVideoView(Context context, boolean isOnTop, boolean isMediaOverlay) {
        super(context, isOnTop, isMediaOverlay);
    }
}
