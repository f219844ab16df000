/*
 * Picks a feed video to start automatically once scrolling settles, and changes the video at the
 * play helper's current slot. schedulePlay posts one delayed PlayTask on a Handler and drops any
 * pending one, so only the latest request runs. That task scans the visible adapter positions and
 * pulls the video view and feed from each view holder. It plays the first video that lies fully
 * between the list's visible top and the screen bottom. The static setters act on the item at
 * FeedsVideoPlayHelper's header count plus play index, and reportAutoPlay sends exposure events.
 */
package com.lanvevan.appfeeds.feedsvideoplayer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentVideoBaseViewHolder;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicVideo;
import com.lanvevan.appfeeds.recommendfeed.HomeDevMomentVideoBaseViewHolder;
import com.lanvevan.appfeeds.views.TopicVideoBaseView;

public class AutoPlayFeedVideoHelper {

    /**
     * Read once in the constructor from the display metrics. tryAutoPlayAt uses it as the lower
     * limit a video's bottom must stay above.
     */
    private int screenHeight = -1;
    private Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this helper, so
     * PlayTask runs on that thread.
     */
    private Handler handler = new Handler();

    public AutoPlayFeedVideoHelper(@NonNull Context context) {
        this.context = context;
        screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 延迟300毫秒后在可见项中尝试自动播放视频
     */
    public void schedulePlay(PullToRefreshBaseRecyclerView view, int type, FeedsVideoPlayHelper helper) {
        // Clearing what 999 first collapses a burst of calls into one. For example, three calls
        // 100 ms apart lead to a single scan, 300 ms after the last call.
        handler.removeMessages(999);
        Message message = Message.obtain(handler, new PlayTask(view, type, helper));
        message.what = 999;
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Only drops a scan that has not run yet; a video that has already started keeps playing.
     */
    public void cancelPlay() {
        handler.removeMessages(999);
    }

    /**
     * Captures the arguments when the task is scheduled. The field named position holds the
     * scan-direction value passed as type, not an adapter position.
     */
    private class PlayTask implements Runnable {
        PullToRefreshBaseRecyclerView view;
        FeedsVideoPlayHelper helper;
        int position;

        private PlayTask(PullToRefreshBaseRecyclerView view, int type, FeedsVideoPlayHelper helper) {
            this.view = view;
            this.position = type;
            this.helper = helper;
        }

        @Override
        public void run() {
            playVisibleItems(view, position, helper);
        }
    }

    private void playVisibleItems(PullToRefreshBaseRecyclerView view, int type,
                                  FeedsVideoPlayHelper helper) {
        // Quietly does nothing without an inner list, an initialized helper (which owns a player)
        // or a network connection.
        if (view == null
                || view.getInnerRecyclerView() == null
                || helper == null
                || !helper.isInitialized()
                || !NetworkUtil.isNetworkAvailable(context)) {
            return;
        }

        // Both bounds are used as adapter positions in findViewHolderForAdapterPosition, and the
        // loops below include both ends.
        int firstPool = view.getInnerRecyclerView().getFirstVisiblePostion();
        int lastPool = view.getInnerRecyclerView().getLastVisibleViewPostion();
        Rect rect = new Rect();
        // Only rect.top is used later, as the upper limit a video's top must stay below.
        view.getGlobalVisibleRect(rect);

        // type < 0 时从上往下查找, 否则从下往上查找
        if (type < 0) {
            // Each loop returns on the first position that reports true, so at most one video is
            // acted on per run. With visible positions 3..6, type -1 checks 3 first, while type 0
            // or 1 checks 6 first.
            for (int i = firstPool; i <= lastPool; i++) {
                if (tryAutoPlayAt(view, helper, i, rect)) {
                    return;
                }
            }
        } else {
            for (int i = lastPool; i >= firstPool; i--) {
                if (tryAutoPlayAt(view, helper, i, rect)) {
                    return;
                }
            }
        }
    }

    /**
     * Yields info only for a StubViewHolder whose inner holder is one of the two video holder
     * kinds, and only when both the view and the feed are non-null. A null holder fails the
     * instanceof test and gives null.
     */
    private static FeedViewInfo extractFeedInfo(RecyclerView.ViewHolder viewHolder) {
        TopicVideoBaseView view = null;
        Feed feed = null;
        if (viewHolder instanceof BaseViewTypeAdapter.StubViewHolder) {
            final BaseViewTypeAdapter.ViewTypeViewHolder normalHolder = ((BaseViewTypeAdapter.StubViewHolder) viewHolder).innerHolder;
            if (normalHolder instanceof DevMomentVideoBaseViewHolder) {
                DevMomentVideoBaseViewHolder holder = (DevMomentVideoBaseViewHolder) normalHolder;
                view = holder.getVideoView();
                feed = holder.getFeed();
            }

            if (normalHolder instanceof HomeDevMomentVideoBaseViewHolder) {
                HomeDevMomentVideoBaseViewHolder homeDevMomentVideoBaseViewHolder = (HomeDevMomentVideoBaseViewHolder) normalHolder;
                view =  homeDevMomentVideoBaseViewHolder.getVideoView();
                feed = homeDevMomentVideoBaseViewHolder.getFeed();
            }
        }

        if (view != null && feed != null) {
            return new FeedViewInfo(feed, view);
        }
        return null;
    }

    private static class FeedViewInfo{
        TopicVideoBaseView view;
        Feed feed;

        FeedViewInfo(Feed feed, TopicVideoBaseView view) {
            this.feed = feed;
            this.view = view;
        }
    }

    /**
     * @return 是否已在该位置处理自动播放
     */
    private boolean tryAutoPlayAt(PullToRefreshBaseRecyclerView view, FeedsVideoPlayHelper helper, int position, Rect rect) {
        // A position with no laid-out holder gives null, so this position reports false and the
        // scan moves on.
        FeedViewInfo holder = extractFeedInfo(view.getInnerRecyclerView().findViewHolderForAdapterPosition(position));
        if (holder != null) {
            TopicVideoBaseView videoView = holder.view;

            Feed feed = holder.feed;
            int viewLocation[] = new int[2];
            videoView.getLocationOnScreen(viewLocation);
            int videoHeight = videoView.getHeight();
            // Both bounds are strict. For example, with screenHeight 1920 and a video top of 1500,
            // a height of 400 gives a bottom of 1900 and qualifies, while a height of 420 does
            // not.
            if (rect.top < viewLocation[1] && screenHeight > viewLocation[1] + videoHeight
                    // 停止状态下不自动播放
                    && !videoView.getHasStop()) {
                // Once a video qualifies, every branch below returns true, so the scan stops here
                // even when the current video is simply left playing.
                FeedsVideoPlayer player = helper.getVideoPlayer();

                // No underlying player exists yet, so the video is started fresh.
                if (player.getVideoPlayer() == null) {
                    videoView.play();
                    reportAutoPlay(context, "FEED_VIDEO_AUTO_PLAY", feed);
                    return true;
                }

                // 暂停中: 当前视频则恢复播放, 否则播放新视频
                if (player.getVideoPlayer().isPaused()) {
                    // Feeds are compared by reference. An equal-looking but different Feed object
                    // is played anew instead of resumed. When the view has no play helper, nothing
                    // resumes, yet the report is still sent and true is returned.
                    if (helper.getCurrentFeed() == feed) {
                        if (videoView.getVideoPlayHelper() != null) {
                            videoView.getVideoPlayHelper().resume();
                        }
                    } else {
                        videoView.play();
                    }
                    reportAutoPlay(context, "FEED_VIDEO_AUTO_PLAY", feed);
                    return true;
                }

                // 正在播放中: 当前视频则不处理
                if (player.getVideoPlayer().isPlaying()) {
                    if (helper.getCurrentFeed() == feed) {
                        return true;
                    }
                    videoView.play();
                    reportAutoPlay(context, "FEED_VIDEO_AUTO_PLAY", feed);
                    return true;
                }

                // Reached when the player is neither paused nor playing, for example after it has
                // stopped.
                videoView.play();
                reportAutoPlay(context, "FEED_VIDEO_AUTO_PLAY", feed);
                return true;
            }
        }
        return false;
    }

    /**
     * The target adapter position is the header count plus the index given to playAt, the same
     * offset BaseFeedsVideoPlayHelper adds when it places the player.
     */
    public static void setMuteAt(RecyclerView view, FeedsVideoPlayHelper helper, boolean mute, boolean enableAutoPlay) {
        if (view == null || helper == null || helper.getVideoPlayer() == null) {
            return;
        }

        final FeedViewInfo holder = extractFeedInfo(view.findViewHolderForAdapterPosition(helper.countHeaderItems() + helper.getPlayIndex()));
        if (holder != null) {
            TopicVideoBaseView videoView = holder.view;
            if (videoView != null) {
                videoView.setMute(mute);
            }
        }
    }

    /**
     * The flag set here is what tryAutoPlayAt reads through getHasStop, so passing true keeps auto
     * play from choosing that video. Unlike setMuteAt, this does not require an existing player.
     */
    public static void setStopAt(RecyclerView view, FeedsVideoPlayHelper helper, boolean stop) {
        if (view == null || helper == null) {
            return;
        }

        final FeedViewInfo holder = extractFeedInfo(view.findViewHolderForAdapterPosition(helper.countHeaderItems() + helper.getPlayIndex()));
        if (holder != null) {
            TopicVideoBaseView videoView = holder.view;
            if (videoView != null) {
                videoView.setHasStop(stop);
            }
        }
    }

    /**
     * Stores pos in the current feed's play state. FeedsVideoPlayHelper.restorePosition seeks back
     * to it the next time that feed is played, if the value is above 0.
     */
    public static void saveVideoPosition(FeedsVideoPlayHelper helper, long pos) {
        if (helper == null) {
            return;
        }

        Feed feed = helper.getCurrentFeed();
        if (Feed.Validator.hasTopicBase(feed)) {
            TopicVideo video = feed.topic.base.video;
            if (video != null) {
                video.playState.position = pos;
            }
        }
    }

    /**
     * Reports only when the context is a CommonControlActivity. If the feed has no game info,
     * nothing is reported.
     */
    public static void reportAutoPlay(Context context, String reportId, Feed feed) {
        // An empty reportId also skips the report.
        if (!TextUtils.isEmpty(reportId)
                && Feed.Validator.hasTopicBaseAndExtra(feed)
                && feed.topic.extra.game != null
                && context instanceof CommonControlActivity){
            // The properties are the game id and the feed's topic id, the same pair
            // FeedsVideoPlayHelper binds to the player.
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(
                (CommonControlActivity) context,
                reportId,
                    new ReportManager.PropertiesBuilder()
                            .putLong("gameId", feed.topic.extra.game.id)
                            .putLong("feedId", feed.topic.base.topicId).build());
        }
    }

}
