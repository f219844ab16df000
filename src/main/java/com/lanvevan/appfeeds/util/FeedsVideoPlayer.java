/*
 * Video player view for feed items that adds a custom full-screen controller, gesture switching,
 * event reporting and attachment helpers to the base player layout. The constructor installs a
 * FeedsFullScreenController, and setState passes the playing video's size to it, so the
 * full-screen button shows only for landscape video. updateGestureMode stores a flag that
 * exitFullScreen reapplies. Play, pause and exit-full-screen UI callbacks each report an event
 * with the gameId from setGameId, using the page id of the hosting context. attachTo moves the one
 * view between containers.
 */
package com.lanvevan.appfeeds.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerFullScreenController;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.lang.ref.WeakReference;

class FeedsVideoPlayer extends MTGPVideoPlayerLayout {
    static final String logTag = FeedsVideoPlayer.class.getSimpleName();

    /**
     * Reported as 0 until setGameId is called.
     */
    private long gameId = 0L;
    /**
     * Holds the last updateGestureMode value and is false until that is called.
     */
    private boolean slideGesturesEnabled = false;
    private FeedsFullScreenController fullScreenController;

    public FeedsVideoPlayer(Context context) {
        this(context, null);
    }

    public FeedsVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedsVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each constructor chains here, so every instance gets its own controller, installed as
        // the player's controller UI.
        this.fullScreenController = new FeedsVideoPlayer.FeedsFullScreenController(context);
        setPlayerControllerUI(this.fullScreenController);
    }

    /**
     * The parent is cast to ViewGroup. removeViewInLayout detaches without the requestLayout and
     * invalidate that removeView would trigger.
     */
    public void removeFromParent() {
        ViewGroup parent = (ViewGroup)this.getParent();
        if(parent != null) {
            parent.removeViewInLayout(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A NullPointerException from the base layout is logged and not rethrown, so the layout
        // pass ends quietly.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (NullPointerException e) {
            RLog.errorWithThrowable("FeedVideoPlayer", "onLayout Exception", e);
        }

    }

    /**
     * Enabling turns on slide gestures and stops portrait touches outside the video. The flag is
     * stored so exitFullScreen can reapply it.
     */
    void updateGestureMode(boolean enable) {
        this.slideGesturesEnabled = enable;
        this.setVideoViewTouchableOutSideInPortraitMode(!enable);
        this.setEnableSlideGestures(enable);
    }

    @Override
    public void exitFullScreen(Activity activity) {
        super.exitFullScreen(activity);
        // Reapplies the last updateGestureMode value after leaving full screen, overriding whatever
        // super.exitFullScreen set.
        this.setEnableSlideGestures(this.slideGesturesEnabled);
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    /**
     * A null container is ignored, and an existing parent that is the same container is kept.
     * Otherwise the view moves in and fills the container.
     */
    public void attachTo(ViewGroup container) {
        if(container != null) {
            ViewGroup parent = (ViewGroup)this.getParent();
            if(parent == null || parent != container) {
                // Detaching first is needed because addView throws IllegalStateException for a
                // view that already has a parent.
                this.removeFromParent();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(this, params);
            }
        }

    }

    @Override
    protected void onPauseUi() {
        super.onPauseUi();
        // The context must implement IExposureableUI, or the cast throws ClassCastException. The
        // event is sent after the base pause UI update.
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(((IExposureableUI)this.getContext()).getPageId(), "GAME_VIDEO_PAUSE_CLICK", (new ReportManager.PropertiesBuilder()).putLong("gameId", this.gameId).build());
    }

    @Override
    protected void onPlayUi() {
        super.onPlayUi();
        // Same precondition as the pause event, reporting GAME_VIDEO_PLAY_CLICK.
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(((IExposureableUI)this.getContext()).getPageId(), "GAME_VIDEO_PLAY_CLICK", (new ReportManager.PropertiesBuilder()).putLong("gameId", this.gameId).build());
    }

    @Override
    protected void onEnterFullScreenUi() {
        // Entering full screen sends no event; only leaving it reports
        // GAME_VIDEO_FULL_SCREEN_CLICK.
        super.onEnterFullScreenUi();
    }

    @Override
    protected void onExitFullScreenUi() {
        super.onExitFullScreenUi();
        ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(((IExposureableUI)this.getContext()).getPageId(), "GAME_VIDEO_FULL_SCREEN_CLICK", (new ReportManager.PropertiesBuilder()).putLong("gameId", this.gameId).build());
    }

    @Override
    protected void setState(int player_state) {
        super.setState(player_state);
        // States 0 to 7 each log the video size, and only state 2, logged as playing, pushes width
        // and height to the controller. Example: 1280x720 shows the full-screen button. Other
        // values do nothing beyond the base call.
        switch(player_state) {
            case 0:
                DLog.debug(logTag, "STATE_PREPAREING:");
                this.logVideoSize();
                break;
            case 1:
                DLog.debug(logTag, "STATE_PREPARED:");
                this.logVideoSize();
                break;
            case 2:
                DLog.debug(logTag, "STATE_PLAYING:");
                this.logVideoSize();
                this.applyVideoSize(this.getVideoWidth(), this.getVideoHeight());
                break;
            case 3:
                DLog.debug(logTag, "STATE_PAUSE:");
                this.logVideoSize();
                break;
            case 4:
                DLog.debug(logTag, "STATE_STOP:");
                this.logVideoSize();
                break;
            case 5:
                DLog.debug(logTag, "STATE_ERROR:");
                this.logVideoSize();
                break;
            case 6:
                DLog.debug(logTag, "STATE_RELEASE:");
                this.logVideoSize();
                break;
            case 7:
                DLog.debug(logTag, "STATE_COMPLETE:");
                this.logVideoSize();
        }

    }

    private void applyVideoSize(int playingVideoWidth, int playingVideoHeight) {
        this.fullScreenController.updateFullScreenButton(playingVideoWidth, playingVideoHeight);
    }


    private void logVideoSize() {
        DLog.debug(logTag, "video size(" + this.getVideoWidth() + ", " + this.getVideoHeight() + ")");
    }

    private static class FeedsFullScreenController extends MTGPVideoPlayerFullScreenController {
        /**
         * Holds the context weakly, so the controller does not keep it alive; the exit handler
         * checks for null.
         */
        private WeakReference<Context> contextRef;

        FeedsFullScreenController(Context context) {
            this.contextRef = new WeakReference(context);
        }

        // 只有横向视频才显示全屏按钮
        private void updateFullScreenButton(int videoWidth, int videoHeight) {
            // Equal width and height count as not landscape. Example: 1920x1080 shows the button,
            // while 1080x1080 or 720x1280 hides it.
            if(videoWidth > videoHeight) {
                if(this.btnFullScreen != null && this.btnFullScreen.getVisibility() != View.VISIBLE) {
                    this.btnFullScreen.setVisibility(View.VISIBLE);
                }
            } else if(this.btnFullScreen != null && this.btnFullScreen.getVisibility() != View.INVISIBLE) {
                this.btnFullScreen.setVisibility(View.GONE);
            }

        }

        @Override
        protected View createView(Context context) {
            View view = super.createView(context);
            // The button starts hidden until a landscape size arrives through
            // updateFullScreenButton.
            if(this.btnFullScreen != null) {
                this.btnFullScreen.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public void show(boolean isFullScreenMode) {
            super.show(isFullScreenMode);
            // The head bar is inflated once, with the application context, on the first show. It
            // is reused afterwards, and every show makes it visible.
            if(this.headBar == null) {
                this.headBar = View.inflate(ComponentContext.getAppContext(), R.layout.ly_videoplayer_fullscreen_headbar, null);
                this.headBar.findViewById(R.id.btn_exit_fullscreen).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves full screen when active. Otherwise it finishes the activity if
                        // still reachable, and the context must then be an Activity or the cast
                        // throws.
                        if(FeedsFullScreenController.this.isFullScreen) {
                            FeedsFullScreenController.this.back();
                        } else if(FeedsFullScreenController.this.contextRef.get() != null) {
                            Activity context = (Activity)FeedsFullScreenController.this.contextRef.get();
                            context.finish();
                        }

                    }
                });
                this.attachHeadBar();
            }

            this.headBar.setVisibility(View.VISIBLE);
        }

        private void attachHeadBar() {
            // Added only once, at full width, wrapping height, with gravity Gravity.TOP. The
            // controller view's parent must be a FrameLayout.
            if(this.headBar.getParent() == null) {
                FrameLayout parent = (FrameLayout)this.view.getParent();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.TOP;
                parent.addView(this.headBar, params);
            }

            // bringToFront runs on every call, even when the head bar was already attached, moving
            // it to the top of the parent's drawing order.
            this.headBar.bringToFront();
        }
    }
}
