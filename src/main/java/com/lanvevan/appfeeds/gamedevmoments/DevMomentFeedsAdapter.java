/*
 * A RecyclerView adapter for dev-moment feeds. It maps each game-topic feed to one of five holder
 * types. The constructor attaches a shared video play helper to the list and header, sends player
 * control events to the auto-play helper for state changes and reports, and starts a helper that
 * listens for feed changes. It also sets up a check that reports a read once an item has stayed on
 * screen for 2 seconds. Each new holder gets the shared feedPositions map, and video holders also
 * get the shared play helper; every bind schedules a stay check for that item.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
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
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.RecyclerAdapterItemStayScreenCheckHelper;

import java.util.List;

/**
 * 游戏开发圈妙贴Adapter
 */
public class DevMomentFeedsAdapter extends BaseViewTypeAdapter<Feed> {

    static final String TAG = DevMomentFeedsAdapter.class.getSimpleName();
    private DevMomentFeedsChangeListenerHelper changeListenerHelper;
    private FeedsVideoPlayHelper videoPlayHelper;
    private PullToRefreshRecyclerView recyclerView;
    private RecyclerAdapterItemStayScreenCheckHelper<Feed> stayScreenCheckHelper;
    private LongSparseArray<Integer> feedPositions = new LongSparseArray<>();
    /**
     * Turns user actions on the shared player into auto-play state on the inner RecyclerView, and
     * reports each click together with the feed that is currently playing.
     */
    private FeedsVideoPlayer.PlayerControllerActionListener playerListener =
            new FeedsVideoPlayer.PlayerControllerActionListener() {
                @Override
                public void onPauseUi() {
                    // A user pausing playback stops auto-play handling at the current list
                    // position and reports the click.
                    AutoPlayFeedVideoHelper.setStopAt(recyclerView.getInnerRecyclerView(), videoPlayHelper, true);
                    AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_PAUSE_CLICK",
                            videoPlayHelper.getCurrentFeed());
                }

                @Override
                public void onPlayUi() {
                    // A play click clears mute at the current position; this call passes true as
                    // the last flag, unlike onMuteChanged.
                    AutoPlayFeedVideoHelper.setMuteAt(recyclerView.getInnerRecyclerView(), videoPlayHelper, false, true);
                    AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_PLAY_CLICK",
                            videoPlayHelper.getCurrentFeed());
                }

                @Override
                public void onExitFullScreenUi() {
                    AutoPlayFeedVideoHelper.setMuteAt(recyclerView.getInnerRecyclerView(), videoPlayHelper, false, true);
                    AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_FULL_SCREEN_CLICK",
                            videoPlayHelper.getCurrentFeed());
                }

                @Override
                public void onEnterFullScreenUi() {
                }

                @Override
                public void onMuteChanged(boolean isMute) {
                    // Mute toggles from the player pass the player's own state and false as the
                    // last flag, and send no report.
                    AutoPlayFeedVideoHelper.setMuteAt(recyclerView.getInnerRecyclerView(), videoPlayHelper, isMute, false);
                }

                @Override
                public void onProgressChanged(long progress) {
                    // Saves the playback progress through the play helper, so the position can be
                    // used again later.
                    AutoPlayFeedVideoHelper.saveVideoPosition(videoPlayHelper, progress);
                }
            };

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param data    数据源
     */
    public DevMomentFeedsAdapter(Context context, List<Feed> data, PullToRefreshRecyclerView recyclerView, ViewGroup header) {
        super(context, data);
        this.recyclerView = recyclerView;

        videoPlayHelper = new FeedsVideoPlayHelper();
        // Field initializers run before the constructor body, so playerListener and
        // stayScreenCheckListener already exist when they are handed to the helpers here.
        videoPlayHelper.attachTo(getContext(), this.recyclerView, header, this, R.id.video_player_placeholder);
        videoPlayHelper.getVideoPlayer().setPlayerControllerActionListener(playerListener);

        changeListenerHelper = new DevMomentFeedsChangeListenerHelper(getContext(), this);
        changeListenerHelper.start();

        // item在屏幕上停留2秒后上报阅读
        stayScreenCheckHelper = new RecyclerAdapterItemStayScreenCheckHelper<>(this.recyclerView.getInnerRecyclerView(),
                2000L);
        stayScreenCheckHelper.setOnItemStayScreenCheckListener(stayScreenCheckListener);
        // View types are registered only after the helpers are set up, at the end of the
        // constructor.
        registerViewTypes();
    }

    private RecyclerAdapterItemStayScreenCheckHelper.OnAdapterItemStayScreenCheckListener<Feed> stayScreenCheckListener
            = new RecyclerAdapterItemStayScreenCheckHelper.OnAdapterItemStayScreenCheckListener<Feed>() {
        @Override
        public void onItemStayScreen(Feed obj, int position) {
            // A read is reported only for feeds that have both a base and an extra part, with game
            // id 0 when no game is attached.
            if (Feed.Validator.hasTopicBaseAndExtra(obj)) {
                TopicExtra topicExtra = obj.topic.extra;
                FeedReportHelper.report(getContext(),
                        "GAME_FEED_READ",
                        FeedReportHelper.buildParams(topicExtra.game == null ? 0 : topicExtra.game.id,
                                obj.topic.base.topicId).build());
            }
        }
    };

    /**
     * 注册ViewType ViewHolder
     */
    private void registerViewTypes() {
        // 注册ViewType
        registerViewType(0, DevMomentImageTextViewHolder.class);
        // The numbers must match what getViewType(Feed) returns; type 3 is not registered.
        registerViewType(2, DevMomentVideoViewHolder.class);
        registerViewType(1, DevMomentOutlinkViewHolder.class);
        registerViewType(4, DevMomentForumRepasteViewHolder.class);
        registerViewType(5, DevMomentVideoTopicRepasteViewHolder.class);
    }

    @Override
    public int getViewType(int position) {
        Feed feed = getItem(position);
        return getViewType(feed);
    }

    /**
     * 获取Feed对应的视图类型
     *
     * @param feed 帖子
     * @return 帖子类型，无法识别时为-1
     */
    private static int getViewType(Feed feed) {
        int viewType = -1;
        // Only game-topic feeds with a topic base are mapped; everything else gets -1, which
        // matches no registered holder.
        if (feed != null && feed.feedType == Feed.FEED_TYPE_GAME_TOPIC && feed.topic != null
                && feed.topic.base != null) {
            int topicType = feed.topic.base.type;
            // Topic type maps to view type as follows: 2 to 0 (image and text), 3 to 1 (outlink),
            // 4 and 6 to 2 (video), 5 to 4 (forum repost) and 7 to 5 (video topic repost). For
            // example, topic type 6 gives view type 2, which uses DevMomentVideoViewHolder.
            switch (topicType) {
                case 2:
                    viewType = 0;
                    break;
                case 3:
                    viewType = 1;
                    break;
                case 4:
                case 6:
                    viewType = 2;
                    break;
                case 5:
                    viewType = 4;
                    break;
                case 7:
                    viewType = 5;
                    break;
                default:
                    break;
            }
        }
        return viewType;
    }

    /**
     * 为新建的ViewHolder注入共享的展开状态与视频播放器
     *
     * @param holder ViewHolder
     */
    @Override
    protected void onViewHolderCreated(BaseViewTypeAdapter.ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        // The two checks are independent, so a holder that matches both receives both the shared
        // map and the play helper.
        if (holder instanceof DevMomentBaseViewHolder) {
            DevMomentBaseViewHolder viewHolder = (DevMomentBaseViewHolder) holder;
            viewHolder.setFeedPositions(feedPositions);
        }
        if (holder instanceof DevMomentVideoBaseViewHolder) {
            DevMomentVideoBaseViewHolder viewHolder = (DevMomentVideoBaseViewHolder) holder;
            viewHolder.setPlayHelper(videoPlayHelper);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DLog.debug(TAG, "onBindViewHolder:" + position);
        // Each bind schedules a stay check for the item at that position, together with its
        // holder.
        stayScreenCheckHelper.scheduleStayCheck(getItem(position), holder, position);
    }

    /**
     * Has an empty body and changes nothing.
     */
    public void refreshPlaceholder() {
    }

    public FeedsVideoPlayHelper getVideoPlayHelper() {
        return videoPlayHelper;
    }

    @Deprecated
    public void checkPlayer() {
        // Passes the call straight to the shared play helper.
        videoPlayHelper.checkPlayer();
    }

    public void pauseVideo() {
        // Pauses the shared player that is used by every video holder in this list.
        videoPlayHelper.pause();
    }

    public void releaseVideo() {
        // Releases playback on the shared helper; the helper created in the constructor stays
        // attached.
        videoPlayHelper.releasePlay();
    }
}
