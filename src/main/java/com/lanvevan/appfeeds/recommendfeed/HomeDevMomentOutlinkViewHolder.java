/*
 * Adds an outlink card to a dev moment row, with its children set non-clickable in onCreate. When
 * the feed has base and extra, bindData passes base.outlink, the topic id and the game id (0
 * without a game) to the view.
 */
package com.lanvevan.appfeeds.recommendfeed;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.views.TopicOutlinkView;

/**
 * 外链帖
 *
 */
public class HomeDevMomentOutlinkViewHolder extends HomeDevMomentBaseViewHolder {
    private TopicOutlinkView outlinkView;


    @Override
    protected void onCreate() {
        super.onCreate();
        setContentLayout(R.layout.list_item_dev_moment_outlink);
        outlinkView = findView(R.id.topic_outlink_view);

        // 外链帖点击屏蔽掉
        ViewUtils.setClickableRecursive(outlinkView, false);
    }

    @Override
    public void bindData(int index, Feed feed) {
        super.bindData(index, feed);
        if (!Feed.Validator.hasTopicBaseAndExtra(feed)) {
            return;
        }
        Topic topic = feed.topic;
        TopicBase base = topic.base;
        TopicExtra extra = topic.extra;
        // Visibility is never changed here, so when outlink is null the view keeps whatever it was
        // last bound to.
        if (base.outlink != null) {
            outlinkView.bindOutlink(base.outlink, base.topicId, extra.game != null ? extra.game.id : 0);
        }
    }
}
