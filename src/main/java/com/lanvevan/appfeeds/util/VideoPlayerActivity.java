/*
 * Video page opened through the router as VideoPlayer, taking videoUrl and videoCoverUrl as string
 * extras. onCreate sets a transparent action bar, reads the extras, inflates the player layout,
 * installs a controller that hides the action bar in full screen and shows it on exit, registers
 * back handling and then starts playback. The back key and the left button both leave full screen
 * first; only when not in full screen does the left button finish the page. Resume, pause and
 * destroy start, pause and release the player.
 */
package com.lanvevan.appfeeds.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerFullScreenController;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;
import com.lanvevan.appfeeds.R;

@Router(value = "VideoPlayer", stringParams = {"videoUrl", "videoCoverUrl"})
public class VideoPlayerActivity extends ActionBarActivity
{
    
    
    static final String TAG = VideoPlayerActivity.class.getSimpleName();
    
    public static class Schema{}
    
    public static class Param {}
    
    private MTGPVideoPlayerLayout playerLayout;
    
    private String videoUrl;
    
    private String coverUrl;
    
    /**
     * Activity onBackPressed回调处理
     */
    private CommonControlActivity.OnBackPressedListener backPressListener =
            new CommonControlActivity.OnBackPressedListener() {
        @Override
        public boolean onBackPressed(Activity activity, int keyCode, KeyEvent keyEvent) {
            DLog.debug(TAG, "onBackPressListener:" + keyCode + ", " + keyEvent);
            return handleBackPressed();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        
        // 初始化ActionBar
        setupActionBar();
    
        // Either extra may be missing: a null cover skips setCover, and a null videoUrl falls
        // through to playLive.
        this.videoUrl = getIntent().getStringExtra("videoUrl");
        this.coverUrl = getIntent().getStringExtra("videoCoverUrl");
        DLog.debug("VideoFullScreenActivity.parseArgs", "mVideoUrl = " + videoUrl);
        
        // 设置布局
        setContentView(R.layout.activity_video_player);
        playerLayout = (MTGPVideoPlayerLayout)findViewById(R.id.video_layout);
        setupPlayerController();
        
        // 注册Back事件
        registerBackPressListener();
        
        // 启动播放
        startPlayback();
    }
    
    private void setupActionBar() {
        setContentMode(CONTENT_MODE_OVERLAY);
        setLeftIconRes(R.drawable.ic_back_w);
        ActionBar actionBar = getTitleBar();
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.getBottomLine().setVisibility(View.GONE);
        setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(ActionBar actionBar, View leftButton) {
                // Finishes only when handleBackPressed did not consume the click by leaving full
                // screen.
                if (!handleBackPressed()) finish();
            }
        });
    }
    
    /**
     * 隐藏ActionBar
     */
    private void hideActionBar() {
        if (getTitleBar().getVisibility() != View.GONE) {
            getTitleBar().setVisibility(View.GONE);
        }
    }
    
    /**
     * 显示ActionBar
     */
    private void showActionBar() {
        if (getTitleBar().getVisibility() != View.VISIBLE) {
            getTitleBar().setVisibility(View.VISIBLE);
        }
    }
    
    private void registerBackPressListener() {
        addBackPressedListener(backPressListener);
    }
    
    private void setupPlayerController() {
        // super runs first in both overrides, so the base controller's full-screen handling
        // happens before the action bar is toggled.
        playerLayout.setPlayerControllerUI(new MTGPVideoPlayerFullScreenController(){
            @Override
            public void onEnterFullScreen(Activity activity) {
                super.onEnterFullScreen(activity);
                hideActionBar();
            }
            
            @Override
            public void onExitFullScreen(Activity activity) {
                super.onExitFullScreen(activity);
                showActionBar();
            }
        });
    }
    
    private void startPlayback() {
        if (!TextUtils.isEmpty(coverUrl)) {
            playerLayout.setCover(coverUrl);
        }
        post(new Runnable() {
            @Override
            public void run() {
                // Anything other than an http or https URL, null included, is passed to playLive
                // as a live stream id.
                if (URLUtil.isHttpsUrl(videoUrl) || URLUtil.isHttpUrl(videoUrl)) {
                    playerLayout.play(videoUrl, true);
                } else {
                    playerLayout.playLive(videoUrl, true);
                }
            }
        });
    }
    
    @Override
    public void finish() {
        super.finish();
        // 使用android.R.anim.fade_out，替换掉Activity退出动画
        overridePendingTransition(0, android.R.anim.fade_out);
    }
    
    // True only when a full-screen player was switched back, which tells both callers the back
    // action is used up.
    private boolean handleBackPressed() {
        boolean ret = false;
        if (playerLayout != null) {
            if (playerLayout.isFullScreen()) {
                playerLayout.exitFullScreen(this);
                ret = true;
            }
        }
        return ret;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the player on every return to the foreground, including the first resume after
        // onCreate.
        playerLayout.start();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        playerLayout.pause();
        playerLayout.setAutoStart(false);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the activity's own teardown; playerLayout is always set by
        // then because onCreate assigns it.
        playerLayout.release();
    }
    
}
