/*
 * Shows a 90dp centred overlay with an icon, a label and a row of level cells while a gesture
 * adjusts volume or brightness. showVolume and showBrightness attach the overlay and set its icon
 * and label. updateProgress then enables cells to match a level from 0 to getLevelCount(). tipText
 * and progressView come from the inflated layout, so they exist only after createView has run.
 */
package com.tencent.mtgp.media.video.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.media.R;

/**
 * 手势滑动时显示UI效果的View
 */
public class VideoViewGestureSlideUIEffectController extends BaseVideoViewController {
    private TextView tipText;
    private ViewGroup progressView;

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.ly_videoplayer_gesture_slide_ui, null);
        tipText = (TextView) view.findViewById(R.id.txt_tip);
        progressView = (ViewGroup) view.findViewById(R.id.progressView);
        return view;
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams(boolean isFullScreenMode, boolean fillContainer) {
        // Both flags are ignored, so the overlay keeps the same square size in full screen and
        // inline.
        int size = UITools.dpToPxDefault(90.0F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        return params;
    }

    private void showTip(int iconRes, String tip) {
        // Before any view exists, tipText is still null, so the update is skipped.
        if (view != null) {
            tipText.setText(tip);
            tipText.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        }
    }

    /**
     * 绘制音量调节的状态UI
     */
    public void showVolume(@NonNull MTGPVideoPlayerLayout layout) {
        attachToLayout(layout);
        showTip(R.drawable.icon_video_volume, "音量");
    }

    /**
     * 绘制亮度调节的状态UI
     */
    public void showBrightness(@NonNull MTGPVideoPlayerLayout layout) {
        attachToLayout(layout);
        showTip(R.drawable.icon_video_brightness, "亮度");
    }

    /**
     * 根据progress点亮对应数量的进度格
     *
     * @param progress 当前的级别
     */
    public void updateProgress(int progress) {
        // Child i is enabled when progress >= 10 - i, so cells light from the last child
        // backwards; for example, progress 3 enables children 7, 8 and 9, 0 enables none, and 10
        // or more enables all. This needs a created view whose progressView has at least
        // getLevelCount() children.
        for (int i = 0; i < getLevelCount(); i++) {
            progressView.getChildAt(i).setEnabled(progress >= getLevelCount() - i);
        }
    }

    /**
     * Sets the range of updateProgress: a progress of 10 fills every cell.
     */
    public int getLevelCount() {
        return 10;
    }
}
