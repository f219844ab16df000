/*
 * Draws the centred 90 dp square overlay shown while the user slides to change volume or
 * brightness. showVolume or showBrightness attaches it to the layout and sets its icon and label,
 * then updateLevel lights the level cells. The player layout creates it on demand and drops it
 * after hiding.
 */
package com.tencent.mtgp.videoplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.bible.utils.UITools;

/**
 * a ui controller used to show brightness and volume effect
 */
public class VideoViewGestureSlideUIEffectController extends AutoVideoViewController {
    private TextView tipView;
    private ViewGroup progressView;

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.ly_videoplayer_gesture_slide_ui, null);
        tipView = (TextView) view.findViewById(R.id.txt_tip);
        progressView = (ViewGroup) view.findViewById(R.id.progressView);
        return view;
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams(boolean fullscreen, boolean fullscreenNotAvailable) {
        // Same fixed size whether fullscreen or not.
        int size = UITools.dpToPxDefault(90);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    /**
     * Does nothing until createView has run, because tipView is only set there.
     */
    private void showTip(int iconId, String tip) {
        if (view != null) {
            tipView.setText(tip);
            tipView.setCompoundDrawablesWithIntrinsicBounds(0,iconId,0,0);
        }
    }

    public void showVolume(@NonNull final MTGPVideoPlayerLayout videoPlayerLayout) {
        this.show(videoPlayerLayout);
        showTip(R.drawable.icon_video_volume, "音量");
    }

    public void showBrightness(@NonNull final MTGPVideoPlayerLayout videoPlayerLayout) {
        this.show(videoPlayerLayout);
        showTip(R.drawable.icon_video_brightness, "亮度");
    }

    /**
     * Cells fill from the last child back: child i is enabled when level is at least 10 - i, so
     * level 3 enables children 7, 8 and 9. progressView needs at least 10 children.
     */
    public void updateLevel(int level) {
        for(int i =0;i<getLevelCount();i++) {
            progressView.getChildAt(i).setEnabled(level>=getLevelCount()-i);
        }
    }

    /**
     * Fixed at 10; the layout's level scaling and updateLevel both use it.
     */
    public int getLevelCount() {
        return 10;
    }
}
