/*
 * Shows a plain ProgressBar as the player's loading indicator, centered in the player layout.
 */
package com.tencent.mtgp.media.video.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 播放器下载进度条
 */

public class LoadingController extends BaseVideoViewController {


    @Override
    protected View createView(Context context) {
        return new ProgressBar(context);
    }

    @Override
    public void attachToLayout(MTGPVideoPlayerLayout layout) {
        super.attachToLayout(layout);

        // Gravity is set after attaching, because setGravity needs the layout params that the view
        // only gets once it has been added.
        setGravity(Gravity.CENTER);
    }
}
