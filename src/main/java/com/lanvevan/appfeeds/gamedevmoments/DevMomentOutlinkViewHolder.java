/*
 * Shows a shared-link dev-moment item. onCreate swaps in the outlink layout and finds a
 * TopicOutlinkView. After the base binding, bindData hands that view the topic's outlink with the
 * topic id and the game id.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.views.TopicOutlinkView;

/**
 * 分享链接
 */

public class DevMomentOutlinkViewHolder extends DevMomentBaseViewHolder {
    TopicOutlinkView outlinkView;

    @Override
    protected void onCreate() {
        super.onCreate();
        replaceContent(R.layout.list_item_dev_moment_outlink);
        outlinkView = (TopicOutlinkView) findView(R.id.topic_outlink_view);
    }

    @Override
    public void bindData(int pos, Feed feed) {
        super.bindData(pos, feed);
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            Topic topic = feed.topic;
            TopicBase base = topic.base;
            TopicExtra extra = topic.extra;

            // Without an outlink, or without topic base and extra data, bindOutlink is not called
            // and the view keeps its prior state. A missing game gives game id 0.
            if (base.outlink != null) {
                outlinkView.bindOutlink(base.outlink, base.topicId, extra.game != null ? extra.game.id : 0);
            }
        }
    }
}
