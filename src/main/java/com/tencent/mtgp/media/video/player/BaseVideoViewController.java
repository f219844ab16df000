/*
 * Player overlay that attaches to an MTGPVideoPlayerLayout at wrap-content size and is shown at
 * once; release hides it and then removes it.
 */
package com.tencent.mtgp.media.video.player;

import android.widget.FrameLayout;

/**
 * 播放器基础控制器
 */
public abstract class BaseVideoViewController extends AutoLayoutController<MTGPVideoPlayerLayout> {

    public void attachToLayout(MTGPVideoPlayerLayout layout) {
        attach(layout, false, false);
        show(false);
    }

    public void release() {
        hide(false);
        detach();
    }

    public void setGravity(int gravity) {
        // The cast requires the parent to give FrameLayout params; views that are not attached yet
        // are skipped.
        if (view != null && view.getLayoutParams() != null) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
        }
    }

}
