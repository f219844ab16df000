/*
 * Wraps the base video player layout for feed lists: the constructors install a mute-capable
 * controller, and enableDetailMode can replace it with a full-screen controller. The host
 * registers one PlayerControllerActionListener through setPlayerControllerActionListener. That
 * reference is kept here for the pause, play and full-screen UI hooks and is also handed to the
 * nested bridge, which forwards mute and progress callbacks. setState records the video size when
 * the state becomes playing, and getVideoWidth and getVideoHeight prefer that recorded size over
 * the base values. attachTo and removeFromParent move the single view instance between parent
 * containers.
 */
package com.lanvevan.appfeeds.feedsvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerFullScreenController;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerSupportMuteController;

/**
 * Feeds中使用的视频播放器，核心功能依赖MTGPVideoPlayerLayout基类。
 */
public class FeedsVideoPlayer extends MTGPVideoPlayerLayout {
    static final String TAG = FeedsVideoPlayer.class.getSimpleName();

    // 进入播放状态时记录的视频宽度/高度，默认值为0
    private int videoWidth, videoHeight;
    /**
     * Field initializers run after the base constructor and before the constructor body, so this
     * bridge already exists when the constructor installs it. It stays a field so suppressMuteIcon
     * and the listener setter can still reach it after enableDetailMode.
     */
    private MuteControllerBridge muteController = new MuteControllerBridge();

    /**
     * Both shorter constructors chain to the three-argument one, so the mute controller is
     * installed on every construction path.
     */
    public FeedsVideoPlayer(Context context) {
        this(context, null);
    }

    public FeedsVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedsVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPlayerControllerUI(muteController);
    }

    /**
     * 详情页模式：换成带全屏按钮的完整控制栏，不再显示列表中的静音按钮
     */
    public void enableDetailMode() {
        // Each call creates a fresh controller instance; the mute bridge field and its listener
        // are left unchanged.
        setPlayerControllerUI(new MTGPVideoPlayerFullScreenController());
    }

    /**
     * 从当前父布局中移除播放器
     */
    public void removeFromParent() {
        // removeViewInLayout detaches without requesting a new layout. In attachTo, the addView
        // call that follows provides the relayout.
        ViewGroup viewGroup = ((ViewGroup) this.getParent());
        if (viewGroup != null) {
            viewGroup.removeViewInLayout(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only NullPointerException from the base layout pass is caught and logged; any other
        // exception still propagates.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (NullPointerException e) {
            RLog.errorWithThrowable("FeedVideoPlayer", "onLayout Exception", e);
        }
    }

    @Override
    public void enterFullScreen(Activity activity) {
        super.enterFullScreen(activity);
    }

    @Override
    public void exitFullScreen(Activity activity) {
        super.exitFullScreen(activity);
    }

    /**
     * 优先返回播放时记录的视频宽度
     */
    @Override
    public int getVideoWidth() {
        // Zero means no recorded size, either the field default or a zero read at playing time, so
        // the base value is used. For example, once a playing state recorded 1280, this returns
        // 1280 even if the base later reports 0.
        return videoWidth != 0 ? videoWidth : super.getVideoWidth();
    }

    /**
     * 优先返回播放时记录的视频高度
     */
    @Override
    public int getVideoHeight() {
        return videoHeight != 0 ? videoHeight : super.getVideoHeight();
    }

    @Override
    protected void setState(int state) {
        // The base state change runs first, so the size read in the playing case reflects the base
        // player after the transition.
        super.setState(state);
        // Cases follow the state labels in the debug strings; any other value only goes through
        // the base call.
        switch (state) {
            case 0: {
                DLog.debug(TAG, "STATE_PREPAREING:");
                logVideoSize();
                break;
            }
            case 1: {
                DLog.debug(TAG, "STATE_PREPARED:");
                logVideoSize();
                break;
            }
            case 2: {
                DLog.debug(TAG, "STATE_PLAYING:");
                logVideoSize();
                // The size is read from super so the override's cached value is not read back. It
                // is overwritten on every later playing transition and never reset by the other
                // states.
                videoWidth = super.getVideoWidth();
                videoHeight = super.getVideoHeight();
                break;
            }
            case 3: {
                DLog.debug(TAG, "STATE_PAUSE:");
                logVideoSize();
                break;
            }
            case 4: {
                DLog.debug(TAG, "STATE_STOP:");
                logVideoSize();
                break;
            }
            case 5: {
                DLog.debug(TAG, "STATE_ERROR:");
                logVideoSize();
                break;
            }
            case 6: {
                DLog.debug(TAG, "STATE_RELEASE:");
                logVideoSize();
                break;
            }
            case 7: {
                DLog.debug(TAG, "STATE_COMPLETE:");
                logVideoSize();
                break;
            }
        }
    }

    private void logVideoSize() {
        // Goes through the overridden getters, so once a playing state has recorded a size, that
        // size is what gets logged.
        DLog.debug(TAG, "video size(" + getVideoWidth() + ", " + getVideoHeight() + ")");
    }

    public void attachTo(ViewGroup parent) {
        // A null parent is ignored, and nothing happens when the view is already a child of
        // parent.
        if (parent == null) return;
        ViewGroup viewGroup = (ViewGroup) this.getParent();
        if (viewGroup == null || viewGroup != parent) {
            // A View that still has a parent cannot be added to another ViewGroup; addView would
            // throw IllegalStateException, so the view is detached first.
            this.removeFromParent();
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onPauseUi() {
        // Each UI hook runs the base behaviour first and then forwards to the host listener; with
        // no listener set, forwarding is skipped.
        super.onPauseUi();
        if (actionListener != null) {
            actionListener.onPauseUi();
        }
    }

    @Override
    protected void onExitFullScreenUi() {
        super.onExitFullScreenUi();
        if (actionListener != null) {
            actionListener.onExitFullScreenUi();
        }
    }

    @Override
    protected void onEnterFullScreenUi() {
        super.onEnterFullScreenUi();
        if (actionListener != null) {
            actionListener.onEnterFullScreenUi();
        }
    }

    @Override
    protected void onPlayUi() {
        super.onPlayUi();
        if (actionListener != null) {
            actionListener.onPlayUi();
        }
    }

    /**
     * @return 当前状态为准备中、已准备、播放中或暂停时返回true
     */
    public boolean isPlaybackActive() {
        int state = getState();
        // The states 0 to 3 are the preparing, prepared, playing and paused labels from setState.
        // Stop, error, release and complete (4 to 7) and any other value give false.
        return state == 0 || state == 1 || state == 2 || state == 3;
    }

    public void suppressMuteIcon() {
        // Always targets the mute bridge, whichever controller is currently installed.
        muteController.suppressMuteIcon();
    }

    /**
     * 将静音切换和播放进度转发给PlayerControllerActionListener
     */
    private static class MuteControllerBridge extends MTGPVideoPlayerSupportMuteController {
        /**
         * Set only through setPlayerControllerActionListener on the outer player.
         */
        private PlayerControllerActionListener actionListener;

        void setActionListener(PlayerControllerActionListener actionListener) {
            this.actionListener = actionListener;
        }

        @Override
        public void onMuteChanged(boolean mute) {
            super.onMuteChanged(mute);
            if (actionListener != null) {
                actionListener.onMuteChanged(mute);
            }
        }

        @Override
        public void onProgress(MTGPVideoPlayerLayout MTGPVideoPlayerLayout, long progress,
                               long bufferProgress) {
            // Only progress is forwarded; bufferProgress and the layout argument are not passed to
            // the listener.
            super.onProgress(MTGPVideoPlayerLayout, progress, bufferProgress);
            if (actionListener != null) {
                actionListener.onProgressChanged(progress);
            }
        }
    }

    /**
     * Read by the four UI hooks above. The bridge holds the same reference, so both must change
     * together, which the setter does.
     */
    private PlayerControllerActionListener actionListener;

    public void setPlayerControllerActionListener(PlayerControllerActionListener listener) {
        actionListener = listener;
        // Keeps the bridge in step; passing null stops forwarding in both places.
        muteController.setActionListener(actionListener);
    }

    /**
     * Pause, play and full-screen callbacks come from the player's UI hooks, while progress and
     * mute come from the bridge.
     */
    public interface PlayerControllerActionListener {
        void onPauseUi();

        void onProgressChanged(long progress);

        void onMuteChanged(boolean mute);

        void onPlayUi();

        void onEnterFullScreenUi();

        void onExitFullScreenUi();
    }
}
