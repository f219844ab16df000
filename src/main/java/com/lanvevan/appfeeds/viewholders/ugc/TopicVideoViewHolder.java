/*
 * View holder for video topic feeds: it inflates list_item_topic_video, binds the shared parts
 * through the base class, then passes position and feed to its TopicVideoView.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import butterknife.BindView;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicVideoView;

public class TopicVideoViewHolder extends UGCBaseViewHolder {
    static final String TAG5 = TopicVideoViewHolder.class.getSimpleName();

    @BindView(R.id.topic_video_view)
    TopicVideoView videoView;

    @Override
    protected void onCreate() {
        inflateView(R.layout.list_item_topic_video);
    }

    @Override
    public void bindData(int position, Feed feed) {
        super.bindData(position, feed);
        videoView.bindData(position, feed);
    }

    /**
     * Forwards the player helper to the video view; videoView is dereferenced here, so it must
     * already be bound.
     */
    public void setPlayHelper(FeedsVideoPlayHelper playHelper) {
        videoView.setVideoPlayHelper(playHelper);
    }

}
