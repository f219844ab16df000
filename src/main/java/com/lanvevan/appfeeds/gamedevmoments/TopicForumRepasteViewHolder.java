/*
 * Row holder for repost topics: it inflates the repost layout and, on each bind, hands the repost
 * data, topic id and game id to TopicForumRepasteView.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.views.TopicForumRepasteView;

//转发
public class TopicForumRepasteViewHolder extends UGCBaseViewHolder {
    private TopicForumRepasteView repasteView;

    public TopicForumRepasteViewHolder() {
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.list_item_topic_forum_repaste);
        // The lookup only finds the view after inflateView has run on the line above.
        repasteView = (TopicForumRepasteView) findView(R.id.topic_forum_repaste);
    }

    @Override
    public void bindData(int position, Feed data) {
        super.bindData(position, data);
        if(data != null && data.topic != null && data.topic.base != null && data.topic.base.forumRepaste != null){
            // The repost view is updated only when the whole chain down to forumRepaste exists;
            // the game id falls back to 0 when the topic has no extra or no game.
            repasteView.setRepaste(data.topic.base.forumRepaste, data.topic.base.topicId, Feed.Validator.hasTopicExtra(data) && data.topic.extra.game != null ? data.topic.extra.game.id : 0);
        }
    }

}
