/*
 * Adds a mute toggle icon to the top-right corner of the player, on top of the full-screen
 * controller's behaviour. The icon is created on the first show() and added to the view's parent,
 * cast to MTGPVideoPlayerLayout. This controller then registers as that layout's mute listener, so
 * onMuteChanged swaps the icon image whenever the layout's mute state changes. Entering full
 * screen hides the icon and unmutes the layout. Exiting full screen shows the icon again unless
 * suppressMuteIcon has set the hidden flag; hideAll also hides it.
 */
package com.tencent.mtgp.media.video.player;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;

/**
 * 播放器静音按钮Controller， 依赖于MTGPVideoPlayerFullScreenController才能生效。
 *
 * @see MTGPVideoPlayerFullScreenController
 */
public class MTGPVideoPlayerSupportMuteController extends MTGPVideoPlayerFullScreenController implements VideoPlayerLayout.OnMuteChangeedListener {
    private ImageView muteIcon;
    /**
     * Set only by suppressMuteIcon and never cleared here, so once set the icon stays hidden
     * through later show() and onExitFullScreen calls.
     */
    private boolean hidden;

    @Override
    public void onEnterFullScreen(Activity activity) {
        super.onEnterFullScreen(activity);
        if (muteIcon != null) {
            muteIcon.setVisibility(View.GONE);
        }
        // Full screen always plays with sound; the layout's listener then switches the icon image
        // to the volume drawable.
        MTGPVideoPlayerLayout layout = (MTGPVideoPlayerLayout) view.getParent();
        if (layout != null) {
            layout.setMute(false);
        }
    }

    @Override
    public void onExitFullScreen(Activity activity) {
        super.onExitFullScreen(activity);
        if (muteIcon != null && !hidden) {
            muteIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show(boolean animate) {
        super.show(animate);
        // Any exception here, such as a ClassCastException from a parent that is not an
        // MTGPVideoPlayerLayout, is printed and swallowed.
        try {
            if (muteIcon == null) {
                muteIcon = new ImageView(view.getContext());
                muteIcon.setPadding(0, 0, 0, 0);
                final MTGPVideoPlayerLayout layout = (MTGPVideoPlayerLayout) view.getParent();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.TOP | Gravity.RIGHT;
                params.topMargin = params.rightMargin = UITools.dpToPxDefault(8.0F);
                layout.addView(muteIcon, params);
                // Syncs the image with the current state before registering, because the listener
                // only reports later changes.
                onMuteChanged(layout.isMuted());
                layout.setOnMuteChangeedListener(this);
                muteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only flips the layout's state; the new image arrives through
                        // onMuteChanged.
                        layout.setMute(!layout.isMuted());
                    }
                });
            }

            if (hidden) {
                muteIcon.setVisibility(View.GONE);
            }
            // Shown only outside full screen; bringToFront raises it above children the layout
            // added after it.
            if (!isFullScreen && !hidden) {
                muteIcon.setVisibility(View.VISIBLE);
                muteIcon.bringToFront();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {
        if (muteIcon != null) {
            if (muted) {
                muteIcon.setImageResource(R.drawable.icon_mute);
            } else {
                muteIcon.setImageResource(R.drawable.icon_volume);
            }
        }
    }

    public void suppressMuteIcon() {
        if (muteIcon != null) {
            muteIcon.setVisibility(View.GONE);
        }
        hidden = true;
    }

    @Override
    public void hideAll(boolean animate) {
        super.hideAll(animate);
        if (muteIcon != null) {
            muteIcon.setVisibility(View.GONE);
        }
    }
}
