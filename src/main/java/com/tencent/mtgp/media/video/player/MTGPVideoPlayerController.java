/*
 * Player control overlay inflated from a layout and bound by ButterKnife, with a play button, a
 * full-screen button, elapsed and remaining time labels and a seek bar. As a progress listener it
 * refreshes the labels and the seek bar on each onProgress. showPlayButton and showPauseButton
 * record the chosen icon in playIconRes, so that full-screen changes can restore it. When shown,
 * the play button is moved out of the controller's own layout into the player layout and centered
 * there.
 */
package com.tencent.mtgp.media.video.player;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mtgp.media.R;

/**
 * 播放器插件
 */

public class MTGPVideoPlayerController extends BaseVideoViewController implements MTGPVideoPlayerLayout.OnVideoPlayProgressListener {

    @Nullable
    @BindView(R.id.btn_play)
    public ImageView btnPlay;
    @Nullable
    @BindView(R.id.btn_fullscreen)
    public ImageView btnFullScreen;
    @Nullable
    @BindView(R.id.txt_left_time)
    public TextView txtLeftTime;
    @Nullable
    @BindView(R.id.txt_right_time)
    public TextView txtRightTime;
    @Nullable
    @BindView(R.id.seekBar)
    public SeekBar seekBar;

    /**
     * Drawable id currently shown on btnPlay; 0 means no image and is set by showPlayButton.
     */
    protected int playIconRes = 0;

    public void onEnterFullScreen(Activity activity) {
        if (btnPlay != null && btnFullScreen != null) {
            // Nothing changes unless both buttons were bound; in full screen the full-screen
            // button is hidden and the current icon is applied again.
            btnFullScreen.setVisibility(View.GONE);
            btnPlay.setImageResource(0);
            btnPlay.setImageResource(playIconRes);
        }
    }

    public void onExitFullScreen(Activity activity) {
        if (btnPlay != null && btnFullScreen != null) {
            // Leaving full screen shows the full-screen button again and reapplies the current
            // icon.
            btnFullScreen.setVisibility(View.VISIBLE);
            btnPlay.setImageResource(0);
            btnPlay.setImageResource(playIconRes);
        }
    }

    public void showPauseButton(boolean animate) {
        if (btnPlay != null) {
            playIconRes = R.drawable.icon_video_pause_big;
            btnPlay.setImageResource(playIconRes);
        }
    }

    public void showPlayButton(boolean animate) {
        if (btnPlay != null) {
            playIconRes = 0;
            btnPlay.setImageResource(playIconRes);
        }
    }

    @Override
    public void onProgress(MTGPVideoPlayerLayout layout, long currentPosition, long duration) {
        if (txtLeftTime != null) {
            txtLeftTime.setText(DateUtil.formatTime(currentPosition));
            // Remaining time has a leading minus and stays at zero once the position reaches or
            // passes the duration; a position of 65,000 ms with a duration of 200,000 ms gives
            // "01:05" on the left and "-02:15" on the right.
            if (duration <= currentPosition) {
                txtRightTime.setText(String.format("-%s", DateUtil.formatTime(0)));
            } else {
                txtRightTime.setText(String.format("-%s", DateUtil.formatTime(duration - currentPosition)));
            }
            // Progress is in whole seconds, so 65,000 ms sets 65; the seek bar's max has to be in
            // seconds for the bar to line up.
            seekBar.setProgress((int)(currentPosition / 1000));
        }
    }

    @Override
    public void onSeek(MTGPVideoPlayerLayout layout, long toPosition) {
        // 播放器暂不处理
    }

    @Override
    public void onComplete(MTGPVideoPlayerLayout layout, long duration) {
        // 拖动完毕，暂时不处理
    }

    public void onSeekPercent(int percent) {
        // 暂不处理
    }

    /**
     * The play button is hidden on its own, because show moves it into the player layout, outside
     * view.
     */
    public void hideAll(boolean animate) {
        if (view != null) {
            view.setVisibility(View.GONE);
            if (btnPlay != null) {
                btnPlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show(boolean anim) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            btnPlay.setVisibility(View.VISIBLE);
            if (playIconRes != R.drawable.icon_video_pause) {
                btnPlay.setBackgroundResource(0);
            }
            // 把播放按钮移到播放器布局中居中显示
            if (btnPlay.getParent() != view.getParent()) {
                ((ViewGroup)btnPlay.getParent()).removeView(btnPlay);
                // This block runs only while the button still sits in the controller's own layout;
                // after the first move it shares view's parent, so later calls skip it. Padding
                // from the original layout is dropped.
                btnPlay.setPadding(0, 0, 0, 0);
                // The cast requires the player layout to be a FrameLayout; the button is added
                // there at wrap-content size and centered.
                FrameLayout layout = (FrameLayout) view.getParent();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.gravity = Gravity.CENTER;
                layout.addView(btnPlay, lp);
            }
            // Brought forward last, so it sits above view, which was brought to the front just
            // before.
            btnPlay.bringToFront();
        }
    }

    @Override
    protected View createView(Context context) {
        // Inflated with no parent, because attach adds it later with its own params; binding fills
        // the annotated fields from this view.
        View view = View.inflate(context, R.layout.ly_videoplayer_controller, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Does nothing here; the full-screen subclass uses it to leave full screen.
     */
    public void back() {
        // 退出，这里不做处理
    }
}
