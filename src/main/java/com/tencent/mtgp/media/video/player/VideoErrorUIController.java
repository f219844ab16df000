/*
 * Shows an inflated error panel with a message text and a retry button over the player when
 * playback fails. Each showError call records the layout and attaches the panel to it. The retry
 * listener is wired only on the first call, when no view existed yet. Because errorLayout is
 * overwritten on every call, retry reloads the layout passed last.
 */
package com.tencent.mtgp.media.video.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtgp.media.R;

/**
 * 视频播放失败时，显示这个界面
 */
public class VideoErrorUIController extends BaseVideoViewController {
    private TextView errorMsgView;
    private View retryButton;
    private MTGPVideoPlayerLayout errorLayout;

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.ly_videoplayer_error, null);
        errorMsgView = (TextView) view.findViewById(R.id.txt_error_msg);
        retryButton = view.findViewById(R.id.btn_retry);
        return view;
    }

    public void showError(@NonNull final MTGPVideoPlayerLayout layout, int errorCode, Object msg) {
        // Read before attachToLayout, so the click listener is added only once for the view that
        // createView builds.
        boolean init = (view == null);
        errorLayout = layout;
        attachToLayout(layout);
        setGravity(Gravity.CENTER);

        if (init) {
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry loads the video of the layout that showed the error last, then removes
                    // this error view.
                    errorLayout.loadVideo();
                    release();
                }
            });
        }
    }

}
