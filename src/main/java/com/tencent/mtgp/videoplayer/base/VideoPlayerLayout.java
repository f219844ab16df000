/*
 * A FrameLayout that creates one TXMediaPlayer on first use, places the player's view beneath its
 * other children, and forwards start, pause, seek and release to that player. It tracks an integer
 * play state from -1 to 7 and reports every change to a listener. Player callbacks post their
 * state codes through a Handler, while the public control methods set the state directly. In
 * full-screen mode with slide gestures enabled, a horizontal drag seeks, a vertical drag on the
 * right half changes window brightness and one on the left half changes music volume. playVideo or
 * playFile must run first, because the control methods do nothing while no player exists.
 */
package com.tencent.mtgp.videoplayer.base;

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

/** video 容器 view，包含一个播放器{@link AbsMediePlayer} */
public class VideoPlayerLayout extends FrameLayout {

    /** 竖屏状态下缓存窗口的宽 */
    private int savedWidth;
    /** 竖屏状态下缓存窗口的高 */
    private int savedHeight;
    /** 播放器 */
    private AbsMediePlayer mediaPlayer;
    /** 弹幕 View */
    protected DanmuView danmuView;
    /** play/pause/completed */
    private int state = -1;
    private OnVideoPlayStateChangedListener playStateListener;
    private OnVideoViewFullScreenChangedListener fullScreenListener;


    public interface OnVideoViewFullScreenChangedListener {
        public void onFullScreenChanged(boolean isFullscreen);
    }

    /**
     * Created without a Looper, so it binds to the thread that constructs this view. Player
     * callbacks post their codes here, so setState and the state listener run on that thread
     * whatever thread the player calls back on.
     */
    Handler stateHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setState(msg.what);
        }
    };

    interface PlayerCallback {
        /**
         * 开始播放回调
         */
        public void onStarted();
        /**
         * 播放完毕回调
         */
        public void onCompleted();
        /**
         * 预播放回调
         */
        public void onPreparing();
    }


    public void setVideoViewFullScreenChangedListener(OnVideoViewFullScreenChangedListener listener) {
        this.fullScreenListener = listener;
    }

    public interface OnVideoPlayStateChangedListener {
        /***
         * videoView 播放状态改变
         */
        void onStateChanged(VideoPlayerLayout videoView, int newState);
    }

    public VideoPlayerLayout(Context context) {
        super(context);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Read only when the player is first created, so changing it later does not affect an existing
     * player.
     */
    boolean livePlay;
    public void setLivePlay(boolean live){

        livePlay = live;
    }

    protected void initPlayer(boolean isUseLiveMode) {
        // The player is created only once: a later call refreshes the TXMediaPlayer view and
        // ignores isUseLiveMode.
        if(mediaPlayer != null){
            if(mediaPlayer instanceof TXMediaPlayer){
                ((TXMediaPlayer)mediaPlayer).refreshPlayerView();
            }
            return;
        }
        // The callbacks post fixed state codes: onPreparing posts 1, onStarted 5 and onCompleted
        // 7.
        PlayerCallback callback = new PlayerCallback() {

            @Override
            public void onStarted() {
                stateHandler.sendEmptyMessage(5);
            }

            @Override
            public void onCompleted() {
                stateHandler.sendEmptyMessage(7);
            }

            @Override
            public void onPreparing() {
                stateHandler.sendEmptyMessage(1);
            }
        };
        mediaPlayer = new TXMediaPlayer(getContext(), isUseLiveMode, callback);
        mediaPlayer.setFullScreen(livePlay);
        mediaPlayer.createPlayer();
        final View videoView = mediaPlayer.getView();
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Index 0 puts the video surface beneath every child already added, so those children are
        // drawn over it.
        this.addView(videoView, 0, params);
        //添加VideoPlayerLayout退出回调
        if(mediaPlayer instanceof TXMediaPlayer) {
            ((TXMediaPlayer) mediaPlayer).setOnBackListener(new TXMediaPlayer.OnBackListener() {
                @Override
                public void onBackFromFullScreen() {
                    // A back action from the player's full-screen UI is sent to the overridable
                    // onBackPressed hook.
                    onBackPressed();
                }
            });
        }


    }

    boolean ready = false;

    boolean slideGesturesEnabled;

    public void setEnableSlideGestures(boolean enabled){
        slideGesturesEnabled = enabled;
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN; each move is measured from here, not from
     * the previous move.
     */
    float touchDownX, touchDownY;
    /**
     * At most one of these drives a drag: once one is set, later moves keep that mode until
     * ACTION_UP clears all three.
     */
    boolean adjustingVolume, adjustingBrightness, seeking;
    /**
     * Target of the current horizontal drag, clamped to [0, duration], and applied through seekTo
     * only when the finger lifts.
     */
    long seekPosition;
    /**
     * Brightness and volume at the moment the vertical drag began; each move offsets from these,
     * not from the last value applied.
     */
    float startBrightness;
    int startVolume;
    /**
     * True from ACTION_DOWN until a drag mode starts; a lift while it is still true counts as a
     * single tap.
     */
    boolean tapPending;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Outside full-screen, or with gestures disabled, FrameLayout handles the event as usual.
        if(!fullScreen || !slideGesturesEnabled) {
            return super.onTouchEvent(ev);
        }

        int action = ev.getAction() ;

        switch(action){
            case MotionEvent.ACTION_DOWN:
                // Stops parent views from intercepting the drag; ACTION_UP allows interception
                // again.
                requestDisallowInterceptTouchEvent(true);
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                tapPending = true;
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                adjustingVolume = false;
                adjustingBrightness = false;
                // A seek drag ends with one seekTo to the final clamped position, and a tap is
                // reported only when no drag mode started.
                if(seeking){
                    seeking = false;
                    seekTo((int)seekPosition);
                } else if(tapPending){
                    onSingleTap();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - touchDownX;
                float dy = ev.getRawY() - touchDownY;
                // A move is ignored until the finger has travelled 10 pixels on both axes, so
                // small jitter neither starts a mode nor cancels a tap.
                if(Math.abs(dx) < 10 || Math.abs(dy) < 10){
                    return true;
                }

                try {
                    final IMediaPlayer videoPlayer = getVideoPlayer();

                    // Seeking is chosen when the drag is more horizontal than vertical, and it
                    // continues once started even if the finger then moves vertically.
                    if(!adjustingVolume && !adjustingBrightness && (Math.abs(dx) > Math.abs(dy) || seeking)){
                        tapPending = false;
                        long duration = videoPlayer.getDuration();
                        long pos = videoPlayer.getCurrentPosition();
                        // Example: a 540-pixel drag across a 1080-pixel-wide view at position
                        // 10000 of 60000 gives 10000 + 0.5 × 60000 = 40000. The position is read
                        // again on every move.
                        seekPosition = pos + (int)(dx / getWidth() * duration);
                        seekPosition = Math.min(duration, seekPosition);
                        seekPosition = Math.max(0, seekPosition);
                        seeking = true;
                        onSeekProgress(seekPosition, duration);
                        return true;
                    }
                    if(Math.abs(dy) > Math.abs(dx)){
                        tapPending = false;
                        // 右半屏调节亮度，左半屏调节音量
                        if(!(touchDownX < getX() + getWidth() /2) && !adjustingVolume) {
                            tapPending = false;
                            // The context must be an Activity; otherwise the cast throws and the
                            // catch below handles it.
                            Activity activity = (Activity) getContext();
                            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                            if(!adjustingBrightness){
                                startBrightness = layoutParams.screenBrightness;
                                // A negative window brightness means the window follows the system
                                // setting. The start value is then read from the system brightness
                                // (0 to 255, default 128) and scaled to 0..1.
                                if(startBrightness < 0){
                                    startBrightness = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128) / 255f;
                                }
                            }
                            adjustingBrightness = true;
                            float brightness = startBrightness;
                            // A full-height upward drag adds 0.2. Example: starting at 0.5 and
                            // dragging up half the height gives 0.6. The result is then clamped to
                            // [0.1, 1].
                            brightness += (-dy / (float) getHeight()) * 0.2f * 1;
                            brightness = Math.max(0.1f, Math.min(1f, brightness));
                            // The attributes object is changed and then passed back through
                            // setAttributes, which is what applies the change to the window.
                            activity.getWindow().getAttributes().screenBrightness = brightness;
                            activity.getWindow().setAttributes(activity.getWindow().getAttributes());
                            onBrightnessChanged(brightness, 1);
                        }else {
                            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                            int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            if(!adjustingVolume){
                                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                            adjustingVolume = true;
                            int curVol =  startVolume;
                            // A full-height upward drag adds 40% of the maximum volume, applied
                            // to the volume at the start of the drag; the result is not clamped
                            // here.
                            curVol += (int) ((-dy / getHeight() * 0.4f) * maxVol);
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVol, 0);
                            onVolumeChanged(curVol, maxVol);
                        }
                    }
                } catch (Exception e) {
                    // Any failure during a move, including a missing player, is logged and the
                    // event is still consumed.
                    e.printStackTrace();
                    return true;
                }
                break;

        }

        // Every event that reaches this point is consumed, so the layout keeps receiving the rest
        // of the gesture.
        return true;
    }

    /**
     * Empty hooks for subclasses. onTouchEvent calls the first three during a drag and onSingleTap
     * on lift; the player's back listener calls onBackPressed.
     */
    protected void onVolumeChanged(int curVol, int maxVol) {
    }

    protected void onBrightnessChanged(float brightness , float max) {
    }

    protected void onSeekProgress(long pos, long duration){
    }

    protected  void onSingleTap(){
    }

    public void onBackPressed(){
    }



    /** 是否正在全屏状态 */
    protected boolean fullScreen = false;
    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen(Activity context) {
        if (fullScreen || context == null || context.isFinishing()) {
            return ;
        }
        fullScreen = true;
        final WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().setAttributes(attributes);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        final ViewGroup.LayoutParams layoutParams = VideoPlayerLayout.this.getLayoutParams();
        // The current pixel size is saved before switching to MATCH_PARENT, so exitFullScreen
        // restores it as fixed pixel values.
        savedHeight = VideoPlayerLayout.this.getHeight();
        savedWidth = VideoPlayerLayout.this.getWidth();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        VideoPlayerLayout.this.setLayoutParams(layoutParams);
    }

    public void exitFullScreen(Activity context) {
        if (!fullScreen || context == null || context.isFinishing()) {
            return;
        }
        fullScreen = false;
        final WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        // Clears only FLAG_FULLSCREEN and leaves the other window flags as they were.
        attributes.flags = attributes.flags & ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        context.getWindow().setAttributes(attributes);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        final ViewGroup.LayoutParams layoutParams = VideoPlayerLayout.this.getLayoutParams();
        // fullScreen is set only by enterFullScreen, which saves the size first, so these values
        // are always set here.
        layoutParams.height = savedHeight;
        layoutParams.width = savedWidth;
        VideoPlayerLayout.this.setLayoutParams(layoutParams);

    }

    /** 释放播放器 */
    public void release() {
        if (mediaPlayer != null) {
            // The TXMediaPlayer view is reset before the player is released and its view removed.
            if(mediaPlayer instanceof TXMediaPlayer){
                ((TXMediaPlayer)mediaPlayer).resetVideoView();
            }
            mediaPlayer.release();
            removeView(mediaPlayer.getView());
            // Clearing the reference lets the next initPlayer build a new player. The state then
            // becomes 6 and any danmu view is released.
            mediaPlayer = null;
            setState(6);
            removeDanmuView();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            setState(4);
        }
    }

    /**
     * The result shows only that a player exists and the call was forwarded to it.
     */
    public boolean start() {
        boolean result = false;
        if (mediaPlayer != null) {
            mediaPlayer.start();
            result = true;
            setState(2);
        }
        return result;
    }

    public boolean stop() {
        boolean result = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            result = true;
            setState(3);
        }
        return result;
    }

    /**
     * The play state is not changed here; only the player's position moves.
     */
    public boolean seekTo(int msc) {
        boolean result = false;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msc);
            result = true;
        }
        return result;
    }

    public boolean hasDanmuView() {
        return danmuView != null;
    }

    public DanmuView getDanmuView() {
        return danmuView;
    }

    public boolean isDanmuShowing(){
        // isShown is false when this view or any ancestor is not visible.
        return hasDanmuView() ? danmuView.isShown() : false;
    }

    public void removeDanmuView() {
        if (this.danmuView != null) {
            danmuView.release();
            removeView(danmuView);
        }
        // The field is cleared unconditionally, so a second call does nothing further.
        this.danmuView = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In full-screen, the measured height is raised to at least the display height. For
        // example, a 1000-pixel measure on a 1080-pixel-high display becomes 1080; the width stays
        // as measured.
        if (isFullScreen() && getMeasuredHeight() < getResources().getDisplayMetrics().heightPixels) {
            setMeasuredDimension(getMeasuredWidth(), getResources().getDisplayMetrics().heightPixels);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(mediaPlayer != null && mediaPlayer.getView() == null){

        }
    }

    public void playVideo(String videoUrl, boolean isUseLiveMode) {
        initPlayer(isUseLiveMode);
        // initPlayer runs even for an empty URL, so a player exists afterwards. An empty URL sets
        // state 5 without opening anything.
        if (TextUtils.isEmpty(videoUrl)) {
            setState(5);
        } else {
            mediaPlayer.open(videoUrl, false);
            setState(0);
        }
    }

    public void playFile(String path, boolean isUseLiveMode) {
        initPlayer(isUseLiveMode);
        if (TextUtils.isEmpty(path)) {
            setState(5);
        } else {
            // Unlike playVideo, state 0 is set before opening, and only a TXMediaPlayer is opened.
            setState(0);
            if(mediaPlayer instanceof TXMediaPlayer){
                TXMediaPlayer player = (TXMediaPlayer)mediaPlayer;
                player.openMediaPlayer(getContext(), path);
            }
        }
    }

    public IMediaPlayer getVideoPlayer() {
        return mediaPlayer;
    }

    public int getState() {
        return state;
    }

    protected void setState(int state) {
        // Only codes -1 through 7 are accepted, and any other code throws. The listener is
        // notified on every call, even when the state is unchanged.
        if (state >= -1 && state <= 7) {
            this.state = state;
            if (this.playStateListener != null) {
                this.playStateListener.onStateChanged(this, this.state);
            }
        } else {
            throw new RuntimeException("播放器新的状态不对");
        }
    }

    public void setVideoPlayStateChangedListener(OnVideoPlayStateChangedListener listener) {
        this.playStateListener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reports the current full-screen flag on every configuration change, not only when the
        // flag changes.
        if (fullScreenListener != null) {
            fullScreenListener.onFullScreenChanged(isFullScreen());
        }
    }

    boolean muted;
    private OnMuteChangeedListener muteListener;

    public interface OnMuteChangeedListener {
        void onMuteChanged(boolean mute);
    }

    public void setOnMuteChangeedListener(OnMuteChangeedListener muteListener) {
        this.muteListener = muteListener;
    }

    /**
     * 静音；监听只在状态改变时回调
     */
    public void setMute(boolean mute) {
        // The listener is called only when the value differs from the last one set here, and
        // before muted is updated.
        if (muted != mute && muteListener != null) {
            muteListener.onMuteChanged(mute);
        }
        muted = mute;
        // Without a created player the value is only stored, and initPlayer does not apply it to a
        // player created later.
        if (mediaPlayer instanceof TXMediaPlayer && ((TXMediaPlayer) mediaPlayer).player != null) {
            ((TXMediaPlayer) mediaPlayer).player.setOutputMute(mute);
        }
    }

    public boolean isMute() {
        // When a player exists, its own mute state takes precedence over the stored flag.
        if (mediaPlayer instanceof TXMediaPlayer && ((TXMediaPlayer) mediaPlayer).player != null) {
            return ((TXMediaPlayer) mediaPlayer).player.getOutputMute();
        }
        return muted;
    }
}
