/*
 * Play-controls overlay for the video player. It inflates a controls layout, binds the play
 * button, fullscreen button, time labels and seek bar, and updates them from playback progress
 * callbacks. playIconRes holds the icon last chosen by showPauseButton or showPlayButton, so that
 * fullscreen changes can reapply it. show() also lifts the play button out of the controls layout
 * into the player layout, centered over the player.
 */
package com.tencent.mtgp.videoplayer;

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

/**
 * 播放器基础控制器
 */
public class MTGPVideoPlayerController extends AutoVideoViewController implements MTGPVideoPlayerLayout.OnVideoPlayProgressListener {
    @Nullable
    @BindView(R.id.btn_play)
    public ImageView btnPlay;
    @Nullable
    @BindView(R.id.btn_fullscreen)
    public ImageView btnFullScrren;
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
     * Zero means no image; otherwise it holds the pause icon.
     */
    private int playIconRes = 0;

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.ly_videoplayer_controller, null);
        ButterKnife.bind(this, view);
        return view;
    }

    public void enterFullScreen(Activity activity) {
        if( this.btnPlay !=null && this.btnFullScrren !=null) {
            this.btnFullScrren.setVisibility(View.GONE);
            // Clearing to 0 first makes the icon load again, since ImageView skips
            // setImageResource when the id is unchanged.
            btnPlay.setImageResource(0);
            btnPlay.setImageResource(playIconRes);
        }
    }

    public void exitFullScreen(Activity activity) {
        if( this.btnPlay !=null && this.btnFullScrren !=null) {
            this.btnFullScrren.setVisibility(View.VISIBLE);
            btnPlay.setImageResource(0);
            btnPlay.setImageResource(playIconRes);
        }
    }

    public void showPauseButton(boolean animate) {
        if(this.btnPlay !=null) {
            this.playIconRes = R.drawable.icon_video_pause_big;
            btnPlay.setImageResource(playIconRes);
        }
    }

    public void showPlayButton(boolean animate) {
        if(this.btnPlay !=null) {
            this.playIconRes = 0;
            btnPlay.setImageResource(playIconRes);
        }
    }

    public void hideControls(boolean animate) {
        // The play button is hidden separately because after show() it may live outside this
        // view's tree.
        if( this.view!=null ) {

            this.view.setVisibility(View.GONE);

            if (this.btnPlay != null) {
                this.btnPlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void show(boolean animate) {
        if( this.view!=null ) {
            this.view.setVisibility(View.VISIBLE);
            this.view.bringToFront();
            this.btnPlay.setVisibility(View.VISIBLE);
            if(this.playIconRes!=R.drawable.icon_video_pause ) {
                this.btnPlay.setBackgroundResource(0);
            }
            // The button moves only once: after the move its parent equals the controls view's
            // parent, so later calls just bring it forward. That parent must be a FrameLayout for
            // the cast below.
            if(this.btnPlay.getParent()!=this.view.getParent() ) {
                // move the play button into the player layout, centered
                ((ViewGroup)this.btnPlay.getParent()).removeView(this.btnPlay);
                this.btnPlay.setPadding(0,0,0,0);
                FrameLayout parent = (FrameLayout)this.view.getParent();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                parent.addView(this.btnPlay,lp);
            }
            this.btnPlay.bringToFront();
        }
    }

    public void setPlayState(int app_state) {

    }

    /**
     * Times are in milliseconds and the seek bar gets whole seconds. For example, current 65,000
     * and duration 125,000 give "01:05", "-01:00" and progress 65.
     */
    @Override
    public void onProgress(MTGPVideoPlayerLayout player,long current, long duration) {
        if( this.txtLeftTime!=null ) {
            this.txtLeftTime.setText(DateUtil.formatDuration(current));
            this.txtRightTime.setText(String.format("-%s",DateUtil.formatDuration(duration-current)));
            this.seekBar.setProgress((int)(current/1000));
        }

    }

    @Override
    public void onSeek(MTGPVideoPlayerLayout mtgpVideoPlayerViewGroup, long currentPosition) {

    }

    @Override
    public void onSeekComplete(MTGPVideoPlayerLayout mtgpVideoPlayerViewGroup, long currentPosition) {

    }

    public void onExitClick() {

    }
}
