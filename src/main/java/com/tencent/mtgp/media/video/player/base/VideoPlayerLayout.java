/*
 * Hosts a media player in a FrameLayout. The first play or playLive creates either a system player
 * or a TXMediaPlayer and adds its view at index 0; later calls reuse that player. Playback is
 * tracked as an int from -1 to 7: the control methods set 0 (source given), 2 (start), 3 (pause),
 * 4 (stop), 5 (empty source) and 6 (release), while player callbacks post 1 (prepared), 5 (error)
 * and 7 (completed) through a Handler. In slide mode, touch gestures seek or change brightness and
 * music volume. Full-screen mode saves and later restores size, position, orientation and the
 * fullscreen window flag.
 */
package com.tencent.mtgp.media.video.player.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.tencent.bible.utils.log.DLog;

import java.util.ArrayList;

/**
 * 使用这个容器，可以组件化使用播放器，可播放textureView的直播流/vid的点播/url的视频
 */
public class VideoPlayerLayout extends FrameLayout {

    /**
     * Created lazily by initMediaPlayer and never cleared, not even by release.
     */
    private AbsMediePlayer mediaPlayer;

    boolean pendingFlag = false;

    /**
     * Read only when the player is created, so it must be set before the first play.
     */
    boolean useSystemPlayer = false;

    /**
     * Set by enterFullScreen and cleared by exitFullScreen; onMeasure reads it to force the
     * height.
     */
    protected boolean fullScreen = false;
    /**
     * Never changed in this class, so enterFullScreen requests landscape only when the video is at
     * least as wide as it is tall.
     */
    private boolean autoRotate = true;

    /**
     * Saved by enterFullScreen and restored by exitFullScreen; savedWindowFlags holds only the
     * FLAG_FULLSCREEN bit.
     */
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private int savedWindowFlags;
    private int savedWidth;
    private int savedHeight;
    private float savedX, savedY;

    /**
     * -1 before any playback; setState checks the range.
     */
    private int state = -1;
    private OnVideoPlayStateChangedListener playStateListener;
    private OnMuteChangeedListener muteListener;

    protected DanmuView danmuView;

    public VideoPlayerLayout(Context context) {
        super(context);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置是否是直播模式，默认点播模式，注意设置模式务必要在play之前
     */
    boolean liveMode;

    /**
     * Passed to setTextureMode when a TXMediaPlayer is created; changing it afterwards does not
     * affect an existing player.
     */
    public void setLivePlay(boolean liveMode) {
        this.liveMode = liveMode;
    }

    /** 指定使用系统播放器 */
    public VideoPlayerLayout setUseSystemPlayer(boolean useSystemPlayer) {
        this.useSystemPlayer = useSystemPlayer;
        return this;
    }

    /** 初始化播放器，参数为是否为滚动视图，主要用于ListView或RecyclerView中放播放器的场景 */
    protected void initMediaPlayer(final boolean scrollMode) {
        // A later play on the same layout only rebinds the video view of an existing
        // TXMediaPlayer. The scrollMode and player kind chosen the first time stay in force.
        if (mediaPlayer != null) {
            if (mediaPlayer instanceof TXMediaPlayer) {
                ((TXMediaPlayer) mediaPlayer).refreshVideoView();
            }
        } else {
            // Each player event becomes a message whose what is the new state. setState therefore
            // runs on this layout's handler, not on the thread that raised the event.
            PlayerCallback callback = new PlayerCallback() {
                @Override
                public void onError() {
                    stateHandler.sendEmptyMessage(5);
                }

                @Override
                public void onCompletion() {
                    stateHandler.sendEmptyMessage(7);
                }

                @Override
                public void onPrepared() {
                    stateHandler.sendEmptyMessage(1);
                }
            };
            if (useSystemPlayer) {
                mediaPlayer = new SystemMediaPlayer(getContext(), scrollMode, callback);
            } else {
                mediaPlayer = new TXMediaPlayer(getContext(), scrollMode, callback);
                // Only the TVK player gets the live flag; the system player is created without it.
                mediaPlayer.setTextureMode(liveMode);
            }
            mediaPlayer.initPlayer();
            View videoView = mediaPlayer.getView();
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // Index 0 keeps the video beneath any other children of the container.
            addView(videoView, 0, layoutParams);
            if (mediaPlayer instanceof TXMediaPlayer) {
                ((TXMediaPlayer) mediaPlayer).setOnBackListener(new TXMediaPlayer.OnBackListener() {
                    @Override
                    public void onBack() {
                        onBackPressed();
                    }
                });
                /**
                 * 播放完成后隐藏SDK自带的控制器视图
                 */
                ((ViewGroup) videoView).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Added children are checked only while the state is 7 (completed). A
                        // child whose class is in the SDK controller package is shrunk to 1x1 and
                        // made fully transparent. Exceptions, such as a class with no package, are
                        // caught and printed.
                        if (getState() == 7) {
                            try {
                                String pkgName = child.getClass().getPackage().getName();
                                if("com.tencent.qqlive.mediaplayer.uicontroller".equals(pkgName)){
                                    if (child.getLayoutParams() != null) {
                                        ViewGroup.LayoutParams params = child.getLayoutParams();
                                        params.height = 1;
                                        params.width = 1;
                                    }
                                    child.setAlpha(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                });
                // A definition listener set before creation is applied here, and only to the TVK
                // player.
                if (definitionListener != null) {
                    mediaPlayer.setOnVideoDefinitionListener(definitionListener);
                }
            }
        }
    }

    /**
     * Off by default; enterFullScreen turns it on and exitFullScreen turns it off.
     */
    boolean slideGesturesEnabled;
    /**
     * Stored mute flag; start applies it to the player again after each start.
     */
    boolean muted;

    public void setEnableSlideGestures(boolean enabled) {
        slideGesturesEnabled = enabled;
    }

    /**
     * Touch state for one gesture from DOWN to UP. adjustingVolume and adjustingBrightness lock
     * the gesture to that kind until UP. seekTarget holds the previewed position, which is applied
     * on UP.
     */
    float touchStartX, touchStartY;
    boolean seeking;
    boolean tapPending;
    boolean adjustingVolume;
    boolean adjustingBrightness;
    long seekTarget;
    float lastBrightnessYOffset;
    int startVolume;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without slide gestures, any UP counts as a tap. Either way the method consumes every
        // event by returning true.
        if (!slideGesturesEnabled) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onSingleTap();
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Stops parents such as scrolling lists from taking over the gesture until UP.
                    requestDisallowInterceptTouchEvent(true);
                    touchStartX = event.getRawX();
                    touchStartY = event.getRawY();
                    tapPending = true;
                    break;
                }
                case MotionEvent.ACTION_UP:
                    requestDisallowInterceptTouchEvent(false);
                    adjustingVolume = false;
                    adjustingBrightness = false;
                    // A seek is applied only once, on UP, with the last previewed target. A
                    // gesture that already seeked or adjusted something no longer counts as a tap.
                    if (seeking) {
                        seeking = false;
                        seekTo((int) seekTarget);
                    } else if (tapPending) {
                        onSingleTap();
                    }
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float xOffset = event.getRawX() - touchStartX;
                    float yOffset = event.getRawY() - touchStartY;
                    // A move is ignored if it is under 10 pixels on either axis. A gesture
                    // therefore begins only once it is at least 10 pixels away from DOWN in both
                    // directions.
                    if (Math.abs(xOffset) < 10 || Math.abs(yOffset) < 10) {
                        break;
                    }
                    try {
                        IMediaPlayer player = getVideoPlayer();
                        // A horizontal move (x dominates) previews a seek, and once seeking the
                        // gesture stays a seek even if y later dominates. Example: width 1080,
                        // duration 60000 ms and xOffset 540 give an offset of 30000, which is
                        // added to the current position and clamped to 0..duration.
                        if (!adjustingVolume && !adjustingBrightness && (Math.abs(xOffset) > Math.abs(yOffset) || seeking)) {
                            tapPending = false;
                            long duration = player.getDuration();
                            int offset = (int) (xOffset / getWidth() * duration);
                            long current = player.getCurrentPosition();
                            long position = Math.max(0, Math.min(duration, current + offset));
                            seeking = true;
                            seekTarget = position;
                            onSeekProgress(position, duration);
                        } else if (Math.abs(yOffset) > Math.abs(xOffset)) {
                            tapPending = false;
                            // The right half adjusts brightness; the left half, or any swipe after
                            // volume adjustment has begun, adjusts volume. touchStartX is a raw
                            // screen coordinate and is compared here with this view's x.
                            boolean isLeft = touchStartX < getX() + getWidth() / 2;
                            if (!isLeft && !adjustingVolume) {
                                tapPending = false;
                                if (!adjustingBrightness) {
                                    adjustingBrightness = true;
                                    lastBrightnessYOffset = 0;
                                }
                                // The context must be an Activity; otherwise the cast fails and
                                // the exception is caught below.
                                Activity activity = (Activity) getContext();
                                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                                float brightness = lp.screenBrightness;
                                if (brightness < 0) {
                                    brightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
                                }
                                int max = 1;
                                float percent = 0.2f * max;
                                // Only the change since the previous move is used, because
                                // lastBrightnessYOffset is updated on every move; moving upward
                                // gives a positive value.
                                float current = -(yOffset - lastBrightnessYOffset) / getHeight();
                                lastBrightnessYOffset = yOffset;
                                // A swipe up the full height adds 0.2, clamped to 0.1..1. Example:
                                // 0.5 with -540 of 1080 gives 0.6. The window default of -1 starts
                                // from the system brightness.
                                brightness = Math.max(0.1f, Math.min(1, brightness + current * percent));
                                lp.screenBrightness = brightness;
                                activity.getWindow().setAttributes(lp);
                                onBrightnessChanged(brightness, max);
                            } else {
                                AudioManager audiomanage = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                                // The starting volume is captured once per gesture. Each move then
                                // sets the volume from that start plus the whole offset since
                                // DOWN, rather than adding step by step.
                                if (!adjustingVolume) {
                                    adjustingVolume = true;
                                    startVolume = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
                                }
                                int max = audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                                float percent = 0.4f * max;
                                // A full-height swipe equals 40% of max. Example: max 15 and
                                // half-height up adds 3 steps to the volume the swipe started at.
                                int volume = (int) (-yOffset / getHeight() * percent) + startVolume;
                                audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                                // Changing the volume by gesture also unmutes the player.
                                setMute(false);
                                onVolumeChanged(volume, max);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Hooks for subclasses. The gesture code calls these after applying each change, and calls
     * onSingleTap on a tap.
     */
    protected void onVolumeChanged(int progress, int max) {
        // Override It
    }

    protected void onBrightnessChanged(float progress, float max) {
        // Override It
    }

    protected void onSeekProgress(long positon, long max) {
        // Override It
    }

    protected void onSingleTap() {
        // Override It
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** 横屏播放，立即生效 */
    public void enterFullScreen(final Activity activity) {
        // Does nothing when already in full screen, or when the activity is null or finishing.
        if (!fullScreen && activity != null && !activity.isFinishing()) {
            setEnableSlideGestures(true);
            savedX = getX();
            savedY = getY();
            fullScreen = true;
            ViewGroup.LayoutParams params = getLayoutParams();
            savedOrientation = activity.getRequestedOrientation();
            boolean orientationChanged = false;
            DLog.debug("VideoPlayerLayout", "enterFullScreen video size:" + getVideoWidth() + ", " + getVideoHeight() + ")");
            // A size of zero before the video is known counts as wide (0 >= 0), so landscape is
            // requested in that case.
            if (!autoRotate || getVideoWidth() >= getVideoHeight()) {
                orientationChanged = activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // Remembers whether the window was already full screen, so that exitFullScreen clears
            // the flag only if this method set it.
            savedWindowFlags = (attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (savedWindowFlags == 0) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attributes);
            }
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // The current size and position are saved before the layout params switch to
            // MATCH_PARENT and the view moves to 0,0.
            savedHeight = getHeight();
            savedWidth = getWidth();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
            setX(0);
            setY(0);
            // 方向改变时由onConfigurationChanged通知
            if (!orientationChanged) {
                notifyFullScreenChanged();
            }
        }
    }

    /** 退出横屏播放，立即生效 */
    public void exitFullScreen(Activity activity) {
        if (fullScreen && activity != null && !activity.isFinishing()) {
            setEnableSlideGestures(false);
            fullScreen = false;
            // Read before the orientation is restored. If the activity already requests portrait,
            // no configuration change is expected, so listeners are notified here; otherwise
            // onConfigurationChanged notifies them.
            boolean portrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            activity.setRequestedOrientation(savedOrientation);
            // savedWindowFlags of 0 means enterFullScreen added FLAG_FULLSCREEN, so it is removed
            // again.
            if (savedWindowFlags == 0) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attributes);
            }
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = savedHeight;
            params.width = savedWidth;
            setX(savedX);
            setY(savedY);
            setLayoutParams(params);
            if (portrait) {
                notifyFullScreenChanged();
            }
        }
    }

    /**
     * State 6 is set before the player is released, and the danmu view is removed. The player
     * object is kept, so a later play reuses it.
     */
    public void release() {
        if (mediaPlayer != null) {
            if (mediaPlayer instanceof TXMediaPlayer) {
                ((TXMediaPlayer) mediaPlayer).resetView();
            }
            setState(6);
            mediaPlayer.release();
            removeDanmuView();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            setState(4);
            mediaPlayer.stop();
        }
    }

    /**
     * 开始播放或者继续播放
     */
    public boolean start() {
        boolean result = false;
        if (mediaPlayer != null) {
            // State 2 is set before starting, and the stored mute flag is applied again after
            // start.
            setState(2);
            mediaPlayer.start();
            setMute(muted);
            result = true;
        }
        return result;
    }

    /**
     * 暂停播放
     */
    public boolean pause() {
        if (mediaPlayer != null) {
            int state = getState();
            // Pausing is refused after completion (7), error (5) or release (6); the method then
            // returns false.
            if (state != 7 && state != 5 && state != 6) {
                setState(3);
                mediaPlayer.pause();
                return true;
            }
        }
        return false;
    }

    /**
     * 设置播放位置
     */
    public boolean seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
            return true;
        } else {
            return false;
        }
    }

    public boolean hasDanmuView() {
        return danmuView != null;
    }

    public DanmuView getDanmuView() {
        return danmuView;
    }

    public boolean isDanmuShown() {
        return hasDanmuView() ? danmuView.isShown() : false;
    }

    public void removeDanmuView() {
        if (danmuView != null) {
            danmuView.disable();
            removeView(danmuView);
        }
        danmuView = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In full screen, the measured height is raised to at least the display height.
        if (isFullScreen() && getMeasuredHeight() < getResources().getDisplayMetrics().heightPixels) {
            setMeasuredDimension(getMeasuredWidth(), getResources().getDisplayMetrics().heightPixels);
        }
    }

    /**
     * @param source     直接url连接播放
     * @param scrollMode 是否为滚动视图
     */
    public void play(String source, boolean scrollMode) {
        // An empty or null source sets error state 5 and opens nothing. Otherwise the URL goes to
        // the player with vodType false and the state becomes 0.
        initMediaPlayer(scrollMode);
        if (TextUtils.isEmpty(source)) {
            setState(5);
        } else {
            mediaPlayer.setDataSource(source, false);
            setState(0);
        }
    }

    /**
     * @param source     按vid播放
     * @param scrollMode 是否为滚动视图
     */
    public void playLive(String source, boolean scrollMode) {
        // Opening by id works only with a TXMediaPlayer. With the system player the state still
        // becomes 0, but nothing is opened.
        initMediaPlayer(scrollMode);
        if (TextUtils.isEmpty(source)) {
            setState(5);
        } else {
            setState(0);
            if (mediaPlayer instanceof TXMediaPlayer) {
                ((TXMediaPlayer) mediaPlayer).openVideo(getContext(), source);
            }
        }
    }

    public IMediaPlayer getVideoPlayer() {
        return mediaPlayer;
    }

    /**
     * 播放状态，取值范围为-1到7
     */
    public int getState() {
        return state;
    }

    /**
     * 播放状态，取值范围为-1到7
     */
    protected void setState(int newState) {
        // Values outside -1..7 throw. The listener is called on every call, even when the state
        // did not change.
        if (newState < -1 || newState > 7) {
            throw new RuntimeException("播放器新的状态不对");
        }
        this.state = newState;
        if (playStateListener != null) {
            playStateListener.onStateChanged(this, this.state);
        }
    }

    public void setVideoPlayStateChangedListener(OnVideoPlayStateChangedListener listener) {
        this.playStateListener = listener;
    }

    public interface OnVideoPlayStateChangedListener {
        void onStateChanged(VideoPlayerLayout layout, int newState);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Any configuration change, not only rotation, notifies the full-screen listeners with the
        // current flag.
        super.onConfigurationChanged(newConfig);
        notifyFullScreenChanged();
    }

    private void notifyFullScreenChanged() {
        for (OnVideoViewFullScreenChangedListener lis : fullScreenListeners) {
            if (lis != null) {
                lis.onFullScreenChanged(fullScreen);
            }
        }
    }

    /**
     * Kept free of null and of duplicates by addFullScreenListener.
     */
    private ArrayList<OnVideoViewFullScreenChangedListener> fullScreenListeners = new ArrayList<>();

    /** 监听全屏与非全屏状态切换 */
    public interface OnVideoViewFullScreenChangedListener {
        void onFullScreenChanged(boolean fullScreen);
    }

    public void addFullScreenListener(OnVideoViewFullScreenChangedListener listener) {
        if (listener != null && !fullScreenListeners.contains(listener)) {
            fullScreenListeners.add(listener);
        }
    }

    public void removeFullScreenListener(OnVideoViewFullScreenChangedListener listener) {
        if (listener != null) {
            fullScreenListeners.remove(listener);
        }
    }

    /**
     * Called through the TXMediaPlayer back listener for the SDK's full-screen back click; left
     * empty here for subclasses.
     */
    public void onBackPressed() {
        // over to override
    }

    /**
     * Exceptions from the player, such as a null def reaching TXMediaPlayer.setDefinition, are
     * caught and printed.
     */
    public void switchDefinition(IMediaPlayer.Definition def) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setDefinition(def);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept so that initMediaPlayer can apply it to a player created later.
     */
    IMediaPlayer.OnVideoDefinitionListener definitionListener;

    public void setOnVideoDefinitionListener(IMediaPlayer.OnVideoDefinitionListener listener) {
        definitionListener = listener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnVideoDefinitionListener(listener);
        }
    }

    public void setMute(boolean enable) {
        // The listener is told only when the value actually changes.
        if (muted != enable && getOnMuteChangeedListener() != null) {
            getOnMuteChangeedListener().onMuteChanged(enable);
        }
        muted = enable;
        // Only a TVK player's output is muted; with the system player, only the flag is stored.
        if (mediaPlayer != null && mediaPlayer instanceof TXMediaPlayer && ((TXMediaPlayer) mediaPlayer).player != null) {
            ((TXMediaPlayer) mediaPlayer).player.setOutputMute(enable);
        }
    }

    public void setOnMuteChangeedListener(OnMuteChangeedListener muteListener) {
        this.muteListener = muteListener;
    }

    public OnMuteChangeedListener getOnMuteChangeedListener() {
        return muteListener;
    }

    /**
     * Returns the SDK's own mute state when a TVK player exists, and the stored flag otherwise.
     */
    public boolean isMuted() {
        if (mediaPlayer == null) {
            return muted;
        } else if (mediaPlayer instanceof TXMediaPlayer && ((TXMediaPlayer) mediaPlayer).player != null) {
            return ((TXMediaPlayer) mediaPlayer).player.getOutputMute();
        }
        return muted;
    }

    public interface OnMuteChangeedListener {
        void onMuteChanged(boolean mute);
    }

    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that
     * constructs the layout. Each message's what is taken as the new state.
     */
    Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setState(msg.what);
        }
    };

    /**
     * Implemented in initMediaPlayer, where the three events map to states 5, 7 and 1.
     */
    interface PlayerCallback {
        void onError();

        void onCompletion();

        void onPrepared();
    }
}
