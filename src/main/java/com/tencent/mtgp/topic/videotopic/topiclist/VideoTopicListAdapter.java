/*
 * Renders each VideoTopic with a single view type whose holder hands the drawing to
 * VideoTopicFeedItemView. The game id given at construction is pushed into every holder when it is
 * created. Each holder passes that id along with its topic when binding.
 */
package com.tencent.mtgp.topic.videotopic.topiclist;

import android.content.Context;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.topic.R;
import com.lanvevan.appfeeds.model.VideoTopic;
import com.lanvevan.appfeeds.videotopic.VideoTopicFeedItemView;

import java.util.List;

class VideoTopicListAdapter extends BaseViewTypeAdapter<VideoTopic> {

    private long gameId;

    public VideoTopicListAdapter(Context context, List<VideoTopic> topics, long gameId) {
        super(context, topics);
        this.registerViewType(0, TopicViewHolder.class);
        this.gameId = gameId;
    }

    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        // gameId is copied into a holder only here, at creation, so a holder keeps the value it
        // received then; the adapter offers no way to change it afterwards.
        if (holder instanceof TopicViewHolder) {
            ((TopicViewHolder)holder).setGameId(this.gameId);
        }
    }

    public static class TopicViewHolder extends ViewTypeViewHolder<VideoTopic> {

        private VideoTopicFeedItemView feedItemView;

        private long gameId;

        public void setGameId(long gameId) {
            this.gameId = gameId;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            this.inflateView(R.layout.list_item_topic);
            feedItemView = (VideoTopicFeedItemView) findView(R.id.video_topic_feed_item_view);
        }

        @Override
        protected void bindData(int position, VideoTopic topic) {
            // Skips binding for a null topic or when the inflated layout has no feed item view.
            if (topic == null || feedItemView == null) {
                return;
            }
            feedItemView.bind(topic, gameId);
        }
    }

}
