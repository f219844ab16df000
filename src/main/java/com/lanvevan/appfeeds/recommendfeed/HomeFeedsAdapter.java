/*
 * Adapter for the topic feed list. It maps each Feed to one of the registered holder view types,
 * gives new holders the more-button listener and the one shared video play helper, and schedules a
 * stay-on-screen check on each bind. The constructor builds the play helper and points its player
 * at playerControllerListener, starts a change-listener helper that edits items on app events,
 * creates the stay-check helper, registers holders, and then calls onInit. Player UI actions go to
 * AutoPlayFeedVideoHelper against the inner RecyclerView, and pause and destroy calls go to the
 * play helper.
 */
package com.lanvevan.appfeeds.recommendfeed;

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
import com.lanvevan.appfeeds.util.BaseFeedsStateChangeListenerHelper;
import com.lanvevan.appfeeds.util.RecyclerAdapterItemStayScreenCheckHelper;

import java.util.List;

/**
 * 话题feeds 列表Adapter
 */
public class HomeFeedsAdapter extends BaseViewTypeAdapter<Feed> {
    static final String TAG = HomeFeedsAdapter.class.getSimpleName();

    private RecyclerAdapterItemStayScreenCheckHelper<Feed> stayScreenCheckHelper;
    private OnClickItemMoreBtnListener moreBtnListener;
    private BaseFeedsStateChangeListenerHelper stateChangeListenerHelper;
    private FeedsVideoPlayHelper videoPlayHelper;
    private PullToRefreshRecyclerView recyclerView;

    /**
     * Each callback reads recyclerView and videoPlayHelper, which the constructor sets before this
     * listener is attached to the player. Entering full screen does nothing. Manual play, manual
     * pause and leaving full screen also send a report carrying the helper's current feed.
     */
    private FeedsVideoPlayer.PlayerControllerActionListener playerControllerListener = new FeedsVideoPlayer.PlayerControllerActionListener() {
        @Override
        public void onEnterFullScreenUi() {

        }

        @Override
        public void onPauseUi() {
            AutoPlayFeedVideoHelper.setStopAt(
                    recyclerView.getInnerRecyclerView(),
                    videoPlayHelper, true);
            AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_PAUSE_CLICK", videoPlayHelper.getCurrentFeed());
        }

        @Override
        public void onPlayUi() {
            // Manual play and leaving full screen both pass mute false with the last flag true. A
            // mute toggle passes the chosen mute value with that flag false.
            AutoPlayFeedVideoHelper.setMuteAt(
                    recyclerView.getInnerRecyclerView(),
                    videoPlayHelper, false, true);
            AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_PLAY_CLICK", videoPlayHelper.getCurrentFeed());
        }

        @Override
        public void onMuteChanged(boolean mute) {
            AutoPlayFeedVideoHelper.setMuteAt(
                    recyclerView.getInnerRecyclerView(),
                    videoPlayHelper, mute, false);
        }

        @Override
        public void onExitFullScreenUi() {
            AutoPlayFeedVideoHelper.setMuteAt(
                    recyclerView.getInnerRecyclerView(),
                    videoPlayHelper, false, true);
            AutoPlayFeedVideoHelper.reportAutoPlay(getContext(), "FEED_VIDEO_FULL_SCREEN_CLICK",  videoPlayHelper.getCurrentFeed());
        }

        @Override
        public void onProgressChanged(long progress) {
            // Every progress update is stored through saveVideoPosition with the helper that holds
            // the current feed.
            AutoPlayFeedVideoHelper.saveVideoPosition(videoPlayHelper, progress);
        }
    };

    public HomeFeedsAdapter(Context context, List<Feed> feeds, final PullToRefreshRecyclerView recyclerView, ViewGroup container) {
        super(context, feeds);
        this.recyclerView = recyclerView;

        // 初始化视频播放辅助类
        videoPlayHelper = new FeedsVideoPlayHelper();
        // attachTo receives this adapter and the placeholder id. The player must exist after this
        // call, because the next line sets its listener.
        videoPlayHelper.attachTo(getContext(), recyclerView, container, this,
                R.id.video_player_placeholder);
        videoPlayHelper.getVideoPlayer().setPlayerControllerActionListener(playerControllerListener);

        // ITEM状态更改监听帮助类
        stateChangeListenerHelper = new HomeFeedsChangeListenerHelper(getContext(), this);
        // start() is called here, so event handling for the list's items begins as soon as the
        // adapter is built.
        stateChangeListenerHelper.start();

        // Uses a 2000 ms threshold on the inner RecyclerView for the stay-on-screen check.
        stayScreenCheckHelper = new RecyclerAdapterItemStayScreenCheckHelper<>(recyclerView.getInnerRecyclerView(), 2000L);

        // Holders are registered after every helper exists, and onInit runs last, so an override
        // sees a fully built adapter.
        registerViewHolders();

        onInit();
    }

    public void setStayScreenCheckListener(RecyclerAdapterItemStayScreenCheckHelper.OnAdapterItemStayScreenCheckListener<Feed> listener) {
        stayScreenCheckHelper.setOnItemStayScreenCheckListener(listener);
    }

    protected void onInit() {
    }

    /**
     * These ids must match what getViewTypeForFeed returns. Ids 0–2 and 4–9 are registered; id 3
     * is neither registered nor returned.
     */
    private void registerViewHolders() {
        // 图文
        registerViewType(0, HomeDevMomentImageTextViewHolder.class);
        // 视频
        registerViewType(2, HomeDevMomentVideoViewHolder.class);
        // 外链
        registerViewType(1, HomeDevMomentOutlinkViewHolder.class);
        // 讨论区转发
        registerViewType(4, HomeDevMomentForumRepasteViewHolder.class);
        // 视频/游戏话题转发
        registerViewType(5, HomeDevMomentVideoTopicRepasteViewHolder.class);
        // QA
        registerViewType(6, HomeQAViewHolder.class);
        // 图文秀
        registerViewType(7, HomeImageShowViewHolder.class);
        // 文章
        registerViewType(8, HomeArticleViewHolder.class);
        // 问题
        registerViewType(9, HomeQuestionViewHolder.class);
    }

    @Override
    public int getViewType(int pos) {
        return getViewTypeForFeed(getItem(pos));
    }

    /**
     * A type is returned only for FEED_TYPE_GAME_TOPIC feeds that have topic and topic.base. The
     * base type then picks the view type: for example 4 or 6 gives 2 (video holder), 8 gives 9
     * (question), and 10 gives 7 (image show). A null feed, another feed type, a missing topic or
     * base, or an unlisted base type such as 1 all give -1.
     */
    private static int getViewTypeForFeed(Feed feed) {
        int result = - 1;
        if (feed != null) {
            if (feed.feedType == Feed.FEED_TYPE_GAME_TOPIC) {
                if (feed.topic != null && feed.topic.base != null) {
                    int type = feed.topic.base.type;
                    if (type == 2) {
                        result = 0;
                    } else if (type == 3) {
                        result = 1;
                    } else if (type == 4 || type == 6) {
                        result = 2;
                    } else if (type == 5) {
                        result = 4;
                    } else if (type == 7) {
                        result = 5;
                    } else if (type == 9) {
                        result = 6;
                    } else if (type == 10) {
                        result = 7;
                    } else if (type == 11) {
                        result = 8;
                    } else if (type == 8) {
                        result = 9;
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);

        // The more-button listener reaches only holders created after setMoreBtnListener was
        // called.
        if (moreBtnListener != null && holder instanceof HomeBaseViewHolder) {
            ((HomeBaseViewHolder) holder).setMoreBtnListener(moreBtnListener);
        }

        // Every video holder gets the same play helper built in the constructor.
        if (holder instanceof HomeDevMomentVideoBaseViewHolder) {
            ((HomeDevMomentVideoBaseViewHolder) holder).bindPlayHelper(videoPlayHelper);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DLog.debug(TAG, "onBindViewHolder:" + position);
        // Runs after the base bind, so each bind, including a rebind of a recycled holder, queues
        // a check for the item now at this position.
        stayScreenCheckHelper.scheduleStayCheck(getItem(position), holder, position);
    }

    public void release() {

    }

    public FeedsVideoPlayHelper getVideoPlayHelper() {
        return videoPlayHelper;
    }

    @Deprecated
    public void checkPlayer() {
        videoPlayHelper.checkPlayer();
    }

    public void pauseVideo() {
        videoPlayHelper.pause();
    }

    public void destroyVideo() {
        videoPlayHelper.releasePlay();
    }

    public void setMoreBtnListener(OnClickItemMoreBtnListener moreBtnListener) {
        this.moreBtnListener = moreBtnListener;
    }
}
