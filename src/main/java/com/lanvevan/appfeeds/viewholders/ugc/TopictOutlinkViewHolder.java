/*
 * View holder for topic feeds that carry an outside link, inflating list_item_topic_outlink and
 * passing the link to a TopicOutlinkView.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import butterknife.BindView;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicOutlinkView;

public class TopictOutlinkViewHolder extends UGCBaseViewHolder {
    @BindView(R.id.topic_outlink_view)
    TopicOutlinkView externalLinkView;

    @Override
    protected void onCreate() {
        inflateView(R.layout.list_item_topic_outlink);
    }

    @Override
    public void bindData(int position, Feed feed) {
        super.bindData(position, feed);
        // Game id falls back to 0 when the feed has no topic extra or no game; feed.topic.base is
        // read directly, so it must be non-null here.
        externalLinkView.bindOutlink(feed.topic.base.outlink, feed.topic.base.topicId, Feed.Validator.hasTopicExtra(feed) && feed.topic.extra.game != null ? feed.topic.extra.game.id : 0);
    }
}
