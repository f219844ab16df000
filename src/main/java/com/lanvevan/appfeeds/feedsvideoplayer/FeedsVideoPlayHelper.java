/*
 * Plays feed videos in the player from BaseFeedsVideoPlayHelper and keeps each feed's playback
 * position. play saves the outgoing feed's position into its model, stops the player, checks the
 * new feed and starts live or regular playback by video type. It then seeks to any saved position,
 * binds report properties, records the feed as current and lines the player up with playAt.
 * AutoPlayFeedVideoHelper reads getCurrentFeed and getPlayIndex to find and compare the active
 * item.
 */
package com.lanvevan.appfeeds.feedsvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicVideo;

import java.util.Locale;

public class FeedsVideoPlayHelper extends BaseFeedsVideoPlayHelper {
    private static final String PLAY_TAG = FeedsVideoPlayHelper.class.getSimpleName();

    private CommonControlActivity.OnBackPressedListener backPressListener = new CommonControlActivity.OnBackPressedListener() {

        @Override
        public boolean onBackPressed(Activity activity, int keyCode, KeyEvent event) {
            DLog.debug(PLAY_TAG, "onBackPressListener:" + keyCode + ", " + event);
            boolean result = false;
            if (getContext() instanceof Activity) {
                FeedsVideoPlayer videoPlayer = getVideoPlayer();
                if (videoPlayer != null && videoPlayer.isFullScreen()) {
                    videoPlayer.exitFullScreen(activity);
                    result = true;
                }
            }
            return result;
        }
    };

    /**
     * Set only after playback has started. AutoPlayFeedVideoHelper compares it by reference to
     * tell whether a visible item is already the active one.
     */
    private Feed currentFeed;

    public void attachTo(Context context, PullToRefreshRecyclerView refreshView, ViewGroup container, RecyclerView.Adapter adapter, int playerViewId) {
        if (super.init(context, refreshView.getInnerRecyclerView(), container, adapter, playerViewId) &&
                getContext() instanceof CommonControlActivity) {
            ((CommonControlActivity) getContext()).addBackPressedListener(backPressListener);
        }
    }

    public void play(Feed feed, int position) {
        DLog.debug(PLAY_TAG, "play:" + feed + ", " + position);

        if (!isInitialized()) {
            DLog.error(PLAY_TAG, "Can't play video, No init VideoPlayerHelper");
            return;
        }

        final FeedsVideoPlayer videoPlayer = getVideoPlayer();
        // Runs before stop, so it reads the position of the video still loaded in the player.
        savePlayPosition();

        videoPlayer.stop();

        // An invalid feed shows a toast after the player was already stopped. currentFeed and the
        // play position keep their old values.
        if (!isFeedValid(feed)) {
            UITools.showToast("视频不能播放，请检查是否无效的视频信息");
        } else {
            TopicVideo video = feed.topic.base.video;
            String coverUrl = null;
            if (video.cover != null) {
                coverUrl = video.cover.url;
                videoPlayer.setCover(coverUrl);
            }

            // Type 1 plays videoUrl as live and type 2 plays shareUrl. Any other type logs an
            // error, shows a toast and returns without setting currentFeed or calling playAt,
            // though the cover may already be set.
            if (video.type == 1) {
                videoPlayer.playLive(video.videoUrl, true);
            } else if (video.type == 2) {
                videoPlayer.play(video.shareUrl, true);
            } else {
                DLog.error(PLAY_TAG, String.format(Locale.getDefault(), "view type is error type:%d, id:%s, url:%s", video.type, video.videoUrl, video.shareUrl));
                UITools.showToast(String.format(Locale.getDefault(), "不能播放改视频(Id:%s, url:%s", video.videoUrl, video.shareUrl));
                return;
            }

            DLog.debug(PLAY_TAG, "playing video video info " +
                    "[type:" + video.type +
                    ", url:" + video.shareUrl +
                    ", id:" + video.videoUrl +
                    ", cover:" + coverUrl +
                    "]");

            // 恢复当前播放位置
            restorePosition(feed);
            // 绑定上报参数
            bindReportProperties(feed);

            this.currentFeed = feed;
            super.playAt(position);

            // The manual play event is reported with the same properties as auto play.
            AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_PLAY_CLICK", feed);
        }
    }

    /**
     * The long position is cast to int. Values above Integer.MAX_VALUE wrap around.
     */
    public void seekTo(long position) {
        FeedsVideoPlayer videoPlayer = getVideoPlayer();
        if (videoPlayer != null) {
            videoPlayer.seekTo((int) position);
        }
    }

    /**
     * Only a positive saved position causes a seek. A value of 0 starts the video from the
     * beginning.
     */
    private void restorePosition(Feed feed) {
        long position = feed.topic.base.video.playState.position;
        if (position > 0) {
            seekTo(position);
        }
    }

    /**
     * Needs extra and game to be present. Otherwise the player keeps whatever report properties it
     * had from before.
     */
    private void bindReportProperties(Feed feed) {
        if (feed.topic.extra != null && feed.topic.extra.game != null && getVideoPlayer() != null) {
            getVideoPlayer().setReportPropertiesBuilder(
                    new ReportManager.PropertiesBuilder().putLong("gameId", feed.topic.extra.game.id).putLong("feedId", feed.topic.base.topicId));
        }
    }

    /**
     * 保存当前视频的播放位置
     */
    private void savePlayPosition() {
        // On the first play, currentFeed is null, so nothing is saved.
        final Feed feed = getCurrentFeed();
        if (isFeedValid(feed)) {
            FeedsVideoPlayer videoPlayer = getVideoPlayer();
            if (videoPlayer != null && videoPlayer.getVideoPlayer() != null) {
                long pos = videoPlayer.getVideoPlayer().getCurrentPosition();
                XLog.log("video pos = ",pos);
                feed.topic.base.video.playState.position = pos;
            }
        }
    }

    /**
     * Checks the chain only down to video. Later code reads video.playState without checking it
     * for null.
     */
    private static boolean isFeedValid(Feed feed) {
        return feed != null && feed.topic != null
                && feed.topic.base != null && feed.topic.base.video != null;
    }

    public Feed getCurrentFeed() {
        return currentFeed;
    }

    /**
     * Returns the position given to playAt, without the header offset; callers add
     * countHeaderItems themselves.
     */
    public int getPlayIndex() {
        return playPosition;
    }
}
