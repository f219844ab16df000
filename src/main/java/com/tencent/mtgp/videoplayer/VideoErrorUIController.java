package com.tencent.mtgp.videoplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * a UI controller is used to show error message when play video error
 */
public class VideoErrorUIController extends AutoVideoViewController {

    private TextView errorMessageView;
    private View retryButton;
    private MTGPVideoPlayerLayout errorLayout;

    @Override
    protected View createView(Context context) {
        View view = View.inflate(context, R.layout.ly_videoplayer_error, null);
        errorMessageView = (TextView) view.findViewById(R.id.txt_error_msg);
        retryButton = view.findViewById(R.id.btn_retry);
        return view;
    }


    public void showError(@NonNull final MTGPVideoPlayerLayout videoPlayerLayout,int what, Object extra) {
        // Button listeners are bound only on the first show, when the view is created, so repeated
        // errors don't rebind them.
        boolean showNew = this.view == null;
        errorLayout = videoPlayerLayout;
        this.show(videoPlayerLayout);
        this.setGravity(Gravity.CENTER);
        if (showNew)
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts the source of the layout that showed the error last, then
                    // hides the error view.
                    errorLayout.playDefault();
                    hide();
                }
            });
    }
}
