/*
 * Plays a game's video in the list's feeds video player and remembers which game is playing.
 * attach runs first: it initialises the base helper with the inner list, an overlay layer, the
 * adapter and the header count. When the context is a CommonControlActivity, it also registers a
 * back handler that leaves full screen instead of closing the page. play checks that the game has
 * a cover and URL, moves playback to the row, and chooses stream or live playback based on the URL
 * scheme.
 */
package com.tencent.mtgp.home.addgame.video;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.tencent.bible.utils.log.XLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.home.addgame.data.GameInfo;
import com.lanvevan.appfeeds.feedsvideoplayer.BaseFeedsVideoPlayHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayer;

public class GameVideoPlayHelper extends BaseFeedsVideoPlayHelper{

    private GameInfo playingGame;

    public GameVideoPlayHelper(){

    }

    public void attach(final Context context, PullToRefreshRecyclerView pullToRefreshRecyclerView, final ViewGroup pinnerLayer, RecyclerView.Adapter adapter, int headerCount) {
        // When base init reports failure, no back handler is registered.
        if(super.init(context, pullToRefreshRecyclerView.getInnerRecyclerView(), pinnerLayer, adapter, headerCount)) {
            final FeedsVideoPlayer videoPlayer = getVideoPlayer();
            if (getContext() instanceof CommonControlActivity) {
                final CommonControlActivity controlActivity = (CommonControlActivity) getContext();
                controlActivity.addBackPressedListener(new CommonControlActivity.OnBackPressedListener() {
                    @Override
                    public boolean onBackPressed(Activity activity, int keyCode, KeyEvent event) {
                        XLog.log(new Object[]{"onBackPressListener:" + keyCode + ", " + event});
                        // leave full screen instead of closing the page
                        if (videoPlayer.isFullScreen()) {
                            videoPlayer.exitFullScreen(controlActivity);
                            return true;
                        }
                        // Returning false leaves the back press unhandled by this listener.
                        return false;
                    }
                });
            }
        }
    }

    public void play(GameInfo gameInfo, int position){
        XLog.log("play:" + gameInfo + ", " + position);

        // When the helper is not initialised, the call is logged and ignored.
        if(!isInitialized()){
            XLog.log("Can't play video, No init VideoPlayerHelper");
            return;
        }
        // A game without a cover or URL is skipped silently, and playingGame keeps its previous
        // value.
        if(gameInfo != null && gameInfo.videoCover != null && ! TextUtils.isEmpty(gameInfo.videoUrl)) {
            super.playAt(position);

            playingGame = gameInfo;
            FeedsVideoPlayer videoPlayer = getVideoPlayer();
            // The cover address is the picture's url followed by its urlSuffix.
            videoPlayer.setCover(playingGame.videoCover.url + playingGame.videoCover.urlSuffix);

            // http and https addresses are streamed. Anything else is passed to playLive as a
            // video id.
            if(URLUtil.isHttpsUrl(playingGame.videoUrl) || URLUtil.isHttpUrl(playingGame.videoUrl)) {
                videoPlayer.play(playingGame.videoUrl, true);
            } else {
                videoPlayer.playLive(playingGame.videoUrl, true);
            }
        }
    }

    /**
     * Returns the last game passed to a play call that passed the checks, or null before that.
     */
    public GameInfo getPlayingGame() {
        return playingGame;
    }
}
