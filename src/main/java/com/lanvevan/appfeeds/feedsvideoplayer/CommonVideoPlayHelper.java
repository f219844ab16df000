/*
 * Plays a plain video, described by a cover URL and a video URL, inside a list through
 * BaseFeedsVideoPlayHelper. attachTo starts the base helper and, on the first successful init
 * inside a CommonControlActivity, registers a back handler that leaves full screen. play checks
 * the info, places the player with playAt, sets the cover, then chooses regular or live playback
 * from the URL scheme.
 */
package com.lanvevan.appfeeds.feedsvideoplayer;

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

public class CommonVideoPlayHelper extends BaseFeedsVideoPlayHelper {

    /**
     * Consumes the back key only in full screen; otherwise it returns false and the activity
     * handles it. It is registered only after a successful init, so the player exists.
     */
    private CommonControlActivity.OnBackPressedListener backPressListener = new CommonControlActivity.OnBackPressedListener() {
        @Override
        public boolean onBackPressed(Activity activity, int keyCode, KeyEvent event) {
            XLog.log("onBackPressListener:" + keyCode + ", " + event);
            FeedsVideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen(activity);
                return true;
            }
            return false;
        }
    };

    private VideoInfo videoInfo;

    public void attachTo(Context context, PullToRefreshRecyclerView refreshView, ViewGroup container, RecyclerView.Adapter adapter, int playerViewId) {
        if (super.init(context, refreshView.getInnerRecyclerView(), container, adapter, playerViewId) &&
                getContext() instanceof CommonControlActivity) {
            ((CommonControlActivity) getContext()).addBackPressedListener(backPressListener);
        }
    }

    public void play(VideoInfo videoInfo, int position) {
        XLog.logWithTag("play:" + videoInfo + ", " + position);

        if (!isInitialized()) {
            XLog.logWithTag("Can't play video, No init VideoPlayerHelper");
            return;
        }

        // Both the cover URL and the video URL are required. A missing one returns silently and
        // leaves the player and the stored info unchanged.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.coverUrl)
                || TextUtils.isEmpty(videoInfo.videoUrl)) {
            return;
        }
        super.playAt(position);

        this.videoInfo = videoInfo;
        FeedsVideoPlayer videoPlayer = getVideoPlayer();
        videoPlayer.setCover(this.videoInfo.coverUrl);
        // An http or https URL goes to play; any other scheme goes to playLive.
        if (URLUtil.isHttpsUrl(this.videoInfo.videoUrl) || URLUtil.isHttpUrl(this.videoInfo.videoUrl)) {
            videoPlayer.play(this.videoInfo.videoUrl, true);
        } else {
            videoPlayer.playLive(this.videoInfo.videoUrl, true);
        }
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static class VideoInfo {
        public String title;
        public String coverUrl;
        public String videoUrl;

        public VideoInfo(String title, String coverUrl, String videoUrl) {
            this.title = title;
            this.coverUrl = coverUrl;
            this.videoUrl = videoUrl;
        }

        public static class Factory {
        }
    }
}
