/*
 * Shows a full-screen video player, opened through a router route that carries a game id and a
 * video URL as intent extras. onCreate inflates the layout and finds the player, then reads the
 * extras, then attaches a controller and starts playback; each step needs the one before it. The
 * lifecycle methods start, pause and release the same player. The inner controller keeps the
 * full-screen button hidden and closes the activity on back.
 */
package com.tencent.game.detail.gamedsc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;

import com.pro.appmodulegame.R;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerFullScreenController;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerLayout;
import com.tencent.mtgp.statistics.report.ReportManager;

/*
 * 游戏详情视频播放页
 */
@Router(longParams = "game_id", stringParams = "video_url", value = "video_fullscreen")
public class GameVideoActivity extends ActionBarActivity {
    private MTGPVideoPlayerLayout videoPlayer;
    private String videoUrl;

    private long gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // parseArgs must follow initView because it may set report properties on videoPlayer,
        // which initView assigns.
        parseArgs();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.start();
    }

    private void initView() {
        setContentView(R.layout.activity_video_player);
        setContentMode(1);
        videoPlayer = (MTGPVideoPlayerLayout) findViewById(R.id.video_layout);
    }

    private void parseArgs() {
        videoUrl = getIntent().getStringExtra("video_url");
        // -1 marks a missing game_id extra. Only a real id adds a gameId property to the player's
        // reports.
        gameId = getIntent().getLongExtra("game_id", -1);
        DLog.debug("VideoFullScreenActivity.parseArgs", "mVideoUrl = " + videoUrl);
        if (gameId != -1) {
            videoPlayer.setReportPropertiesBuilder(new ReportManager.PropertiesBuilder().putLong("gameId", gameId));
        }
    }

    private void setupViews() {
        videoPlayer.setPlayerControllerUI(new FullScreenController());
        // Strings that URLUtil accepts as http or https URLs go to play; any other string is
        // handed to playLive.
        if (URLUtil.isHttpsUrl(videoUrl) || URLUtil.isHttpUrl(videoUrl)) {
            videoPlayer.play(videoUrl, true);
        } else {
            videoPlayer.playLive(videoUrl, true);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
        // Besides pausing, this switches auto-start off, and onResume then restarts playback with
        // an explicit start().
        videoPlayer.setAutoStart(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }

    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    /**
     * Player controller that hides btnFullScreen after creation and after every enter or exit of
     * full screen. It treats every show as entering full screen and finishes the activity on back.
     */
    private class FullScreenController extends MTGPVideoPlayerFullScreenController {
        @Override
        public void onEnterFullScreen(Activity activity) {
            super.onEnterFullScreen(activity);
            btnFullScreen.setVisibility(View.GONE);
        }

        @Override
        public void onExitFullScreen(Activity activity) {
            super.onExitFullScreen(activity);
            btnFullScreen.setVisibility(View.GONE);
        }

        @Override
        public void show(boolean fullscreen) {
            super.show(fullscreen);
            // Every show, whatever the fullscreen flag, also runs the enter-full-screen path for
            // this activity, which hides the button again.
            onEnterFullScreen(GameVideoActivity.this);
        }

        @Override
        protected View createView(Context context) {
            View view = super.createView(context);
            btnFullScreen.setVisibility(View.GONE);
            return view;
        }

        @Override
        public void back() {
            GameVideoActivity.this.finish();
        }
    }
}
