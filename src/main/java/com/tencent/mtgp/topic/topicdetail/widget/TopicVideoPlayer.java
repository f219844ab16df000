/*
 * Video player layout for topic detail. It installs a TopicVideoPlayerController at construction
 * and turns three base player UI callbacks into events on an optional
 * PlayerControllerActionListener. Pausing reports the controller as shown, playing reports it as
 * hidden, and leaving full screen reports the player as dismissed. With no listener set, these
 * callbacks do nothing.
 */
package com.tencent.mtgp.topic.topicdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;

public class TopicVideoPlayer extends MTGPVideoPlayerLayout {

    private TopicVideoPlayerController controller;
    private PlayerControllerActionListener actionListener;

    public TopicVideoPlayer(Context context) {
        super(context);
        initViews();
    }

    public TopicVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopicVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Each player gets its own controller, and no method here exposes it.
        controller = new TopicVideoPlayerController();
        setPlayerControllerUI(controller);
    }

    public void setPlayerControllerActionListener(PlayerControllerActionListener listener) {
        actionListener = listener;
    }

    @Override
    protected void onPauseUi() {
        if (actionListener != null) {
            actionListener.onControllerShown();
        }
    }

    @Override
    protected void onPlayUi() {
        if (actionListener != null) {
            actionListener.onControllerHidden();
        }
    }

    @Override
    protected void onExitFullScreenUi() {
        if (actionListener != null) {
            actionListener.onPlayerDismissed();
        }
    }

    /**
     * Receives the player events. A later setPlayerControllerActionListener call replaces the
     * earlier listener, and passing null silences the events.
     */
    public interface PlayerControllerActionListener {
        void onControllerShown();

        void onControllerHidden();

        void onPlayerDismissed();
    }
}
