/*
 * Row holder for video topics. It inflates the video layout, receives the adapter's shared
 * FeedsVideoPlayHelper once through setPlayHelper, and forwards each bind's position and feed to
 * TopicVideoView, which it also exposes through getVideoView.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import butterknife.BindView;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicVideoView;

/**
 * 视频帖子
 */
public class TopicVideoViewHolder extends UGCBaseViewHolder {
    static final String TAG3 = TopicVideoViewHolder.class.getSimpleName();
    /**
     * TopicVideoViewHolder$$ViewBinder assigns this from the layout; setPlayHelper and bindData
     * both depend on it.
     */
    @BindView(R.id.topic_video_view)
    TopicVideoView videoView;

    public TopicVideoViewHolder() {
    }

    @Override
    protected void onCreate() {
        // Only the layout is inflated here; this override does not call super.onCreate.
        inflateView(R.layout.list_item_topic_video);
    }

    /**
     * The adapter calls this from onViewHolderCreated, so videoView must already be bound when it
     * runs.
     */
    public void setPlayHelper(FeedsVideoPlayHelper videoPlayHelper){
        videoView.setVideoPlayHelper(videoPlayHelper);
    }

    @Override
    public void bindData(int position, Feed data) {
        super.bindData(position, data);
        // The position goes along with the feed, so the video view knows which list row it is
        // showing.
        videoView.bindData(position, data);
    }

    /**
     * This gives outside code the view that carries the play helper, so it can reach the row's
     * player view.
     */
    public TopicVideoView getVideoView() {
        return videoView;
    }
}
