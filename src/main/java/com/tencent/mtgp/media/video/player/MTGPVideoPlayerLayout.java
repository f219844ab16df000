/*
 * Wraps the base video layout with a centre play icon, a cover image, a bottom controller bar,
 * buffering and error overlays, timed danmu comments, and a prompt before playing on a non-Wi-Fi
 * network. Playback starts through loadVideo, which picks the URL or the video id and passes
 * through checkNonWifiPrompt before reaching the base play methods. The player callbacks are
 * registered in initMediaPlayer and hop onto the UI thread before they touch any view. setState is
 * the central hook: each state number it handles toggles keep-screen-on, the play icon, the
 * controller buttons, progress polling and the duration report. One Handler drives the one-second
 * progress loop, the controller auto-hide and the gesture overlay hide, so each task is removed
 * before it is posted again.
 */
package com.tencent.mtgp.media.video.player;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.video.player.base.DanmuView;
import com.tencent.mtgp.media.video.player.base.IMediaPlayer;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Random;

/**
 * Implements the player listener interfaces itself, so one instance is the callback target both
 * for its own player and for the continue button of the non-Wi-Fi prompt.
 */
public class MTGPVideoPlayerLayout extends VideoPlayerLayout implements NonWifiUIController.OnContinuePlayCallback, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoDefinitionListener, IMediaPlayer.OnVideoPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {
    static {
        // Runs once when the class is loaded, before any instance exists, so the SDK is
        // initialised before the first layout is built.
        TVK_SDKMgr.initSdk(ComponentContext.getAppContext(), "YOUR_TVK_SDK_KEY", "");
        // Converts 100 dp to pixels once; updateDanmu uses the result as the upper bound of a
        // random horizontal offset.
        danmuJitterPx = UITools.dpToPxDefault(100.0F);
    }

    /**
     * Callbacks for a host that tracks playback: onProgress fires from the one-second polling
     * loop, onSeek from a successful seekTo, and onComplete from onSeekComplete with the position
     * reached after the seek.
     */
    public static interface OnVideoPlayProgressListener {
        public void onSeek(MTGPVideoPlayerLayout view, long positionMs);

        public void onProgress(MTGPVideoPlayerLayout view, long playedMs, long durationMs);

        public void onComplete(MTGPVideoPlayerLayout view, long positionMs);
    }

    /**
     * Told whether the controller bar is showing after taps, after the auto-hide task runs, and
     * after showOverlay.
     */
    public static interface OnPlayerControllerVisibleChangedListener {
        public void onVisibleChanged(boolean visible);
    }

    /**
     * Created lazily in onError when the host supplied none; released whenever state 0 is entered.
     */
    private VideoErrorUIController errorUIController;

    private OnPlayerControllerVisibleChangedListener visibilityListener;
    private OnVideoPlayProgressListener progressListener;
    /**
     * Both are filled by onDefinitionsChanged and read only by switchToHdIfAvailable.
     */
    private IMediaPlayer.Definition currentDefinition;
    private IMediaPlayer.Definition[] supportedDefinitions;

    /**
     * Starts as a default instance, but setPlayerControllerUI may replace it with another
     * controller or null, so every use checks for null.
     */
    protected MTGPVideoPlayerController playerController = new MTGPVideoPlayerController();

    protected ImageView playIcon;
    /**
     * play clears the id and playLive clears the URL; loadVideo uses the URL when it is non-empty
     * and the id otherwise.
     */
    String videoUrl;
    String videoId;
    /**
     * the video cover image
     */
    MTGPAsyncImageView coverImage;

    /**
     * Created on demand by showBufferingLoading and attached again each time buffering begins;
     * hideBufferingLoading releases it but keeps the object for reuse.
     */
    LoadingController bufferLoadingController;

    /**
     * Non-null only while a volume or brightness overlay is up; hideGestureTask releases it and
     * sets it to null two seconds after the last change.
     */
    VideoViewGestureSlideUIEffectController gestureSlideController;

    /**
     * Cleared once the user accepts the non-Wi-Fi prompt, so later loads in this view skip the
     * prompt.
     */
    boolean continuePlayEnabled = true;
    NonWifiUIController nonWifiController = new NonWifiUIController();


    boolean autoPlay = true;
    /**
     * Pairs the timed duration event, so each start is followed by at most one end.
     */
    boolean durationReported;
    /**
     * Reused for every duration event; a host may supply its own builder carrying extra
     * properties.
     */
    ReportManager.PropertiesBuilder reportProperties;

    /**
     * Bound to the looper of the thread that constructs the view; all three tasks below run there.
     */
    private Handler handler = new Handler();
    /**
     * Pushes position and duration to the controller, the host listener and the danmu queue. It
     * re-posts itself after 1000 ms only while the player reports playing, so the loop stops by
     * itself on pause and setState restarts it.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            IMediaPlayer player = getVideoPlayer();
            if (player != null) {
                try {
                    long posMs = player.getCurrentPosition();
                    long durationMs = player.getDuration();
                    if (playerController != null) {
                        playerController.onProgress(MTGPVideoPlayerLayout.this, posMs, durationMs);
                    }
                    if (progressListener != null) {
                        progressListener.onProgress(MTGPVideoPlayerLayout.this, posMs, durationMs);
                    }
                    updateDanmu(posMs);
                    if (player.isPlaying()) {
                        handler.postDelayed(progressUpdater, 1000);
                    }
                } catch (Exception e) {
                    // Any exception from the player ends the loop, because the re-post is skipped.
                    DLog.errorWithThrowable("MTGPVideoPlayerLayout", e.getMessage(), e);
                }
            }
        }
    };
    /**
     * Runs after the delay passed to scheduleHideController; a delay of 0 hides the bar on the
     * next pass of the message loop.
     */
    Runnable hideControllerTask = new Runnable() {
        @Override
        public void run() {
            if (playerController != null) {
                playerController.hideAll(true);
                if (visibilityListener != null) {
                    visibilityListener.onVisibleChanged(false);
                }
            }
        }
    };
    /**
     * Dropping the reference makes the next volume or brightness change create a fresh controller.
     */
    Runnable hideGestureTask = new Runnable() {
        @Override
        public void run() {
            if (gestureSlideController != null) {
                gestureSlideController.release();
                gestureSlideController = null;
            }
        }
    };

    /**
     * positionMs is matched against the playback position in updateDanmu, with a window of 500 ms
     * on either side.
     */
    public static class VideoDanmu extends DanmuView.TextDanmu {
        /**
         * the media position(milliseconds) when the danmu should be shown
         */
        public long positionMs;
    }

    /**
     * Danmus not yet shown. updateDanmu removes each one as it is shown or expires, and seekTo and
     * release empty the list, so a host must add entries again after a seek.
     */
    List<VideoDanmu> danmuList = new ArrayList<VideoDanmu>();

    public MTGPVideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each constructor calls initViews after super, so the play icon is added after any
        // children the base layout created and is drawn above them.
        initViews();
    }

    public MTGPVideoPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public MTGPVideoPlayerLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // An opaque black backdrop shows behind the video and the cover.
        setBackgroundColor(0xFF000000);
        playIcon = new ImageView(getContext());
        playIcon.setImageResource(R.drawable.ico_play);
        playIcon.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(playIcon, layoutParams);

        // The centre icon resumes the existing player when it is paused or in state 1 or 3,
        // forcing autoStart on; in any other case it loads the video from scratch.
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IMediaPlayer player = getVideoPlayer();
                if (player != null && (player.isPaused() || getState() == 1 || getState() == 3)) {
                    setAutoStart(true);
                    start();
                    onPlayUi();
                } else {
                    loadVideo();
                    onPlayUi();
                }

            }
        });
        // Registers for definition lists on the layout here, while the other player callbacks are
        // attached to each new player in initMediaPlayer.
        setOnVideoDefinitionListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The hosting Activity receives full-screen callbacks only while the view is attached,
        // which pairs this removal with the registration in onAttachedToWindow.
        if (getContext() instanceof OnVideoViewFullScreenChangedListener) {
            removeFullScreenListener((OnVideoViewFullScreenChangedListener) getContext());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof OnVideoViewFullScreenChangedListener) {
            addFullScreenListener((OnVideoViewFullScreenChangedListener) getContext());
        }
    }

    /**
     * load video by video url, or by video id if no url is set
     */
    public void loadVideo() {
        // An empty or null URL falls back to the id, even when the id is null too.
        if (TextUtils.isEmpty(videoUrl)) {
            playLive(videoId, autoPlay);
        } else {
            play(videoUrl, autoPlay);
        }
    }

    @Override
    public void onContinuePlay(NonWifiUIController controller) {
        // The prompt is disabled first; otherwise checkNonWifiPrompt inside loadVideo would attach
        // it again and playback would never start.
        continuePlayEnabled = false;
        loadVideo();
    }

    void startProgressUpdates() {
        // Removing any pending run first keeps at most one polling chain alive; two chains would
        // fire every callback twice per second.
        stopProgressUpdates();
        handler.post(progressUpdater);
    }

    void stopProgressUpdates() {
        handler.removeCallbacks(progressUpdater);
    }

    void scheduleHideController(long delay) {
        // The same removal keeps a single hide pending, so each call restarts the countdown.
        cancelHideController();
        handler.postDelayed(hideControllerTask, delay);
    }

    void cancelHideController() {
        handler.removeCallbacks(hideControllerTask);
    }

    /**
     * Worked example at posMs 10000: a danmu at 10300 differs by 300, under 500, so it is shown.
     * One at 9400 differs by 600 and lies in the past, so it is dropped unseen. One at 12000 stays
     * for a later tick. Each danmu is thus shown at most once.
     */
    void updateDanmu(long posMs) {
        try {
            // While danmus are hidden, nothing is consumed; on the first tick after they are shown
            // again, entries already in the past are dropped.
            if (isDanmuShown()) {
                Iterator<VideoDanmu> iterator = danmuList.iterator();
                List<VideoDanmu> show = new ArrayList<VideoDanmu>();
                while (iterator.hasNext()) {
                    VideoDanmu danmu = iterator.next();
                    if (Math.abs(posMs - danmu.positionMs) < 500) {
                        show.add(danmu);
                        iterator.remove();
                    } else if (danmu.positionMs < posMs) {
                        //expired, remove
                        iterator.remove();
                    }
                }
                danmuView.setContinuePlayOnHide(true);
                danmuView.addDanmus(show);
                // When more than six danmus fall into one tick, each one's x is increased by a
                // random amount between 0 and danmuJitterPx.
                if (show.size() > 6) {
                    Random random = new Random();
                    for (VideoDanmu danmu : show) {
                        danmu.x += random.nextFloat() * danmuJitterPx;
                    }
                }
            }
        } catch (Exception e) {
            // An exception is printed and the rest of this tick is skipped; the polling loop
            // itself goes on.
            e.printStackTrace();
        }
    }

    /**
     * Replaces the controller bar and wires its buttons to this layout. The old view is removed
     * even when the same instance is passed again, as onPrepared does, so a call also serves as a
     * re-attach that rebinds the listeners and restarts the three-second auto-hide.
     */
    public void setPlayerControllerUI(MTGPVideoPlayerController controller) {
        //clear old
        if (playerController != null) {
            this.removeView(playerController.view);
        }
        this.playerController = controller;
        if (playerController != null) {
            playerController.attach(this, true, false);
            playerController.setGravity(Gravity.BOTTOM);
            if (playerController.btnPlay != null) {
                playerController.btnPlay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a player the video is loaded; while playing it pauses; otherwise
                        // the state decides between a reload (7, 5, -1, 4 or 6) and resuming with
                        // start.
                        if (getVideoPlayer() == null) {
                            loadVideo();
                            onPlayUi();
                        } else if (getVideoPlayer().isPlaying()) {
                            pause();
                            onPauseUi();
                        } else {
                            int state = getState();
                            if (state == 7 || state == 5 || state == -1 || state == 4 || state == 6) {
                                loadVideo();
                                onPlayUi();
                            } else {
                                start();
                                onPlayUi();
                            }
                        }
                    }
                });
            }
            if (playerController.btnFullScreen != null) {
                playerController.btnFullScreen.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches cast the context to Activity, so this button works only
                        // when the view lives in an Activity.
                        if (isFullScreen()) {
                            exitFullScreen((Activity) getContext());
                            onExitFullScreenUi();
                        } else {
                            enterFullScreen((Activity) getContext());
                            onEnterFullScreenUi()
;
                        }
                    }
                });
            }
            if (playerController.seekBar != null) {
                playerController.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Polling and auto-hide are stopped while the thumb is dragged, so
                        // progress callbacks pause and the bar stays visible.
                        stopProgressUpdates();
                        cancelHideController();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        scheduleHideController(3000);
                        // The seek bar counts whole seconds, as set in onPrepared; a progress of
                        // 60 seeks to 60000 ms.
                        seekTo(seekBar.getProgress() * 1000);
                    }
                });
            }
            //bring to front
            playerController.view.bringToFront();
            scheduleHideController(3000);
        }
    }

    /**
     * Toggles the bar. With no player or no controller a tap still reports the bar as visible to
     * the listener, although nothing is shown.
     */
    @Override
    protected void onSingleTap() {
        if (playerController != null && getVideoPlayer() != null) {
            if (playerController.isShowing()) {
                playerController.hideAll(true);
            } else {
                playerController.show(true);
                // Showing the bar restarts polling so its values are current, and schedules hiding
                // after three seconds.
                startProgressUpdates();
                scheduleHideController(3000);
            }
            if (visibilityListener != null) {
                visibilityListener.onVisibleChanged(playerController.isShowing());
            }
        } else if (visibilityListener != null) {
            visibilityListener.onVisibleChanged(true);
        }
    }

    /**
     * Called during a seek gesture: polling and auto-hide stop, the bar is forced visible, and the
     * preview position goes to the controller without seeking the player.
     */
    @Override
    protected void onSeekProgress(long currPositionMs, long durationMs) {
        cancelHideController();
        stopProgressUpdates();
        if (playerController != null && !playerController.isShowing()) {
            playerController.show(true);
        }
        if (getVideoPlayer() != null && playerController != null) {
            playerController.onProgress(this, currPositionMs, durationMs);
        }
    }

    /**
     * Shows the volume or brightness overlay at the given level and pushes its removal to two
     * seconds after the latest change, so continuous sliding keeps it up.
     */
    private void applyGestureSlide(boolean volume, int diff) {
        if (volume) {
            gestureSlideController.showVolume(this);
        } else {
            gestureSlideController.showBrightness(this);
        }
        gestureSlideController.updateProgress(diff);
        handler.removeCallbacks(hideGestureTask);
        handler.postDelayed(hideGestureTask, 2000);
    }

    @Override
    protected void onVolumeChanged(int volume, int maxVolume) {
        if (gestureSlideController == null) {
            gestureSlideController = new VideoViewGestureSlideUIEffectController();
        }
        // Converts the volume into the slide controller's levels. For example, with 10 levels,
        // volume 7 of 15 gives 70 / 15 = 4. Integer division truncates.
        applyGestureSlide(true, gestureSlideController.getLevelCount() * volume / maxVolume);
    }

    @Override
    protected void onBrightnessChanged(float brightness, float maxBrightness) {
        if (gestureSlideController == null) {
            gestureSlideController = new VideoViewGestureSlideUIEffectController();
        }
        // The same scaling as for volume, done in float: brightness 0.55 of 1 gives level 5.
        applyGestureSlide(false, (int) (gestureSlideController.getLevelCount() * brightness / maxBrightness));
    }

    /**
     * The callback is moved to the UI thread with ThreadPool.runOnUiThread before any view
     * changes. Only the start and the end of buffering are handled; other codes are ignored.
     */
    @Override
    public boolean onInfo(final IMediaPlayer player, final int what, final Object extra) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case TVK_IMediaPlayer.PLAYER_INFO_START_BUFFERING:
                        showBufferingLoading();
                        break;
                    case TVK_IMediaPlayer.PLAYER_INFO_ENDOF_BUFFERING:
                        hideBufferingLoading();
                        break;
                }
            }
        });
        return false;
    }

    /**
     * After a seek finishes, the buffering overlay shown by seekTo is hidden, auto-hide is
     * scheduled, and the host receives onComplete with the new position.
     */
    @Override
    public void onSeekComplete(final IMediaPlayer iMediaPlayer) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBufferingLoading();
                scheduleHideController(3000);
                if (progressListener != null) {
                    progressListener.onComplete(MTGPVideoPlayerLayout.this, iMediaPlayer.getCurrentPosition());
                }
            }
        });
    }

    /**
     * On completion the danmus on screen are cleared, the play icon returns, the bar hides on the
     * next loop pass, and showOverlay(false) brings the cover back unless the player still reports
     * playing or paused.
     */
    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasDanmuView()) {
                    danmuView.clearDanmus();
                }
                playIcon.setVisibility(View.VISIBLE);
                scheduleHideController(0);
                showOverlay(false);
            }
        });
    }

    /**
     * A controller set here is used instead of the default that onError would create.
     */
    public void setErrorUIController(VideoErrorUIController controller) {
        this.errorUIController = controller;
    }

    /**
     * Returns true after scheduling the error UI; what and extra are passed to showError
     * unchanged.
     */
    @Override
    public boolean onError(final IMediaPlayer mediaPlayer, final int what, final Object extra) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorUIController == null) {
                    errorUIController = new VideoErrorUIController();
                }
                errorUIController.showError(MTGPVideoPlayerLayout.this, what, extra);
            }
        });
        return true;
    }

    /**
     * Runs once the player is ready: it re-attaches the controller, sizes the seek bar in whole
     * seconds, hides the cover, and starts playback when autoStart is on.
     */
    @Override
    public void onPrepared(final IMediaPlayer player) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPlayerControllerUI(playerController);
                if (playerController != null) {
                    SeekBar seekBar = playerController.seekBar;
                    if (seekBar != null) {
                        // A duration of 125400 ms gives a maximum of 125; the remaining 400 ms are
                        // truncated.
                        seekBar.setMax((int) (player.getDuration() / 1000));
                        seekBar.setProgress((int) (player.getCurrentPosition() / 1000));
                    }
                }
                if (coverImage != null) {
                    coverImage.setVisibility(GONE);
                }
                if (autoStart) {
                    start();
                    // Switching to HD is attempted only on this automatic start path.
                    switchToHdIfAvailable();
                }
            }
        });
    }

    /**
     * The base class builds the player and the listeners are attached afterwards, so they are
     * registered again for each new player.
     */
    @Override
    protected void initMediaPlayer(boolean keepMediaInfo) {
        super.initMediaPlayer(keepMediaInfo);
        IMediaPlayer player = getVideoPlayer();
        if (player != null) {
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnVideoPreparedListener(this);
            player.setOnSeekCompleteListener(this);
            player.setOnInfoListener(this);
        }
    }

    /**
     * Only stores the data; nothing loads until loadVideo, play or playLive runs.
     */
    public void setPlayData(String videoUrl, String videoId, boolean autoPlay) {
        this.videoUrl = videoUrl;
        this.videoId = videoId;
        this.autoPlay = autoPlay;
    }

    /**
     * Returns true when playback may go ahead. It returns false, after attaching the prompt with
     * this layout as callback, only when a network is up, it is not Wi-Fi, and the prompt has not
     * been accepted yet; with no network at all it returns true.
     */
    boolean checkNonWifiPrompt() {
        if (NetworkUtil.isNetworkAvailable(getContext())
                && continuePlayEnabled
                && nonWifiController != null
                && !NetworkUtil.isWifi(getContext())) {
            nonWifiController.setContinuePlayCallback(this);
            nonWifiController.attachToLayout(this);
            return false;
        }
        return true;
    }

    /**
     * Stores the URL and clears the id before stopping the current playback, so a later loadVideo,
     * such as from the prompt's continue button, replays this URL even when the prompt blocks the
     * start now.
     */
    @Override
    public void play(String url, boolean autoPlay) {
        setPlayData(url, null, autoPlay);
        stop();
        if (checkNonWifiPrompt()) {
            super.play(url, autoPlay);
        }
    }

    /**
     * Mirrors play: stores the id, clears the URL, stops, and starts only when no prompt is
     * needed.
     */
    @Override
    public void playLive(String videoId, boolean autoPlay) {
        setPlayData(null, videoId, autoPlay);
        stop();
        if (checkNonWifiPrompt()) {
            super.playLive(videoId, autoPlay);
        }
    }

    /**
     * A seek from state 7 or 6 reloads the video first. On success, buffering is shown, pending
     * danmus are discarded, listeners are told, and playback starts whatever autoStart says.
     */
    @Override
    public boolean seekTo(int msec) {
        if (getState() == 7 || getState() == 6) {
            loadVideo();
        }
        boolean res = super.seekTo(msec);
        if (res) {
            showBufferingLoading();
            if (progressListener != null) {
                progressListener.onSeek(this, msec);
            }
            // Both the queue and the danmus on screen are dropped, so the host must supply danmus
            // for the new position again.
            danmuList.clear();
            if (hasDanmuView()) {
                danmuView.clearDanmus();
            }
            if (playerController != null) {
                playerController.onSeek(this, msec);
            }
            start();
        }
        return res;
    }

    /**
     * The controller receives the layout's context cast to Activity, not the activity argument.
     */
    @Override
    public void exitFullScreen(Activity activity) {
        super.exitFullScreen(activity);
        if (playerController != null) {
            playerController.onExitFullScreen((Activity) getContext());
        }
    }

    @Override
    public void enterFullScreen(Activity activity) {
        super.enterFullScreen(activity);
        if (playerController != null) {
            playerController.onEnterFullScreen((Activity) getContext());
        }
    }

    /**
     * Clears pending danmus after the base release.
     */
    @Override
    public void release() {
        super.release();
        danmuList.clear();
    }

    /**
     * Shows the cover at once with centre-crop scaling.
     */
    public void setCover(String url) {
        setCoverImage(url, true);
    }

    public MTGPVideoPlayerController getController() {
        return playerController;
    }

    /**
     * 设置视频封面
     */
    public void setCoverImage(String url, boolean show) {
        showCoverImage(url, show, ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Nothing happens for an empty URL. The image view is created only once, so the scale type of
     * the first call sticks for all later calls.
     */
    public void showCoverImage(String url, boolean show, ImageView.ScaleType scaleType) {
        if (!TextUtils.isEmpty(url)) {
            if (coverImage == null) {
                coverImage = new MTGPAsyncImageView(getContext());
                addView(coverImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                coverImage.setScaleType(scaleType);
            }
            showOverlay(show);
            coverImage.loadImage(url);
        }
    }

    /**
     * With show false the cover is not raised while the player reports playing or paused; with
     * show true it always is. If no player exists the check throws, the exception is swallowed,
     * and the cover is shown. The play icon and any showing overlays are lifted above the cover
     * again, auto-hide is cancelled, and the bar is shown.
     */
    public void showOverlay(boolean show) {
        if (coverImage != null) {
            try {
                if (!show && getVideoPlayer().isPlaying()) {
                    return;
                }
                // unless forced, keep the cover hidden while the video is playing or paused
                if (!show && getVideoPlayer().isPaused()) {
                    return;
                }

            } catch (Exception e) {
                e.getMessage();
            }
            coverImage.bringToFront();
            if (playIcon.getVisibility() == VISIBLE)
                playIcon.bringToFront();
            if (bufferLoadingController != null && bufferLoadingController.isShowing()) {
                bufferLoadingController.show(true);
            }
            if (errorUIController != null && errorUIController.isShowing()) {
                errorUIController.view.bringToFront();
            }

            cancelHideController();
            if (playerController != null) {
                playerController.show(false);
            }
            if (visibilityListener != null) {
                visibilityListener.onVisibleChanged(true);
            }
            coverImage.setVisibility(VISIBLE);
        }
    }

    public void setOnPlayerControllerVisibleChangedListener(OnPlayerControllerVisibleChangedListener listener) {
        visibilityListener = listener;
    }

    public void setBufferLoadingController(LoadingController controller) {
        this.bufferLoadingController = controller;
    }

    /**
     * Attaches the overlay on every call; a controller supplied by the host is reused rather than
     * replaced.
     */
    private void showBufferingLoading() {
        if (bufferLoadingController == null) {
            bufferLoadingController = new LoadingController();
        }
        bufferLoadingController.attachToLayout(MTGPVideoPlayerLayout.this);
    }

    private void hideBufferingLoading() {
        if (bufferLoadingController != null) {
            bufferLoadingController.release();
        }
    }

    /**
     * Keep-screen-on is a window flag, so both helpers act only when the context is an Activity
     * and do nothing otherwise.
     */
    private void clearKeepScreenOn() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void keepScreenOn() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * The base state is stored first, then each listed state adjusts keep-screen-on, the play
     * icon, the controller buttons, polling, danmu playback and the duration report. States not
     * listed, such as 1, change nothing here.
     */
    @Override
    protected void setState(int newState) {
        super.setState(newState);
        switch (newState) {
            case 0:
                keepScreenOn();
                playIcon.setVisibility(GONE);
                showBufferingLoading();
                if (errorUIController != null) {
                    errorUIController.release();
                }
                break;
            // State 2 starts the duration report and the polling loop, resumes danmus, and hides
            // the play icon and the buffering overlay.
            case 2:
                startDurationReport();
                keepScreenOn();
                if (isDanmuShown()) {
                    danmuView.resume();
                }
                if (playerController != null) {
                    playerController.showPauseButton(isFullScreen());
                }
                startProgressUpdates();
                playIcon.setVisibility(GONE);
                hideBufferingLoading();
                break;
            // State 3 ends the report, lets the screen sleep, pauses danmus and polling, shows the
            // play icon, and hides the bar after three seconds.
            case 3:
                stopDurationReport();
                clearKeepScreenOn();
                if (isDanmuShown()) {
                    danmuView.pause();
                }
                stopProgressUpdates();
                if (playerController != null) {
                    playerController.showPlayButton(isFullScreen());
                }
                hideBufferingLoading();
                playIcon.setVisibility(VISIBLE);
                scheduleHideController(3000);
                break;
            case 4:
                stopDurationReport();
                clearKeepScreenOn();
                playIcon.setVisibility(VISIBLE);
                if (playerController != null) {
                    playerController.showPlayButton(isFullScreen());
                }
                stopProgressUpdates();
                break;
            // State 5 hides the bar on the next loop pass, hides the play icon and clears the
            // danmus on screen.
            case 5:
                stopProgressUpdates();
                stopDurationReport();
                if (playerController != null) {
                    playerController.showPlayButton(isFullScreen());
                }
                clearKeepScreenOn();
                scheduleHideController(0);
                hideBufferingLoading();
                playIcon.setVisibility(GONE);
                if (hasDanmuView()) {
                    danmuView.clearDanmus();
                }
                break;
            case 6:
                stopProgressUpdates();
                break;
            case 7:
                stopDurationReport();
                if (playerController != null) {
                    playerController.showPlayButton(isFullScreen());
                }
                clearKeepScreenOn();
                break;
        }
    }

    public void setVideoPlayProgressListener(OnVideoPlayProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * The public field and its setter toggle the same flag.
     */
    public boolean touchableOutsideInPortrait = false;

    /**
     * when set to true, the view ignores its own touch events in portrait mode,
     * and touches outside of it can be forwarded via {@link #pauseOnOutsideTouch()}.
     */
    public void setVideoViewTouchableOutSideInPortraitMode(boolean touchable) {
        touchableOutsideInPortrait = touchable;
    }

    /**
     * @return true if the touch was handled by the video view.
     * you need to {@link #setVideoViewTouchableOutSideInPortraitMode(boolean)} to true in portrait first.
     */
    public boolean pauseOnOutsideTouch() {
        // A touch is forwarded as a tap only when the flag is on and the player reports playing or
        // paused; every other case returns false so the host can handle the touch.
        if (touchableOutsideInPortrait) {
            IMediaPlayer player = getVideoPlayer();
            if (player != null && (player.isPaused() || player.isPlaying())) {
                onSingleTap();
                return true;
            }
        }
        return false;
    }

    /**
     * In portrait with the flag on, returning false lets the touch pass to views beneath; full
     * screen always uses the base handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchableOutsideInPortrait && !isFullScreen()) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Assigned in the static block at the top of the class; it has no initializer here, because
     * one would run after that block and overwrite the value.
     */
    static int danmuJitterPx;

    /**
     * Skips the move when the child is already last in drawing order, since showOverlay and
     * setPlayerControllerUI bring views to front often.
     */
    @Override
    public void bringChildToFront(View child) {
        try {
            //ignore it if child is the last view
            if (child == getChildAt(getChildCount() - 1)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.bringChildToFront(child);
    }

    /**
     * set auto start after ready. default is true.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * Defaults to true; onPrepared reads it to decide whether to start playback.
     */
    private boolean autoStart = true;

    //start reporting play duration, means time length between play and pause
    void startDurationReport() {
        // The timed event starts only once; further calls before stopDurationReport do nothing.
        if (!durationReported) {
            durationReported = true;
            ReportManager.getUserBehaviorReportAgent().startEventWithProperties(getContext(), "VIDEO_PLAY_DURATION", buildReportProperties());
        }
    }

    /**
     * Reuses one builder, adding vid and url only when each is non-empty.
     */
    Properties buildReportProperties() {
        if (reportProperties == null) {
            reportProperties = new ReportManager.PropertiesBuilder();
        }
        if (!TextUtils.isEmpty(videoId)) {
            reportProperties.put("vid", videoId);
        }
        if (!TextUtils.isEmpty(videoUrl)) {
            reportProperties.put("url", videoUrl);
        }
        return reportProperties.build();
    }

    /**
     * Ends the event with properties built at this moment, so they carry the current id and URL.
     */
    void stopDurationReport() {
        if (durationReported) {
            ReportManager.getUserBehaviorReportAgent().endEventWithProperties(getContext(), "VIDEO_PLAY_DURATION", buildReportProperties());
            durationReported = false;
        }
    }

    public void setReportPropertiesBuilder(ReportManager.PropertiesBuilder propertiesBuilder) {
        this.reportProperties = propertiesBuilder;
    }

    /**
     * The controller handles back after the base class has.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (playerController != null) {
            playerController.back();
        }
    }

    /**
     * Empty hooks for subclasses, called after play and pause clicks and after full-screen
     * toggles.
     */
    protected void onPauseUi() {
    }

    protected void onPlayUi() {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height) {

    }

    /**
     * Looks for an hd entry other than the current definition when the network is fast. Example:
     * current sd in [sd, hd, shd] skips sd and switches to hd; current shd breaks at the first
     * other entry, so it never drops down.
     */
    private void switchToHdIfAvailable() {

        try {
            IMediaPlayer.Definition[] definitions = supportedDefinitions;
            final IMediaPlayer.Definition definition = currentDefinition;
            if (definitions != null && definition != null && NetworkUtil.isHighSpeedNetwork(getContext())) {
                for (final IMediaPlayer.Definition candidate : definitions) {
                    if (candidate.equals(definition)) {
                        continue;
                    } else if ("shd".equals(definition.name)) {
                        break;
                    } else if ("hd".equals(candidate.name)) {
                        // The switch is posted to the UI thread, and the loop stops after the
                        // first hd match.
                        ThreadPool.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switchDefinition(candidate);
                            }
                        });
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the latest lists; switchToHdIfAvailable reads them the next time onPrepared
     * auto-starts.
     */
    @Override
    public void onDefinitionsChanged(IMediaPlayer.Definition currentDefinition, IMediaPlayer.Definition... definitions) {
        this.currentDefinition = currentDefinition;
        this.supportedDefinitions = definitions;
    }

    protected void onExitFullScreenUi() {

    }

    protected void onEnterFullScreenUi()
 {

    }

}
