/*
 * Controller for the topic video player that adds a VideoTopicTitleBar, with back and more
 * buttons, on top of the player at the first attach. Click listeners may be set before or after
 * attach. They are kept in fields and applied when the bar is created, and applied at once if it
 * already exists. show and attach bring the bar to the front so the base controller's views do not
 * cover it.
 */
package com.tencent.mtgp.topic.topicdetail.widget;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtgp.media.video.player.MTGPVideoPlayerController;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;

public class TopicVideoPlayerController extends MTGPVideoPlayerController {

    private View.OnClickListener backClickListener;
    private View.OnClickListener moreClickListener;
    private VideoTopicTitleBar titleBar;

    @Override
    public void show(boolean animate) {
        super.show(animate);
        if (titleBar != null) {
            titleBar.bringToFront();
        }
    }

    @Override
    public void hideAll(boolean clearScreen) {
        // Adds nothing to the base behaviour.
        super.hideAll(clearScreen);
    }

    @Override
    public void attach(@NonNull MTGPVideoPlayerLayout player, boolean showAnimation, boolean showText) {
        // Does nothing for a null player even though the parameter is marked NonNull.
        if (player != null) {
            super.attach(player, showAnimation, showText);
            // The bar is made only on the first attach, and later attaches reuse it as is.
            if (titleBar == null) {
                titleBar = new VideoTopicTitleBar(player.getContext());
                player.addView(titleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleBar.backIcon.setOnClickListener(backClickListener);
                titleBar.moreOpt.setOnClickListener(moreClickListener);
            }
            if (titleBar != null) {
                titleBar.bringToFront();
            }
            // Leaves the controls hidden right after attach.
            hideAll(false);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        this.backClickListener = listener;
        if (titleBar != null) {
            titleBar.backIcon.setOnClickListener(backClickListener);
        }
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        this.moreClickListener = listener;
        if (titleBar != null) {
            titleBar.moreOpt.setOnClickListener(moreClickListener);
        }
    }

    /**
     * Has no effect before attach, because the bar does not exist yet, and the value is not stored
     * for later.
     */
    public void setMoreVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.moreOpt.setVisibility(visibility);
        }
    }
}
