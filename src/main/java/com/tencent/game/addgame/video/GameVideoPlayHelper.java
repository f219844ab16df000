/*
 * Plays a game entry's video inside a list by extending the base feed video helper, and lets the
 * back key leave full screen. init forwards the inner RecyclerView to the base init. Only if that
 * succeeds and the context is a CommonControlActivity does it register the back listener. play
 * only works after a successful init. It selects the position with playAt, records the entry, sets
 * the cover and chooses normal or live playback from the URL scheme.
 */
package com.tencent.game.addgame.video;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.tencent.bible.utils.log.XLog;
import com.tencent.game.addgame.data.GameInfo;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.lanvevan.appfeeds.feedsvideoplayer.BaseFeedsVideoPlayHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayer;

/**
 * 游戏列表视频播放管理
 */

public class GameVideoPlayHelper extends BaseFeedsVideoPlayHelper {

    private GameInfo gameInfo;

    private CommonControlActivity.OnBackPressedListener backPressedListener = new CommonControlActivity.OnBackPressedListener() {
        @Override
        public boolean onBackPressed(Activity activity, int keyCode, KeyEvent event) {
            FeedsVideoPlayer player = getVideoPlayer();
            XLog.log(new Object[]{"onBackPressListener:" + keyCode + ", " + event});
            if (player.isFullScreen()){
                 player.exitFullScreen(activity);
                return true;
            }
            return false;
        }
    };

    public void init(Context context, PullToRefreshRecyclerView recyclerView, ViewGroup parent, RecyclerView.Adapter adapter, int step2CheckVideoPlayer) {
        if(super.init(context,recyclerView.getInnerRecyclerView(), parent, adapter, step2CheckVideoPlayer)) {
            if (getContext() instanceof CommonControlActivity) {
                ((CommonControlActivity) getContext()).addBackPressedListener(backPressedListener);
            }
        }
    }

    public void play(GameInfo gameInfo, int viewType){
        XLog.logWithTag("play:" + gameInfo + ", " + viewType);
        if (!isInitialized()) {
            XLog.logWithTag("Can't play video, No init VideoPlayerHelper");
            return;
        }

        // Entries without a cover or with an empty URL are ignored, which covers every entry for
        // which GameInfo.Factory left hasVideo false.
        if (gameInfo == null || gameInfo.videoCover == null || TextUtils.isEmpty(gameInfo.videoUrl)) {
            return;
        }

        super.playAt(viewType);
        // gameInfo is replaced only after the checks pass, so getPlayingGame keeps the earlier
        // entry when a call is rejected.
        this.gameInfo = gameInfo;

        FeedsVideoPlayer videoPlayer = getVideoPlayer();
        // The cover address is the picture's url and middleUrl joined as plain strings.
        videoPlayer.setCover(this.gameInfo.videoCover.url + this.gameInfo.videoCover.middleUrl);


        //判断资源类型执行不同逻辑
        if (URLUtil.isHttpsUrl(this.gameInfo.videoUrl) || URLUtil.isHttpUrl(this.gameInfo.videoUrl)) {
            videoPlayer.play(this.gameInfo.videoUrl, true);
        } else {
            videoPlayer.playLive(this.gameInfo.videoUrl, true);
        }
    }

    /**
     * Returns the game most recently started by play, or null.
     */
    public GameInfo getPlayingGame(){
        return gameInfo;
    }
}
