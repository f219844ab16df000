/*
 * Row holder for external-link topics: it inflates the outlink layout and passes each feed's link,
 * topic id and game id to TopicOutlinkView.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import butterknife.BindView;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicOutlinkView;

public class TopictOutlinkViewHolder extends UGCBaseViewHolder {

    @BindView(R.id.topic_outlink_view)
    TopicOutlinkView externalLinkView;

    public TopictOutlinkViewHolder() {
    }

    @Override
    protected void onCreate() {
        inflateView(R.layout.list_item_topic_outlink);
    }

    @Override
    public void bindData(int position, Feed data) {
        super.bindData(position, data);
        // data.topic.base is read without a check, and the adapter maps feeds to this holder only
        // when topic and base are non-null. The game id falls back to 0 when the feed has no extra
        // or no game.
        externalLinkView.bindOutlink(data.topic.base.outlink, data.topic.base.topicId, Feed.Validator.hasTopicExtra(data) && data.topic.extra.game != null ? data.topic.extra.game.id : 0);
    }
}
