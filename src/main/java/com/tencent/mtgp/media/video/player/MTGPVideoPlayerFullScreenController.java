/*
 * Adds to the player controls a header bar that appears only in full screen. Its exit button calls
 * back, which asks the parent MTGPVideoPlayerLayout to leave full screen. The bar is inflated on
 * the first entry into full screen and added at the top of the same FrameLayout that holds the
 * controller view. isFullScreen tracks the mode, so show re-adds the bar but reveals it only while
 * in full screen; exiting and hideAll hide it.
 */
package com.tencent.mtgp.media.video.player;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.tencent.mtgp.media.R;

/**
 * 播放器插件
 */

public class MTGPVideoPlayerFullScreenController extends MTGPVideoPlayerController {

    public View headBar;

    public boolean isFullScreen = false;

    @Override
    public void onEnterFullScreen(Activity activity) {
        super.onEnterFullScreen(activity);

        isFullScreen = true;
        // The bar is built only once; later entries only make it visible again.
        if (headBar == null) {
            headBar = View.inflate(activity, R.layout.ly_videoplayer_fullscreen_headbar, null);

            // 退出全屏按钮点击事件
            headBar.findViewById(R.id.btn_exit_fullscreen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });

            ensureHeadBar();
        }

        headBar.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the bar to view's parent only if it has no parent yet, so view must already be attached
     * to a FrameLayout; the bar is always brought to the front to stay above the controls.
     */
    void ensureHeadBar() {
        if (headBar.getParent() == null) {
            FrameLayout layout = (FrameLayout) view.getParent();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            layout.addView(headBar, lp);
        }

        headBar.bringToFront();
    }

    @Override
    public void onExitFullScreen(Activity activity) {
        super.onExitFullScreen(activity);

        isFullScreen = false;
        if (headBar != null) {
            headBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(boolean anim) {
        super.show(anim);

        if (headBar != null) {
            ensureHeadBar();
            if (isFullScreen) {
                headBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void back() {
        // The cast requires the view to have an Activity context; when the parent is some other
        // layout nothing happens.
        if (view.getParent() instanceof MTGPVideoPlayerLayout) {
            ((MTGPVideoPlayerLayout)view.getParent()).exitFullScreen((Activity) view.getContext());
        }
    }

    @Override
    public void hideAll(boolean animate) {
        super.hideAll(animate);
        if (headBar != null) {
            headBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createView(Context context) {
        View view = super.createView(context);

        ButterKnife.bind(this, view);
        // A header bar left from an earlier full-screen entry starts hidden along with the new
        // view.
        if (headBar != null) {
            headBar.setVisibility(View.GONE);
        }

        return view;
    }

}
