/*
 * Plays a full-screen intro video with looping background music, then sends the user through login
 * to the home tabs. onCreate builds the views, starts the video, writes false under "guide_flag"
 * and schedules the music 50 ms later; when the video completes, the go-to-answer button fades in.
 * Both buttons call enterAfterLogin, which starts login and finishes this screen 100 ms later,
 * while the login listener opens the home tabs with or without a question id. onPause and onResume
 * pause and restart both players, and onDestroy stops and releases them.
 */
package com.tencent.mtgp.guide;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.home.HomeTabActivity;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.LoginStatus;
import com.tencent.mtgp.media.video.videoview.TextureVideoView;
import com.tencent.mtgp.start.StartManager;
import com.tencent.tgpmobile.R;

import java.io.IOException;

public class GuideActivity extends ActionBarActivity {
    private final static String TAG = GuideActivity.class.getSimpleName();

    private TextureVideoView videoView;
    private TextView skipView, goToAnswerView;

    /**
     * Created only in playMusic, so it stays null until the delayed start runs; every lifecycle
     * method checks for null before touching it.
     */
    private MediaPlayer musicPlayer;

    /**
     * Does nothing when context is null; the intent carries no extras or flags.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, GuideActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // request no title.
        requestFeature(1);
        setContentView(R.layout.guide_activity_layout);

        initViews();

        // Must follow initViews, because setupVideo uses videoView and goToAnswerView, which are
        // null until then.
        setupVideo();

        // 设置已经启动过的标记
        clearGuideFlag();

        // 隐藏导航条
        setActionBarVisible(false);

        // The music starts 50 ms after onCreate rather than inline, so an onResume that runs in
        // between finds musicPlayer still null and skips it.
        runDelayed(new Runnable() {
            @Override
            public void run() {
                playMusic();
            }
        }, 50);
    }

    private void clearGuideFlag() {
        SharedPreferences settings = PreferenceUtil.getPreferences(getContext(),
                1.0F);
        settings.edit().putBoolean("guide_flag", false).apply();
    }

    private void initViews() {
        videoView = (TextureVideoView) findView(com.pro.appmodulegame.R.id.video_view);
        goToAnswerView = (TextView) findView(R.id.go_to_answer);
        skipView = (TextView) findView(R.id.guide_skip);

        goToAnswerView.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Carries the pending question id from StartManager, whereas the skip button below
                // passes -1, the value JumpQuestionPageHelper.openQuestionPage returns early on.
                long questionId = StartManager.getPendingQuestionId();
                enterAfterLogin(questionId);
            }
        });

        skipView.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                long questionId = -1;
                enterAfterLogin(questionId);
            }
        });
    }

    /**
     * Only a successful login passes questionId on; cancel and failure open the home tabs without
     * it. The finish is scheduled right after login starts and does not wait for a login result.
     */
    private void enterAfterLogin(final long questionId) {
        LoginListener loginListener = new LoginListener() {

            @Override
            public void onLoginSuccess() {
                HomeTabActivity.start(getContext(), questionId);
            }

            @Override
            public void onLoginCancel() {
                HomeTabActivity.start(getContext());
            }

            @Override
            public void onLoginFailed(LoginStatus status) {
                super.onLoginFailed(status);
                HomeTabActivity.start(getContext());
            }
        };

        LoginManager.login(getContext(), loginListener);

        finishDelayed();
    }

    private void finishDelayed() {
        runDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    private void setupVideo() {
        // The path is built from this app's package name plus a fixed numeric segment, in the
        // android.resource scheme that the video view plays from.
        String uri = "android.resource://" + getPackageName() + "/2131099649";
        videoView.setVideoPath(uri);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // The last two keyframes are equal, so alpha reaches 1 halfway through the 400 ms
                // animation's progress and then holds.
                ObjectAnimator anim = ObjectAnimator.ofFloat(goToAnswerView,
                        "alpha", 0f, 1f, 1f);
                anim.setDuration(400);
                anim.start();
                goToAnswerView.setVisibility(View.VISIBLE);
            }
        });

        videoView.start();

        // Forces the video view to the full screen size, overriding the size from the layout file.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                Tools.getScreenWidth(getContext()), Tools.getScreenHeight(getContext()));
        videoView.setLayoutParams(lp);
    }

    private void playMusic() {
        musicPlayer = new MediaPlayer();
        AssetFileDescriptor fileDescriptor = this.getResources()
                .openRawResourceFd(R.raw.guide_music_new);
        try {
            musicPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare blocks until the player is ready; the descriptor is closed only after that,
            // once the data source has been handed over.
            musicPlayer.prepare();
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayer.setVolume(1.0f, 1.0f);
        musicPlayer.setLooping(true);
        musicPlayer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }

        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (musicPlayer != null) {
            musicPlayer.start();
        }
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        if (videoView != null) {
            videoView.pause();
            if (goToAnswerView != null) {
                // Resetting alpha to 0 as well as hiding means the button stays hidden after
                // resume until the completion listener fades it in again.
                goToAnswerView.setAlpha(0);
                goToAnswerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty on purpose of the override: back does nothing here, so this screen is left through the
     * two buttons.
     */
    @Override
    public void onBackPressed() {
    }

}
