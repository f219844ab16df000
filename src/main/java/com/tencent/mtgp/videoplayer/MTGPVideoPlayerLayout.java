/*
 * Hosts video playback on top of VideoPlayerLayout and keeps its overlays in step with the player.
 * initPlayer registers the layout as the player's completion, error, info, seek and prepared
 * listener, and those callbacks move their view work onto the UI thread, where they drive the
 * loading view, error view, cover, play icon and controller. setState is the central switch: each
 * state code turns keep-screen-on, progress polling, danmu pause or resume, the controller's play
 * or pause button and play-duration reporting on or off. One Handler runs three jobs: progress
 * polling, controller auto-hide and gesture-overlay hide. Each method that schedules a job first
 * removes any pending copy of it. The last url or vid is stored so playDefault can restart that
 * source.
 */
package com.tencent.mtgp.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.videoplayer.base.DanmuView;
import com.tencent.mtgp.videoplayer.base.IMediaPlayer;
import com.tencent.mtgp.videoplayer.base.VideoPlayerLayout;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Random;

/**
 * a implementation of {@link VideoPlayerLayout}
 */
public class MTGPVideoPlayerLayout extends VideoPlayerLayout implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoPreparedListener {

    static {
        // Runs once when the class is loaded, so the player SDK is initialised with the
        // application context before any instance builds a player.
        TVK_SDKMgr.initSdk(ComponentContext.getAppContext(), "YOUR_TVK_SDK_KEY","");
    ;
    }


    /**
     * Created by loadCover and filling the whole layout; it stays null until a non-empty cover url
     * is given, which is why every use checks for null.
     */
    MTGPAsyncImageView coverView;
    /**
     * Starts as a default controller but setPlayerControllerUI can replace it or set it to null,
     * so every use checks for null.
     */
    MTGPVideoPlayerController controller = new MTGPVideoPlayerController();
    /**
     * Used by showLoading and hideLoading; showLoading creates one on first use if none was set
     * through setBufferLoadingController.
     */
    LoadingController bufferLoadingController;
    private VideoErrorUIController errorController;
    private OnVideoPlayProgressListener progressListener;
    private OnPlayerControllerVisibleChangedListener visibleChangedListener;
    /**
     * Centred play button added in initView; setState and onCompletion set its visibility, and
     * showCover keeps it above the cover while it is visible.
     */
    ImageView playIcon;
    /**
     * Passed to the base playVideo or playFile by playDefault; each setSource call overwrites it.
     */
    boolean autoPlay = true;

    /**
     * Created on the first volume or brightness gesture and set back to null by
     * hideGestureRunnable, so the next gesture after a hide builds a new overlay.
     */
    VideoViewGestureSlideUIEffectController gestureController;
    /**
     * All three Runnables below are posted through this one Handler, which is what lets
     * removeCallbacks on it cancel them.
     */
    private Handler handler = new Handler();
    /**
     * Polls the player once per second: it sends position and duration to the controller and the
     * progress listener, then passes the position to dispatchDanmu. It posts itself again only
     * while isPlaying is true, so polling stops by itself on pause, and setState restarts it when
     * playback resumes.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            IMediaPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null) {
                long current = videoPlayer.getCurrentPosition();
                long duration = videoPlayer.getDuration();
                if (controller != null) {
                    controller.onProgress(MTGPVideoPlayerLayout.this, current, duration);
                }

                if (progressListener != null) {
                    progressListener.onProgress(MTGPVideoPlayerLayout.this, current, duration);
                }
                dispatchDanmu(current);
                if (videoPlayer.isPlaying()) {
                    handler.postDelayed(progressRunnable, 1000);
                }
            }
        }
    };
    /**
     * Hides the controls with animation and reports false to the visibility listener; it is posted
     * 3000 ms after most interactions and with 0 ms on completion and in state 5.
     */
    Runnable hideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            if (controller != null) {
                controller.hideControls(true);
                if (visibleChangedListener != null) {
                    visibleChangedListener.onVisibleChanged(false);
                }
            }
        }
    };
    /**
     * Clearing the reference after hiding makes onVolumeChanged or onBrightnessChanged create a
     * new overlay on the next gesture.
     */
    Runnable hideGestureRunnable = new Runnable() {
        @Override
        public void run() {
            if (gestureController != null) {
                gestureController.hide();
                gestureController = null;
            }
        }
    };
    /**
     * playVideo stores the url with a null vid, and playFile stores the vid with a null url;
     * playDefault uses the url when it is non-empty and otherwise the vid.
     */
    String url;
    String vid;

    /**
     * Danmu waiting to be shown, each timed in the same unit as the player position; dispatchDanmu
     * removes entries once they are shown or passed, and seekTo and release clear the list.
     */
    List<VideoDanmu> danmuList = new ArrayList<>();
    /**
     * When true, onTouchEvent outside fullscreen still treats ACTION_UP as a tap but returns
     * false; it also enables toggleControllerIfOutside.
     */
    public boolean touchableOutsidePortrait = false;

    /**
     * onProgress arrives about once a second from progressRunnable, onSeek right after seekTo is
     * accepted, and onSeekComplete from the player callback on the UI thread.
     */
    public interface OnVideoPlayProgressListener {
        void onProgress(MTGPVideoPlayerLayout videoPlayerLayout, long current, long duration);

        void onSeek(MTGPVideoPlayerLayout videoPlayerLayout, long seekPosition);

        void onSeekComplete(MTGPVideoPlayerLayout videoPlayerLayout, long current);
    }

    /**
     * Receives false when auto-hide runs and the new visibility after each tap; showCover, and
     * taps made with no controller or no player, report true.
     */
    public interface OnPlayerControllerVisibleChangedListener {
        void onVisibleChanged(boolean show);
    }

    /**
     * time is the player position at which the text should appear; dispatchDanmu shows it when the
     * position is within 500 of it.
     */
    public static class VideoDanmu extends DanmuView.TextDanmu {
        public long time;
    }

    public MTGPVideoPlayerLayout(Context context) {
        super(context);
        initView();
    }

    public MTGPVideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MTGPVideoPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Shared by all three constructors. A tap on the play icon resumes when the player is paused
     * or in state 1 or 3, and sets resumeOnPrepared so a player that is still preparing starts
     * once it is ready; in every other case it starts a new play of the stored source.
     */
    private void initView() {
        setBackgroundColor(Color.BLACK);
        setEnableSlideGestures(true);

        playIcon = new ImageView(getContext());
        playIcon.setImageResource(R.drawable.ico_play);
        playIcon.setScaleType(ImageView.ScaleType.CENTER);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(playIcon, lp);

        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVideoPlayer() != null && (getVideoPlayer().isPaused() || getState() == 1 || getState() == 3)) {
                    setResumeOnPrepared(true);
                    start();
                } else
                    playDefault();
            }
        });
    }

    /**
     * Replays the source that was set last: a non-empty url is played with playVideo, and
     * otherwise the stored vid is passed as it is to playFile, both with the stored autoPlay flag.
     */
    void playDefault() {
        if (TextUtils.isEmpty(url))
            playFile(vid, autoPlay);
        else
            playVideo(url, autoPlay);
    }

    void startProgressUpdates() {
        //keep from adding the runnable more than once
        stopProgressUpdates();
        // post rather than postDelayed, so the first update runs on the next message-loop pass and
        // later ones follow every 1000 ms.
        handler.post(progressRunnable);
    }

    void stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
    }

    /**
     * Restarts the auto-hide timer. Any pending hide is replaced, so repeated interactions move
     * the hide to delay ms after the last one.
     */
    void hideControllerDelayed(long delay) {
        cancelHideController();
        handler.postDelayed(hideControllerRunnable, delay);
    }

    void cancelHideController() {
        handler.removeCallbacks(hideControllerRunnable);
    }

    /**
     * Moves due danmu from danmuList to the danmu view. An entry within 500 of the current
     * position is shown and removed, an entry further behind is dropped without being shown, and
     * later entries wait for a later tick. Example: at current 10000, entries at 9600 and 10400
     * are shown, 9000 is dropped and 11000 waits. Nothing is removed while danmu is hidden, so
     * those entries are dropped once shown again if they have fallen behind.
     */
    void dispatchDanmu(long current) {
        try {
            if (this.isDanmuShowing()) {
                // prepare list of danmu to show
                Iterator<VideoDanmu> iterator = danmuList.iterator();
                List<DanmuView.TextDanmu> showDanmuList = new ArrayList<>();
                while (iterator.hasNext()) {
                    VideoDanmu next = iterator.next();
                    if (Math.abs(current - next.time) < 500) {
                        showDanmuList.add(next);
                        iterator.remove();
                    } else if (next.time < current) {
                        iterator.remove();
                    }
                }
                danmuView.setContinuePlayOnHide(true);
                danmuView.addDanmus(showDanmuList);

                // When more than six arrive in one tick, each gets a random extra x of 0 to 100
                // dp; the offset is set on the same objects after addDanmus has received them.
                if (showDanmuList.size() > 6) {
                    //randomly offset each danmu when there are too many
                    Random random = new Random();
                    for (DanmuView.TextDanmu danmu : showDanmuList) {
                        danmu.x = danmu.x + random.nextFloat() * Tools.dpToPx(100, getContext());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set the play controller UI and bind its buttons
     */
    public void setPlayerControllerUI(MTGPVideoPlayerController controller) {
        // onVideoPrepared calls this each time with the current controller, so the same view is
        // removed here before attach and the button listeners are bound again.
        if (this.controller != null) {
            removeView(this.controller.view);
        }
        this.controller = controller;
        if (controller != null) {
            //attach to this video view
            this.controller.attach(this, true, false);
            this.controller.setGravity(Gravity.BOTTOM);
            if (this.controller.btnPlay != null) {
                this.controller.btnPlay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getVideoPlayer() == null) { // first play
                            playDefault();
                        } else {
                            if (getVideoPlayer().isPlaying()) { // is playing
                                stop();
                            } else {
                                int state = getState();
                                // These state codes replay the stored source from the start; any
                                // other state that is not playing calls start to resume.
                                if (state == 7 || state == 5 || state == -1 || state == 4 || state == 6) {
                                    // re play
                                    playDefault();
                                } else {
                                    start();
                                }
                            }
                        }
                    }
                });
            }

            if (this.controller.btnFullScrren != null) {
                // Both branches cast the layout's context to Activity, so this layout must be
                // hosted directly in an Activity for the fullscreen button to work.
                this.controller.btnFullScrren.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFullScreen()) {
                            exitFullScreen((Activity) getContext());
                        } else {
                            enterFullScreen((Activity) getContext());
                        }
                    }
                });
            }

            if (this.controller.seekBar != null) {
                this.controller.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Polling stops while the thumb is dragged, so progressRunnable does not
                        // move it back, and the controls stay visible until the drag ends.
                        stopProgressUpdates();
                        cancelHideController();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        hideControllerDelayed(3000);
                        // The seek bar counts whole seconds, since onVideoPrepared sets max to
                        // duration / 1000, so progress 42 seeks to 42000.
                        seekTo(seekBar.getProgress() * 1000);
                    }
                });
            }
            // Puts the controls above the cover and the play icon, then starts the 3000 ms
            // auto-hide.
            this.controller.view.bringToFront();
            hideControllerDelayed(3000);
        }
    }

    /**
     * handle single tap on video
     */
    @Override
    protected void onSingleTap() {
        // With both a controller and a player, a tap toggles the controls, and showing them also
        // restarts polling so the bar is current and starts auto-hide. If either is missing, the
        // listener is simply told the controls are visible.
        if (controller != null && getVideoPlayer() != null) {
            if (controller.isShown()) {
                controller.hideControls(true);
            } else {
                controller.show(true);
                startProgressUpdates();
                hideControllerDelayed(3000);
            }
            if (visibleChangedListener != null) {
                visibleChangedListener.onVisibleChanged(controller.isShown());
            }
        } else if (visibleChangedListener != null) {
            visibleChangedListener.onVisibleChanged(true);
        }
    }

    /**
     * Called during a slide-gesture seek: polling and auto-hide stop so the controller shows the
     * gesture's position instead of the player's position.
     */
    @Override
    protected void onSeekProgress(long currentPosition, long duration) {
        cancelHideController();
        stopProgressUpdates();
        if (controller != null && !controller.isShown()) {
            controller.show(true);
        }
        if (getVideoPlayer() != null && controller != null) {
            controller.onProgress(this, currentPosition, duration);
        }
    }

    /**
     * Callers create gestureController first. level runs from 0 to getLevelCount, and the overlay
     * hides 2000 ms after the last gesture because each call resets that timer.
     */
    private void showGestureEffect(boolean volumeOrBrightness, int level) {
        // check gesture effects
        if (volumeOrBrightness) {
            gestureController.showVolume(this);
        } else {
            gestureController.showBrightness(this);
        }
        gestureController.updateLevel(level);
        handler.removeCallbacks(hideGestureRunnable);
        handler.postDelayed(hideGestureRunnable, 2 * 1000);

    }

    @Override
    protected void onVolumeChanged(int progress, int max) {
        if (gestureController == null) {
            gestureController = new VideoViewGestureSlideUIEffectController();
        }
        // Scales volume to overlay levels with integer math; with 10 levels, progress 7 of max 15
        // gives 70 / 15 = 4. max must not be zero.
        showGestureEffect(true, gestureController.getLevelCount() * progress / max);
    }

    @Override
    protected void onBrightnessChanged(float progress, float max) {
        if (gestureController == null) {
            gestureController = new VideoViewGestureSlideUIEffectController();
        }
        // Float math, then truncation: progress 0.55 of max 1.0 with 10 levels gives 5.5, which
        // becomes level 5.
        showGestureEffect(false, (int) (gestureController.getLevelCount() * progress / max));
    }

    /**
     * View work runs inside runOnUiThread. Only buffering start and end change anything, and every
     * code returns false.
     */
    @Override
    public boolean onInfo(final IMediaPlayer mp, final int what, Object extra) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case TVK_IMediaPlayer.PLAYER_INFO_START_BUFFERING: // buffering started
                        showLoading();
                        break;
                    case TVK_IMediaPlayer.PLAYER_INFO_ENDOF_BUFFERING: // buffering ended
                        hideLoading();
                        break;
                }
            }
        });
        return false;
    }


    /**
     * Hides the loading view that seekTo showed, restarts auto-hide and reports the position read
     * inside the UI task.
     */
    @Override
    public void onSeekComplete(final IMediaPlayer mp) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                hideControllerDelayed(3000);
                if (progressListener != null) {
                    progressListener.onSeekComplete(MTGPVideoPlayerLayout.this, mp.getCurrentPosition());
                }
            }
        });
    }

    /**
     * Clears on-screen danmu, shows the play icon, hides the controls at once and shows the cover
     * unless the player still reports playing or paused.
     */
    @Override
    public void onCompletion(final IMediaPlayer mp) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasDanmuView()) {
                    danmuView.clearDanmus();
                }
                playIcon.setVisibility(VISIBLE);
                hideControllerDelayed(0);
                showCover(false);

            }
        });
    }

    public void setErrorUIController(VideoErrorUIController controller) {
        this.errorController = controller;
    }

    /**
     * Creates the error overlay on first use and passes the raw what and extra codes to it; every
     * error returns true.
     */
    @Override
    public boolean onError(final IMediaPlayer mp, final int what, final Object extra) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorController == null) {
                    errorController = new VideoErrorUIController();
                }
                errorController.showError(MTGPVideoPlayerLayout.this, what, extra);
            }
        });
        return true;
    }

    /**
     * Binds the controller again and sizes the seek bar in whole seconds, so a 95500 ms video
     * gives max 95. It then hides the cover and calls start only when resumeOnPrepared is set.
     */
    @Override
    public void onVideoPrepared(final IMediaPlayer mp) {
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setPlayerControllerUI(controller);
                if (controller != null) {
                    SeekBar seekBar = controller.seekBar;
                    if (seekBar != null) {
                        seekBar.setMax((int) (mp.getDuration() / 1000));
                        seekBar.setProgress((int) (mp.getCurrentPosition() / 1000));
                    }
                }
                if (coverView != null) {
                    coverView.setVisibility(GONE);
                }
                if (resumeOnPrepared)
                    start();
            }
        });
    }

    /**
     * After the base sets up the player, this layout registers as its listener for all five
     * callbacks, so a newly created player also reports here.
     */
    @Override
    protected void initPlayer(boolean create) {
        super.initPlayer(create);
        IMediaPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.setOnCompletionListener(this);
            videoPlayer.setOnErrorListener(this);
            videoPlayer.setOnVideoPreparedListener(this);
            videoPlayer.setOnSeekCompleteListener(this);
            videoPlayer.setOnInfoListener(this);
        }
    }

    /**
     * Only stores the source and does not start playback; a later playDefault or play-icon tap
     * uses it.
     */
    public void setSource(String url, String vid, boolean autoPlay) {
        this.url = url;
        this.vid = vid;
        this.autoPlay = autoPlay;
    }

    /**
     * Stores the url with vid cleared so it can be replayed, pauses current playback, then lets
     * the base load the new source.
     */
    @Override
    public void playVideo(String url, boolean autoPlay) {
        setSource(url, null, autoPlay);
        pause();
        super.playVideo(url, autoPlay);
    }

    @Override
    public void playFile(String vid, boolean autoPlay) {
        setSource(null, vid, autoPlay);
        pause();
        super.playFile(vid, autoPlay);
    }

    /**
     * In state 7 or 6 the stored source is loaded again before the seek. When the base accepts the
     * seek, loading shows until onSeekComplete, queued danmu are discarded and not reloaded here,
     * the controller gets the target and playback starts.
     */
    @Override
    public boolean seekTo(int seekDuration) {
        if (getState() == 7 || getState() == 6) {
            playDefault();
        }
        boolean result = super.seekTo(seekDuration);
        if (result) {
            //buffer loading
            showLoading();
            if (progressListener != null) {
                progressListener.onSeek(MTGPVideoPlayerLayout.this, seekDuration);
            }
            danmuList.clear();
            if (hasDanmuView()) {
                danmuView.clearDanmus();
            }
            if (controller != null) {
                controller.setPlayState(seekDuration);
            }
            start();
        }
        return result;
    }

    /**
     * Keeps the controller's fullscreen look in step; it casts the layout's own context to
     * Activity and does not use the argument.
     */
    @Override
    public void exitFullScreen(Activity activity) {
        super.exitFullScreen(activity);
        if (controller != null)
            controller.exitFullScreen((Activity) getContext());
    }

    /**
     * Landscape switches the controller to its fullscreen look and every other orientation
     * switches it back.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (controller != null)
                controller.enterFullScreen((Activity) getContext());
        } else {
            if (controller != null)
                controller.exitFullScreen((Activity) getContext());
        }
    }

    /**
     * Also drops queued danmu so a later source does not show them.
     */
    @Override
    public void release() {
        super.release();
        danmuList.clear();
    }

    /**
     * Always forces the cover, even over a video that is playing.
     */
    public void setCover(String url) {
        loadCover(url, true);
    }

    public MTGPVideoPlayerController getController() {
        return controller;
    }

    /**
     * A null or empty url does nothing. On first use a full-size, centre-cropped image view is
     * added, and refresh is passed to showCover as force.
     */
    public void loadCover(String url, boolean refresh) {
        if (!TextUtils.isEmpty(url)) {
            if (coverView == null) {
                coverView = new MTGPAsyncImageView(getContext());
                addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            showCover(refresh);
            coverView.loadImage(url);
        }
    }

    /**
     * show the cover; unless forced, not while the video is playing or paused
     */
    public void showCover(boolean force) {
        if (coverView != null) {
            if (!force) {
                // When there is no player, the call throws and the exception is caught here, so
                // the cover is still shown.
                try {
                    if (this.getVideoPlayer().isPlaying()) {
                        return;
                    }
                    if (this.getVideoPlayer().isPaused()) {
                        return;
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // Stacking order: cover above the video, then the play icon, the loading view and the
            // error view above the cover so they stay visible.
            coverView.bringToFront();
            if (playIcon.getVisibility() == VISIBLE) {
                playIcon.bringToFront(); // keep front.
            }
            if (bufferLoadingController != null && bufferLoadingController.isShown())
                bufferLoadingController.show(true);

            if (errorController != null && errorController.isShown())
                errorController.view.bringToFront();
            // The pending auto-hide is cancelled and the controls are shown without animation, so
            // they stay until something hides them.
            cancelHideController();
            if (controller != null) {
                controller.show(false);
            }

            if (visibleChangedListener != null) {
                visibleChangedListener.onVisibleChanged(true);
            }
            coverView.setVisibility(VISIBLE);
        }
    }

    public void setOnPlayerControllerVisibleChangedListener(OnPlayerControllerVisibleChangedListener visibleChangedListener) {
        this.visibleChangedListener = visibleChangedListener;
    }

    public void setVideoPlayProgressListener(OnVideoPlayProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setBufferLoadingController(LoadingController bufferLoadingController) {
        this.bufferLoadingController = bufferLoadingController;
    }

    /**
     * Creates the loading view on first use; setState, seekTo and onInfo call this.
     */
    private void showLoading() {
        if (bufferLoadingController == null) {
            bufferLoadingController = new LoadingController();
        }
        bufferLoadingController.show(MTGPVideoPlayerLayout.this);
    }

    private void hideLoading() {
        if (bufferLoadingController != null) {
            bufferLoadingController.hide();
        }
    }

    /**
     * Does nothing when the context is not an Activity.
     */
    private void releaseScreenOn() {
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
     * Runs after the base has stored the state, and only codes 0, 2, 3, 4, 5 and 7 act here. Each
     * of 3, 4, 5 and 7 ends the duration report and clears keep-screen-on; 2 starts the report,
     * keeps the screen on and starts polling.
     */
    @Override
    protected void setState(int state) {
        super.setState(state);
        switch (state) {
            // Shows loading, hides the play icon and any earlier error, and keeps the screen on.
            case 0:
                keepScreenOn();
                playIcon.setVisibility(GONE);
                showLoading();
                if (errorController != null) {
                    errorController.hide();
                }
                break;
            case 4:
                reportPlayEnd();
                releaseScreenOn();
                playIcon.setVisibility(VISIBLE);
                if (controller != null) {
                    controller.showPlayButton(isFullScreen());
                }
                stopProgressUpdates();
                break;
            case 2: // playing
                reportPlayStart();
                keepScreenOn();
                if (isDanmuShowing())
                    danmuView.resume();
                if (controller != null) {
                    controller.showPauseButton(isFullScreen());
                }
                startProgressUpdates();
                playIcon.setVisibility(GONE);
                hideLoading();
                break;
            // Pauses danmu and polling; the controls stay for 3000 ms and then hide.
            case 3: // paused
                reportPlayEnd();
                releaseScreenOn();
                if (isDanmuShowing())
                    danmuView.pause();
                stopProgressUpdates();
                if (controller != null) {
                    controller.showPlayButton(isFullScreen());
                }
                hideLoading();
                playIcon.setVisibility(VISIBLE);
                hideControllerDelayed(3000);
                break;
            case 7:
                reportPlayEnd();
                if (controller != null) {
                    controller.showPlayButton(isFullScreen());
                }
                releaseScreenOn();
                break;
            // Unlike state 4, this hides the controls and the play icon at once and clears danmu
            // on screen.
            case 5:
                reportPlayEnd();
                if (controller != null) {
                    controller.showPlayButton(isFullScreen());
                }
                releaseScreenOn();
                hideControllerDelayed(0);
                hideLoading();
                playIcon.setVisibility(GONE);
                if (hasDanmuView()) {
                    danmuView.clearDanmus();
                }
                break;
        }

    }

    /**
     * set touchable when video player layout show in phone's portrait mode
     */
    public void setVideoViewTouchableOutSideInPortraitMode(boolean touchable) {
        this.touchableOutsidePortrait = touchable;
    }

    /**
     * if layout touchable or return false and do nothing
     */
    public boolean toggleControllerIfOutside() {
        // Lets a host forward a tap made outside the view; it acts only when enabled and when the
        // player is playing or paused.
        boolean handled = false;
        if (touchableOutsidePortrait && getVideoPlayer() != null && (this.getVideoPlayer().isPaused() || this.getVideoPlayer().isPlaying())) {
            onSingleTap();
            handled = true;
        }
        return handled;
    }

    /**
     * Outside fullscreen the base gesture handling is skipped and ACTION_UP counts as a tap; the
     * result is true unless touchableOutsidePortrait is set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        if (!isFullScreen()) {
            //handle single tap event to show or hide controller
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onSingleTap();
            }
            if (touchableOutsidePortrait) {
                result = false;
            }
        } else {
            result = super.onTouchEvent(event);
        }
        return result;
    }

    /**
     * Skips the base call when the child is already the last one, and so already drawn on top;
     * getChildAt returns null when the layout has no children, and the comparison then fails.
     */
    @Override
    public void bringChildToFront(View child) {
        //optimize, not bring to front if already top view
        try {
            if (child == getChildAt(getChildCount() - 1)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ;
        super.bringChildToFront(child);
    }

    /**
     * Defaults to true; initView's icon click sets it true again, and nothing in this class sets
     * it false.
     */
    private boolean resumeOnPrepared = true;

    public void setResumeOnPrepared(boolean resumeOnPrepared) {
        this.resumeOnPrepared = resumeOnPrepared;
    }

    /**
     * Pairs start and end events: a second state 2 does not start another event, and an end is
     * sent only after a start.
     */
    boolean reportStarted;
    ReportManager.PropertiesBuilder reportBuilder;

    void reportPlayStart() {
        if (!reportStarted) {
            reportStarted = true;
            ReportManager.getUserBehaviorReportAgent().startEventWithProperties(getContext(), "VIDEO_PLAY_DURATION", buildReportProperties());
        }
    }

    /**
     * The builder is reused across calls and nothing here removes keys, so a url put for an
     * earlier source stays in it.
     */
    Properties buildReportProperties() {
        if (reportBuilder == null) {
            reportBuilder = new ReportManager.PropertiesBuilder();
        }
        if (!TextUtils.isEmpty(vid))
            reportBuilder.put("vid", vid);
        if (!TextUtils.isEmpty(url))
            reportBuilder.put("url", url);

        return reportBuilder.build();
    }

    void reportPlayEnd() {
        if (reportStarted) {
            ReportManager.getUserBehaviorReportAgent().endEventWithProperties(getContext(), "VIDEO_PLAY_DURATION", buildReportProperties());
            reportStarted = false;
        }
    }

    /**
     * Replaces the builder that would otherwise be created on first use; vid and url are still
     * added on each build.
     */
    public void setReportPropertiesBuilder(ReportManager.PropertiesBuilder builder) {
        this.reportBuilder = builder;
    }

    /**
     * Notifies the controller after the base back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (controller != null) {
            controller.onExitClick();
        }
    }
}
