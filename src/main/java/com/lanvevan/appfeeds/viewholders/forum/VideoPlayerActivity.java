/*
 * Plays one video, from a remote URL or a local path, in an activity with a transparent background
 * and an overlaid, transparent action bar. start() or the "VideoPlayer" route passes the video and
 * cover URLs as intent extras, onCreate reads them and wires the player layout, and loadVideo
 * begins playback. The player controller hides the action bar in fullscreen and shows it again on
 * exit. Both the back key and the left action-bar button leave fullscreen first, and only after
 * that does the left button close the page. Playback follows the lifecycle: start on resume, pause
 * on pause, release on destroy.
 */
package com.lanvevan.appfeeds.viewholders.forum;

import android.app.Activity;
import android.graphics.Color;
import android.content.Context;
import android.content.Intent;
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
import com.tencent.mtgp.videoplayer.MTGPVideoPlayerFullScreenController;
import com.tencent.mtgp.videoplayer.MTGPVideoPlayerLayout;
import com.lanvevan.appfeeds.R;

/**
 * 视频全屏页面
 */
@Router(
        value = "VideoPlayer",
        stringParams = {"videoUrl", "videoCoverUrl"}
)
public class VideoPlayerActivity extends ActionBarActivity {
    public static class Param{

    }
    public static class Schema {

    }



    static final String logTag = VideoPlayerActivity.class.getSimpleName();
    private MTGPVideoPlayerLayout playerLayout;
    private String videoUrl;
    private String coverUrl;


    // The context is cast to Activity to apply the fade-in, so it must be an Activity; finish
    // applies the matching fade-out.
    public static void start(Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoCoverUrl",coverUrl);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(android.R.anim.fade_in,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setupActionBar();

        // Missing extras leave these null; a null or empty cover is then skipped by the
        // TextUtils.isEmpty check in loadVideo.
        videoUrl = getIntent().getStringExtra("videoUrl");
        coverUrl = getIntent().getStringExtra("videoCoverUrl");

        DLog.debug("VideoFullScreenActivity.parseArgs", "mVideoUrl = " + videoUrl);

        setContentView(R.layout.activity_video_player);
        // The layout has to be looked up after setContentView and before the controller setup,
        // back handling and loading, all of which use it.
        playerLayout = (MTGPVideoPlayerLayout) findViewById(R.id.video_layout);


        setupPlayerController();
        setupBackPressListener();

        loadVideo();
    }

    private void setupActionBar() {
        setContentMode(CONTENT_MODE_OVERLAY);
        setLeftIconRes(R.drawable.ic_back_w);
        ActionBar actionBar = getTitleBar();
        actionBar.setBackgroundColor(Color.TRANSPARENT);
        actionBar.getBottomLine().setVisibility(View.GONE);
        //重新设置返回按键监听, 在用户打开全屏状态之下返回时退出全屏
        setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(ActionBar actionBar, View v) {
                if (!exitFullScreenIfPlaying()) {
                    finish();
                }
            }
        });
    }

    /**
     * hide actionbar
     */
    private void hideActionBar() {
        // The visibility checks skip setting a state the bar already has.
        if (getTitleBar().getVisibility() != View.GONE) {
            getTitleBar().setVisibility(View.GONE);
        }
    }

    /**
     * show actionbar
     */
    private void showActionBar() {
        if (getTitleBar().getVisibility() != View.VISIBLE) {
            getTitleBar().setVisibility(View.VISIBLE);
        }
    }

    private void setupBackPressListener() {
        // this is for intercept back press event. in fullscreen state, back press will show actionbar and exit fullscreen
        addBackPressedListener(new CommonControlActivity.OnBackPressedListener() {
            @Override
            public boolean onBackPressed(Activity activity, int keyCode, KeyEvent event) {
                DLog.debug(logTag, "onBackPressListener:" + keyCode + ", " + event);
                return exitFullScreenIfPlaying();
            }
        });
    }

    /**
     * hides the actionbar while the player is in fullscreen and shows it again afterwards
     */
    private void setupPlayerController() {
        playerLayout.setPlayerControllerUI(new MTGPVideoPlayerFullScreenController() {

            @Override
            public void enterFullScreen(Activity activity) {
                super.enterFullScreen(activity);
                hideActionBar();
            }

            @Override
            public void exitFullScreen(Activity activity) {
                super.exitFullScreen(activity);
                showActionBar();
            }
        });
    }

    private void loadVideo() {
        if (!TextUtils.isEmpty(coverUrl)) {
            playerLayout.setCover(coverUrl);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (URLUtil.isHttpsUrl(videoUrl) || URLUtil.isHttpUrl(videoUrl)) {
                    playerLayout.playVideo(videoUrl, true);
                } else {
                    playerLayout.playFile(videoUrl, true);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * if user is playing video in fullscreen, user press back key. we need exit video fullscreen first
     */
    private boolean exitFullScreenIfPlaying() {
        // The null check covers calls made before the layout has been found in onCreate.
        if (playerLayout != null && playerLayout.isFullScreen()) {
            playerLayout.exitFullScreen(this);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, and is paired with
        // pause in onPause.
        playerLayout.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerLayout.pause();
        playerLayout.setResumeOnPrepared(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //release player resource
        playerLayout.release();
    }

}
