/*
 * Builds a RecyclerView adapter for a feed of game topics that picks a row holder from each
 * topic's type, shares one video play helper among all video rows, and reports a read event once a
 * row has stayed on screen long enough. The constructor wires everything in order: it attaches the
 * video helper to the pull-to-refresh list, hooks the player's control callbacks, registers the
 * event listener helper, sets up the stay-on-screen checker and registers the holder classes. Each
 * bind schedules a stay check for that row. The host must call release() to drop event
 * subscriptions, and pauseVideos, resumeVideos and releaseVideos to drive the shared player.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feedsvideoplayer.AutoPlayFeedVideoHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayer;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.RecyclerAdapterItemStayScreenCheckHelper;

import java.util.List;

/**
 * Rows come from the feed list passed to the constructor; view types are numbered so that
 * getViewType and registerViewHolders agree.
 */
public class GameDevMomentsFeedsAdapter extends BaseViewTypeAdapter<Feed> {
    static final String TAG = GameDevMomentsFeedsAdapter.class.getSimpleName();
    /**
     * Both the player callbacks and the stay checker work on the inner RecyclerView taken from
     * this view.
     */
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * One helper is shared by every TopicVideoViewHolder through onViewHolderCreated, so all video
     * rows drive the same player.
     */
    private FeedsVideoPlayHelper videoPlayHelper;
    private GameDevMomentsFeedsListenerHelper listenerHelper;
    private RecyclerAdapterItemStayScreenCheckHelper<Feed> stayScreenCheckHelper;
    /**
     * Pause, play and full-screen clicks all go through AutoPlayFeedVideoHelper and are reported
     * with the current video info. Only the mute change passes a changing flag (mute) to
     * setMuteAt.
     */
    private FeedsVideoPlayer.PlayerControllerActionListener playerControllerListener = new FeedsVideoPlayer.PlayerControllerActionListener() {
        @Override
        public void onPauseUi() {
            // Both the stop and the report act on whatever feed the shared helper is playing at
            // that moment.
            AutoPlayFeedVideoHelper.setStopAt(pullToRefreshRecyclerView.getInnerRecyclerView(), videoPlayHelper, true);
            AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_PAUSE_CLICK", videoPlayHelper.getCurrentFeed());
        }

        @Override
        public void onPlayUi() {
            AutoPlayFeedVideoHelper.setMuteAt(pullToRefreshRecyclerView.getInnerRecyclerView(), videoPlayHelper, false, true);
            AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_PLAY_CLICK", videoPlayHelper.getCurrentFeed());
        }

        @Override
        public void onEnterFullScreenUi() {
        }

        @Override
        public void onExitFullScreenUi() {
            AutoPlayFeedVideoHelper.setMuteAt(pullToRefreshRecyclerView.getInnerRecyclerView(), videoPlayHelper, false, true);
            AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_FULL_SCREEN_CLICK", videoPlayHelper.getCurrentFeed());
            // getVideoPlayer() can return null here. Leaving full screen always unmutes the
            // player.
            if (videoPlayHelper.getVideoPlayer() != null) {
                videoPlayHelper.getVideoPlayer().setMute(false);
            }
        }

        @Override
        public void onProgressChanged(long position) {
            // Progress is stored on the helper so the position is kept for the feed now playing.
            AutoPlayFeedVideoHelper.saveVideoPosition(videoPlayHelper, position);
        }

        @Override
        public void onMuteChanged(boolean mute) {
            AutoPlayFeedVideoHelper.setMuteAt(pullToRefreshRecyclerView.getInnerRecyclerView(), videoPlayHelper, mute, false);
        }
    };

    public GameDevMomentsFeedsAdapter(Context context, List<Feed> mDatas, PullToRefreshRecyclerView pullToRefreshRecyclerView, ViewGroup feedsRootView) {
        super(context, mDatas);
        this.pullToRefreshRecyclerView = pullToRefreshRecyclerView;
        videoPlayHelper = new FeedsVideoPlayHelper();
        // The player is fetched on the next line only after attachTo has set the helper up, and
        // the listener set there receives every control event from that player.
        videoPlayHelper.attachTo(getContext(), pullToRefreshRecyclerView, feedsRootView, this, R.id.video_player_placeholder);
        videoPlayHelper.getVideoPlayer().setPlayerControllerActionListener(playerControllerListener);

        listenerHelper = new GameDevMomentsFeedsListenerHelper(getContext(), this);
        // register() subscribes to app events and activity callbacks; release() is what undoes it.
        listenerHelper.register();
        stayScreenCheckHelper = new RecyclerAdapterItemStayScreenCheckHelper<>(pullToRefreshRecyclerView.getInnerRecyclerView(), 2000L);
        stayScreenCheckHelper.setOnItemStayScreenCheckListener(new RecyclerAdapterItemStayScreenCheckHelper.OnAdapterItemStayScreenCheckListener<Feed>() {
            @Override
            public void onItemStayScreen(Feed feed, int position) {
                // The read report needs both the game id and the topic id, so feeds without a
                // topic, extra or game are skipped without a report.
                if (feed != null && feed.topic != null && feed.topic.extra != null && feed.topic.extra.game != null) {
                    FeedReportHelper.report(getContext(), "GAME_FEED_READ", FeedReportHelper.buildParams(feed.topic.extra.game.id, feed.topic.base.topicId).build());
                }
            }
        });
        // Holders are registered last, after every helper they may use already exists.
        registerViewHolders();
    }

    /**
     * Only event subscriptions are dropped here; the player is released separately by
     * releaseVideos.
     */
    public void release() {
        listenerHelper.unregister();
    }

    /**
     * Each number here must match a value getViewType returns; for example getViewType gives 2 for
     * topic type 4, which selects TopicVideoViewHolder.
     */
    private void registerViewHolders() {
        registerViewType(0, TopicImageTextViewHolder.class);
        registerViewType(2, TopicVideoViewHolder.class);
        registerViewType(1, TopictOutlinkViewHolder.class);
        registerViewType(4, TopicForumRepasteViewHolder.class);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(getItem(position));
    }

    /**
     * Only game-topic feeds with a topic and base are mapped: topic types 2, 3, 4 and 5 become
     * view types 0, 1, 2 and 4. Everything else, including null feeds, gets -1, which no holder
     * here is registered for.
     */
    private static int getViewType(Feed feed) {
        if (feed != null && feed.feedType == Feed.FEED_TYPE_GAME_TOPIC && feed.topic != null && feed.topic.base != null) {
            int topicType = feed.topic.base.type;
            if (topicType == 2) {
                return 0;
            } else if (topicType == 3) {
                return 1;
            } else if (topicType == 4) {
                return 2;
            } else if (topicType == 5) {
                return 4;
            }
        }
        return -1;
    }

    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        // The helper is handed over once per holder at creation, not on every bind, because
        // recycled holders keep it.
        if (holder instanceof TopicVideoViewHolder) {
            ((TopicVideoViewHolder) holder).setPlayHelper(videoPlayHelper);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DLog.debug(TAG, "onBindViewHolder:" + position);
        // A check is scheduled on every bind, including rebinds after notifyDataSetChanged, with
        // the feed, holder and position of that row.
        stayScreenCheckHelper.scheduleStayCheck(getItem(position), holder, position);
    }

    public FeedsVideoPlayHelper getVideoPlayHelper() {
        return videoPlayHelper;
    }

    /**
     * Pause, resume and release all act on the single shared helper, so they affect whichever
     * video row is playing.
     */
    public void pauseVideos() {
        videoPlayHelper.pause();
    }

    public void resumeVideos() {
        videoPlayHelper.resume();
    }

    public void releaseVideos() {
        videoPlayHelper.releasePlay();
    }
}
