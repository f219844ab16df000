/*
 * Shows game topic feeds in three row types and wires three helpers to the adapter in its
 * constructor. A shared FeedsVideoPlayHelper plays video inline in the given placeholder, and
 * every video holder receives it as it is created. GameFeedsListenerHelper updates the list from
 * app-wide events. A stay-check helper reports a read once a row has stayed on screen for two
 * seconds. Each bind schedules that check for the bound item, and the pause, resume and release
 * methods pass host lifecycle calls through to the player.
 */
package com.lanvevan.appfeeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.viewholders.ugc.TopicImageTextViewHolder;
import com.lanvevan.appfeeds.viewholders.ugc.TopicVideoViewHolder;
import com.lanvevan.appfeeds.viewholders.ugc.TopictOutlinkViewHolder;

import java.util.List;

public class GameFeedsAdapter extends BaseViewTypeAdapter<Feed>{

    static final String logTag = GameFeedsAdapter.class.getSimpleName();
    /**
     * One instance serves the whole list, so playback state is shared across all video rows.
     */
    private FeedsVideoPlayHelper videoPlayHelper = new FeedsVideoPlayHelper();
    private RecyclerAdapterItemStayScreenCheckHelper<Feed> stayCheckHelper;

    private GameFeedsListenerHelper listenerHelper;

    public GameFeedsAdapter(Context ctx, List<Feed> data, PullToRefreshRecyclerView recyclerView, ViewGroup videoPlayerPlaceHolder) {
        super(ctx, data);

        // Hands the helper the recycler, the placeholder view, this adapter and the placeholder
        // id, so it can place the player over the row being played.
        videoPlayHelper.attachTo(getContext(), recyclerView, videoPlayerPlaceHolder, this, R.id.video_player_placeholder);

        // Subscribing here also hooks the activity lifecycle when the context is a BaseActivity,
        // which unsubscribes the events when that activity is destroyed.
        listenerHelper = new GameFeedsListenerHelper(getContext(), this);
        listenerHelper.subscribe();

        // A row must stay bound for 2000 ms, without its holder being recycled, before the
        // listener fires.
        stayCheckHelper = new RecyclerAdapterItemStayScreenCheckHelper<>(recyclerView.getInnerRecyclerView(), 2000);

        stayCheckHelper.setListener(new RecyclerAdapterItemStayScreenCheckHelper.OnAdapterItemStayScreenCheckListener<ViewTypeData>() {
            @Override
            public void onItemStayed(ViewTypeData data) {
                if (data instanceof Feed) {
                    Feed feed = (Feed) data;
                    // Only topics that carry game info are reported, with the game id and topic id
                    // as parameters; any other stayed item is ignored.
                    if (feed.topic.extra != null && feed.topic.extra.game != null) {
                        // report
                        FeedReportHelper.report(getContext(), "GAME_FEED_READ", FeedReportHelper.buildParams(feed.topic.extra.game.id, feed.topic.base.topicId).build());
                    }
                }
            }
        });

        registerViewTypes();
    }

    private void registerViewTypes() {
        // Keys map to holders as 0 image-text, 2 video, 1 outlink; the key each Feed reports
        // decides which holder draws it.
        registerViewType(0, TopicImageTextViewHolder.class);
        registerViewType(2, TopicVideoViewHolder.class);
        registerViewType(1, TopictOutlinkViewHolder.class);
    }

    @Override
    protected void onViewHolderCreated(final ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        // Video holders need the shared play helper before their first bind.
        if (holder instanceof TopicVideoViewHolder) {
            ((TopicVideoViewHolder) holder).setPlayHelper(videoPlayHelper);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        DLog.debug(logTag, "onBindViewHolder:" + position);
        // Runs after the base bind so the item is already drawn; the helper skips holders that
        // already have a pending or finished check.
        stayCheckHelper.scheduleStayCheck(getItem(position), holder);
    }

    /**
     * Meant to be driven by the host screen's pause, resume and destroy so playback follows it.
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
