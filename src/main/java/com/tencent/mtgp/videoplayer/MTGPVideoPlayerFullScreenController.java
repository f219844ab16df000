/*
 * Extends the controller with a top header bar shown only in fullscreen. The bar is inflated on
 * the first enterFullScreen and added to the player layout above the controls. Its exit button
 * calls onExitClick, which asks the player layout to exitFullScreen. The fullScreen flag lets
 * show() make the bar visible again when the controls are shown.
 */
package com.tencent.mtgp.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class MTGPVideoPlayerFullScreenController extends MTGPVideoPlayerController {

    public View headBar;

    public boolean fullScreen = false;

    @Override
    public void enterFullScreen(Activity activity) {
        super.enterFullScreen(activity);
        this.fullScreen = true;

        // The bar is inflated once and reused, and the exit listener is installed only when it is
        // created.
        if( headBar==null ) {
            headBar = View.inflate(activity, R.layout.ly_videoplayer_fullscreen_headbar, null);
            final View btnExitFullsceen = headBar.findViewById(R.id.btn_exit_fullscreen);
            btnExitFullsceen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExitClick();
                }
            });
            addHeadBar();
        }
        if( headBar!=null) {
            headBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void exitFullScreen(Activity activity) {
        super.exitFullScreen(activity);
        this.fullScreen = false;
        if( headBar!=null) {
            headBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(boolean animate) {
        super.show(animate);
        if( headBar!=null) {
            addHeadBar();

            if( this.fullScreen ) {
                headBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires the controls view to be attached to a FrameLayout. The bar is added only when it
     * has no parent, then brought forward so it draws above the controls.
     */
    void addHeadBar() {
        if( this.headBar.getParent()==null ) {
            FrameLayout parent = (FrameLayout)this.view.getParent();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            parent.addView(headBar, lp);
        }

        this.headBar.bringToFront();
    }

    @Override
    public void onExitClick() {
        // Does nothing unless the controls view sits directly in an MTGPVideoPlayerLayout; the
        // view's context is cast to Activity for the call.
        if( view.getParent() instanceof MTGPVideoPlayerLayout )
            ((MTGPVideoPlayerLayout) view.getParent()).exitFullScreen((Activity)view.getContext());
    }

    @Override
    public void hideControls(boolean animate) {
        super.hideControls(animate);
        if( headBar!=null) {
            headBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createView(Context context) {
        View view = super.createView(context);
        ButterKnife.bind(this, view);

        // When the controls view is recreated, a bar left over from an earlier view is hidden.
        if( headBar !=  null ) {
            headBar.setVisibility(View.GONE);

        }

        return view;
    }


}
