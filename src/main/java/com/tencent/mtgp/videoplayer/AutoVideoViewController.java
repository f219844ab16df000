/*
 * Adds one-call show and hide for overlays inside the video player layout. show attaches the view
 * at wrap-content size and makes it visible; hide hides the view, then detaches it.
 */
package com.tencent.mtgp.videoplayer;

import android.widget.FrameLayout;

public abstract class AutoVideoViewController extends
        AutoViewController<MTGPVideoPlayerLayout> {

    public void show(MTGPVideoPlayerLayout layout) {
        attach(layout, false, false);
        show(false);
    }

    public void hide() {
        hide(false);
        detach();
    }

    /**
     * Does nothing before the first attach, because layout params exist only once the view has
     * been added to a parent.
     */
    public void setGravity(int gravity) {
        if (view != null && view.getLayoutParams() != null) {
            ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = gravity;
        }
    }
}
