/*
 * Adds a mute toggle icon to the full-screen video controls. The first show creates the icon and
 * places it in the top-right corner of the player layout that holds the controller view, 8dp in
 * from each edge. It then syncs the icon to the current mute state and registers for mute changes.
 * A tap flips the layout's mute state, and the layout reports back through onMuteChanged, which
 * swaps the drawable. hideControls hides the icon together with the other controls.
 */
package com.tencent.mtgp.videoplayer;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.videoplayer.base.VideoPlayerLayout;

public class MTGPVideoPlayerSupportMuteController extends MTGPVideoPlayerFullScreenController implements VideoPlayerLayout.OnMuteChangeedListener {

    ImageView muteIconView;

    @Override
    public void show(boolean isFromUserAction) {
        super.show(isFromUserAction);

        try{
            if(muteIconView == null){
                muteIconView = new ImageView(view.getContext());
                muteIconView.setPadding(0, 0, 0, 0);
                // view's parent must be an MTGPVideoPlayerLayout; otherwise the cast throws and
                // the catch below only prints it.
                final MTGPVideoPlayerLayout layout = (MTGPVideoPlayerLayout) view.getParent();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.TOP | Gravity.RIGHT;
                lp.topMargin = lp.rightMargin = UITools.dpToPxDefault(8.0F);
                layout.addView(muteIconView, lp);
                // Called before the listener is registered so the icon matches the current state
                // from the start.
                onMuteChanged(layout.isMute());
                layout.setOnMuteChangeedListener(this);


                muteIconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.setMute(!layout.isMute());
                    }
                });
            }
            muteIconView.setVisibility(View.VISIBLE);
            // Brought to front each time so the icon draws above views the layout added after it.
            muteIconView.bringToFront();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // Null until the first show, so mute changes before then are ignored.
        if(muteIconView != null){
            if(isMute){
                muteIconView.setImageResource(R.drawable.icon_mute);
            }else{
                muteIconView.setImageResource(R.drawable.icon_volume);
            }
        }
    }

    @Override
    public void hideControls(boolean isFromUserAction) {
        super.hideControls(isFromUserAction);

        if(muteIconView != null)
            muteIconView.setVisibility(View.GONE);
    }
}
